/*
 * Opens the editor under Robolectric with native graphics, adds tattoo 0 by handing MainActivity a
 * result as if TattooGallery had answered, then drives the one adjust seek bar in brightness,
 * saturation and sharpen modes. Each mode button is clicked before setProgress, so the progress
 * value is read in that mode. Every check samples one pixel of the current sticker's drawable,
 * rendered afresh at its intrinsic size.
 */
package com.WelleLor.TattooMaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.WelleLor.TattooMaker.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustTest {
    /**
     * Set once the activity exists and read by pixel(), which always samples this view's current
     * sticker.
     */
    private StickerView stickerView;

    @Test
    public void seekBarAdjustsTheSticker() {
        // Count 2 with an id is the form StartTest sees from the template grid, so the editor
        // starts on template 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("count", 2).putExtra("id", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.findViewById(R.id.butAddTattooId).performClick();
        shadowOf(activity).receiveResult(new Intent(activity, TattooGallery.class), Activity.RESULT_OK,
                new Intent().putExtra("count", 1).putExtra("id", 0));
        stickerView = activity.findViewById(R.id.sticker_view);
        SeekBar bar = activity.findViewById(R.id.seekBarAdjust);
        // Taken before any adjustment; each later check compares against it.
        int original = pixel(48, 48);

        activity.findViewById(R.id.btn_adjust_Id).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linAdjustId).getVisibility());
        // Progress 80 is above the midpoint, and all three channels must rise, so a sampled pixel
        // already at 255 in any channel would fail here.
        bar.setProgress(80);
        int bright = pixel(48, 48);
        assertTrue(Color.red(bright) > Color.red(original) && Color.green(bright) > Color.green(original)
                && Color.blue(bright) > Color.blue(original));

        activity.findViewById(R.id.saturationBtnId).performClick();
        // At progress 0 saturation is fully drained: equal red, green and blue means a grey pixel.
        bar.setProgress(0);
        int grey = pixel(48, 48);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Getting the unadjusted pixel back here means 50 is neutral and the brightness change
        // made earlier no longer shows once saturation mode is set.
        bar.setProgress(50);
        assertEquals(original, pixel(48, 48));

        // Sharpening only alters pixels where colour changes, so this samples the tattoo's left
        // edge on row 48 instead of its flat middle.
        int edge = firstOpaqueInRow(48);
        int before = pixel(edge, 48);
        activity.findViewById(R.id.sharpenBtnId).performClick();
        bar.setProgress(100);
        assertNotEquals(before, pixel(edge, 48));
        // The centre still matching shows full sharpening leaves a uniform area as it was.
        assertEquals(original, pixel(48, 48));
    }

    /**
     * Scans right from x 0; with no opaque pixel in the row, getPixel throws once x passes the
     * bitmap's width.
     */
    private int firstOpaqueInRow(int y) {
        int x = 0;
        while (Color.alpha(pixel(x, y)) < 255) {
            x++;
        }
        return x;
    }

    /**
     * Draws into a new bitmap on every call, so the result follows whatever the drawable holds
     * after the last seek bar change.
     */
    private int pixel(int x, int y) {
        Drawable drawable = stickerView.getCurrentSticker().getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
