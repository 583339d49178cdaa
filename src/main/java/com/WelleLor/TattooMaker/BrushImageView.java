package com.WelleLor.TattooMaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The eraser's brush preview, laid over the eraser's image. It is not clickable, so touches pass
 * through to the image below.
 */
public class BrushImageView extends View {
    /**
     * The finger's position in view pixels.
     */
    public float centerx, centery;
    /**
     * The brush radius, and how far above the finger the erasing happens, in view pixels.
     */
    public float width, offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A translucent disc where the erasing happens, joined by a line to a dot at the finger.
        paint.setColor(Color.argb(100, 255, 0, 0));
        canvas.drawCircle(centerx, centery - offset, width, paint);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(centerx, centery, centerx, centery - offset, paint);
        canvas.drawCircle(centerx, centery, 3 * paint.getStrokeWidth(), paint);
    }
}
