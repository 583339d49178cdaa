package com.WelleLor.TattooMaker.sticker;

import android.view.MotionEvent;

/** Tapping the icon mirrors the current sticker left to right. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
