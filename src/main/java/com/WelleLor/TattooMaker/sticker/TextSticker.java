package com.WelleLor.TattooMaker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Text in a fixed 240 x 120 dp box over a background; resizeText fits the text to the box. */
public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private final float minTextSize;
    private final float maxTextSize;
    private Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text = "";

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, metrics);
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, metrics);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 64, metrics);
        textPaint.setTextSize(maxTextSize);
        textPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** A new font measures differently, so the text is fitted again. Null means the default. */
    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
        return this;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** The background, drawn stretched over the whole box. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable.mutate();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Sets the largest text size, in 1 px steps from the maximum, that fits the box. */
    public void resizeText() {
        float size = maxTextSize;
        while (size - 1 >= minTextSize && !fits(size)) {
            size--;
        }
        textPaint.setTextSize(size);
    }

    /** Whether the text at this size fits the box's height without splitting a word. */
    private boolean fits(float size) {
        textPaint.setTextSize(size);
        for (String word : text.split("\\s+")) {
            if (textPaint.measureText(word) > width) {
                return false;
            }
        }
        return makeLayout().getHeight() <= height;
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout() {
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width, height);
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
        int color = textPaint.getColor();
        textPaint.setAlpha(Color.alpha(color) * getAlpha() / 255);
        StaticLayout layout = makeLayout();
        canvas.save();
        // Centred vertically in the box; the alignment places each line across it.
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
        textPaint.setColor(color);
    }
}
