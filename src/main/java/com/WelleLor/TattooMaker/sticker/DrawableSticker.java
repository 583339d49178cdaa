package com.WelleLor.TattooMaker.sticker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A sticker showing one drawable (a tattoo, or the eraser's result) at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private final int width;
    private final int height;

    public DrawableSticker(Drawable drawable) {
        // mutate() returns the same drawable but stops its alpha and colour filter from reaching
        // other drawables loaded from the same resource (the gallery, other stickers).
        this.drawable = drawable.mutate();
        Rect bounds = drawable.getBounds();
        width = positive(drawable.getIntrinsicWidth(), bounds.width());
        height = positive(drawable.getIntrinsicHeight(), bounds.height());
    }

    /** The intrinsic size, else the bounds', else 100 dp (e.g. for a ColorDrawable). */
    private static int positive(int intrinsic, int bounds) {
        if (intrinsic > 0) {
            return intrinsic;
        }
        return bounds > 0 ? bounds : (int) (100 * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The very drawable this sticker was made with. */
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width, height);
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
    }
}
