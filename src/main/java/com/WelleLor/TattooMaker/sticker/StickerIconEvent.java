package com.WelleLor.TattooMaker.sticker;

import android.view.MotionEvent;

/** What a BitmapStickerIcon does when touched; StickerView forwards the touch to it. */
public interface StickerIconEvent {
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
