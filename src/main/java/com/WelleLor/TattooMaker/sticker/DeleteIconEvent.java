package com.WelleLor.TattooMaker.sticker;

import android.view.MotionEvent;

/** Tapping the icon removes the current sticker. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
