package com.WelleLor.TattooMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The eraser's image. The bitmap is drawn scaled by zoom and then moved by translation, so a view
 * point (x, y) shows bitmap pixel ((x - translation.x) / zoom, (y - translation.y) / zoom). Two
 * fingers zoom about their focus point and pan by its movement; one finger pans only if pan is on.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;
    private float zoom = MIN_ZOOM;
    private final PointF translation = new PointF();
    /**
     * Focus point of the fingers at the previous event, the reference for panning.
     */
    private final PointF lastFocus = new PointF();
    private boolean pan = true;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                // Keeps the bitmap pixel under the focus point in place.
                float factor = newZoom / zoom;
                translation.x = detector.getFocusX() - (detector.getFocusX() - translation.x) * factor;
                translation.y = detector.getFocusY() - (detector.getFocusY() - translation.y) * factor;
                zoom = newZoom;
                return true;
            }
        });
    }

    /**
     * Shows bm at its pixel size (whatever its density), at zoom 1 and centred in the view.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
        drawable.setTargetDensity(bm.getDensity());
        setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void resetZoom() {
        zoom = MIN_ZOOM;
        translation.set(0, 0);
        if (getDrawable() != null) {
            translation.set(Math.max(0, (getWidth() - getDrawable().getIntrinsicWidth()) / 2f),
                    Math.max(0, (getHeight() - getDrawable().getIntrinsicHeight()) / 2f));
        }
        updateMatrix();
    }

    private void updateMatrix() {
        Matrix matrix = new Matrix();
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(translation.x, translation.y);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus point of the fingers that stay down: a lifted pointer no longer counts.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float focusX = 0, focusY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                focusX += event.getX(i);
                focusY += event.getY(i);
                count++;
            }
        }
        focusX /= count;
        focusY /= count;
        // Moves pan by the focus point's change; a change in the number of fingers only sets a
        // new reference, so the image does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (pan || event.getPointerCount() > 1)) {
            translation.offset(focusX - lastFocus.x, focusY - lastFocus.y);
        }
        lastFocus.set(focusX, focusY);
        // Zooms after the pan, about the current focus point.
        scaleDetector.onTouchEvent(event);
        updateMatrix();
        return true;
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /**
     * The bitmap's top-left corner in view pixels, as a copy.
     */
    public PointF getTransForm() {
        return new PointF(translation.x, translation.y);
    }
}
