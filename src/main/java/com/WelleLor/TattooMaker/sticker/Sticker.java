package com.WelleLor.TattooMaker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Drawn on a StickerView through its matrix (scale, rotation, translation). The horizontal flip
 * is kept apart, a mirror about its own centre, so StickerView can read the matrix back.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private int alpha = 255;

    /** Intrinsic width in px, before the matrix. */
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /** Draws in the sticker's own coordinates, 0,0 to getWidth(),getHeight(), with getAlpha(). */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** 0 (invisible) to 255 (opaque), applied when drawing. */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public int getAlpha() {
        return alpha;
    }

    Matrix getMatrix() {
        return matrix;
    }

    boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    /** Whether the view point x,y falls in the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    PointF getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x,y pairs). */
    float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    /** The matrix's scale, and below its rotation in degrees, read from the mapped x unit. */
    float getScale() {
        float[] unit = mappedUnit();
        return (float) Math.hypot(unit[0], unit[1]);
    }

    float getRotation() {
        float[] unit = mappedUnit();
        return (float) Math.toDegrees(Math.atan2(unit[1], unit[0]));
    }

    private float[] mappedUnit() {
        float[] unit = {1, 0};
        matrix.mapVectors(unit);
        return unit;
    }
}
