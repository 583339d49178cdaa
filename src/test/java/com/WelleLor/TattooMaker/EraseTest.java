/*
 * Tests the editor's erase panel. Before each test the editor is opened visible and focused, so
 * its views get laid out, and tattoo 0 is added through a gallery result. openErase shows the
 * panel, checks the drawing view starts on pixels equal to the sticker's, and sets the offset and
 * width bars to 0. Touches go to the drawing view in view coordinates, got from bitmap pixels
 * through its image matrix, and results are read back as pixel alpha. idle() runs the posted
 * main-looper work that each click and stroke leaves before anything is asserted.
 */
package com.WelleLor.TattooMaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.WelleLor.TattooMaker.sticker.Sticker;
import com.WelleLor.TattooMaker.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseTest {
    private MainActivity activity;
    private StickerView stickerView;
    /**
     * The erase canvas; its image matrix is the link between bitmap pixels and touch coordinates.
     */
    private TouchImageView drawing;

    @Before
    public void openWithTattoo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("count", 2).putExtra("id", 0);
        // visible() and window focus give the views a real size; openErase later asserts the
        // drawing view's width is positive.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().windowFocusChanged(true).get();
        // Runs layout work posted during setup before the first click.
        idle();
        activity.findViewById(R.id.butAddTattooId).performClick();
        shadowOf(activity).receiveResult(new Intent(activity, TattooGallery.class), Activity.RESULT_OK,
                new Intent().putExtra("count", 1).putExtra("id", 0));
        stickerView = activity.findViewById(R.id.sticker_view);
        drawing = activity.findViewById(R.id.drawingImageView);
    }

    @Test
    public void strokeErasesAndUndoRedoDoneApplyIt() {
        Sticker tattoo = openErase();
        int[] center = {48, 48};
        float[] point = viewPoint(center);
        stroke(point[0], point[1]);
        // Alpha 0 means the stroke cleared the centre; undo must bring back 255 and redo clear it
        // again.
        assertEquals(0, alpha(shown(), center));
        click(R.id.iv_undo);
        assertEquals(255, alpha(shown(), center));
        click(R.id.iv_redo);
        assertEquals(0, alpha(shown(), center));
        // Done closes the panel and puts a new sticker in place of the old one, built from the
        // erased bitmap.
        click(R.id.iv_done);
        assertEquals(View.GONE, activity.findViewById(R.id.eraserLinId).getVisibility());
        assertNotSame(tattoo, stickerView.getCurrentSticker());
        assertEquals(0, alpha(bitmap(stickerView.getCurrentSticker()), center));
        // A pixel near the top, outside the stroke, stays opaque, so only the stroked area was
        // erased.
        assertEquals(255, alpha(bitmap(stickerView.getCurrentSticker()), new int[]{48, 10}));
    }

    @Test
    public void cancelKeepsTheSticker() {
        Sticker tattoo = openErase();
        float[] point = viewPoint(new int[]{48, 48});
        stroke(point[0], point[1]);
        click(R.id.iv_cancel);
        assertEquals(View.GONE, activity.findViewById(R.id.eraserLinId).getVisibility());
        // Cancel keeps the very same sticker object, and its bitmap is still opaque at the centre,
        // so the stroke never reached the sticker's own bitmap.
        assertSame(tattoo, stickerView.getCurrentSticker());
        assertEquals(255, alpha(bitmap(tattoo), new int[]{48, 48}));
    }

    @Test
    public void twoFingersZoomThenStrokeErasesThePixelUnderTheFinger() {
        openErase();
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 90, 130, 0));
        // Or-ing 1 << 8 puts pointer index 1 into the action's index bits, so the second finger is
        // the one going down.
        touch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 0);
        for (int i = 1; i <= 6; i++) {
            touch(t, MotionEvent.ACTION_MOVE, i);
        }
        touch(t, MotionEvent.ACTION_POINTER_UP | 1 << 8, 6);
        // Finger 0 lifts where step 6 left it.
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 12, 64, 0));
        assertTrue(drawing.getCurrentZoom() > 1.5);
        stroke(160, 230);
        // The stroke's view point is mapped back through the inverted image matrix; that bitmap
        // pixel must be cleared, so erasing follows the zoomed view.
        float[] pixel = {160, 230};
        Matrix inverse = new Matrix();
        drawing.getImageMatrix().invert(inverse);
        inverse.mapPoints(pixel);
        assertEquals(0, alpha(shown(), new int[]{(int) pixel[0], (int) pixel[1]}));
    }

    @Test
    public void eraseOnTextOnlyToasts() {
        activity.findViewById(R.id.addTextButId).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.doneId).performClick();
        click(R.id.btn_erase_Id);
        assertEquals(View.GONE, activity.findViewById(R.id.eraserLinId).getVisibility());
        assertEquals(activity.getString(R.string.select_tattoo),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastId)).getText().toString());
    }

    private Sticker openErase() {
        Sticker tattoo = stickerView.getCurrentSticker();
        click(R.id.btn_erase_Id);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eraserLinId).getVisibility());
        // sameAs compares pixels, not identity, so this only proves the panel shows the sticker's
        // content.
        assertTrue(shown().sameAs(bitmap(tattoo)));
        ((SeekBar) activity.findViewById(R.id.sb_offset)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.sb_width)).setProgress(0);
        // A zero width would mean no layout yet, and the image matrix used by viewPoint and
        // strokes would not match the screen.
        assertTrue(drawing.getWidth() > 0);
        return tattoo;
    }

    /**
     * Maps a bitmap pixel to the view point where it is drawn; the zoom test does the reverse with
     * the inverted matrix.
     */
    private float[] viewPoint(int[] pixel) {
        float[] point = {pixel[0], pixel[1]};
        drawing.getImageMatrix().mapPoints(point);
        return point;
    }

    /**
     * A 12 px horizontal swipe centred on (x, y): down 6 px left, through the point, up 6 px
     * right, 10 ms apart.
     */
    private void stroke(float x, float y) {
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 6, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 6, y, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + 6, y, 0));
        idle();
    }

    /**
     * Builds a two-pointer event; pointer 0 keeps the default id 0, and both coordinates move in
     * straight lines as step rises.
     */
    private void touch(long downTime, int action, int step) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = 90 - 13 * step;
        coords[0].y = 130 - 11 * step;
        coords[1].x = 230 + 13 * step;
        coords[1].y = 270 + 15 * step;
        drawing.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties,
                coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Advances the clock so each following event gets a later event time.
        SystemClock.sleep(20);
    }

    /**
     * Throws ClassCastException if the drawing view holds anything but a BitmapDrawable.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) drawing.getDrawable()).getBitmap();
    }

    private static Bitmap bitmap(Sticker sticker) {
        return ((BitmapDrawable) sticker.getDrawable()).getBitmap();
    }

    private static int alpha(Bitmap bitmap, int[] pixel) {
        // The unsigned shift takes the top byte of the ARGB colour as alpha from 0 to 255; a
        // signed shift would give -1 for an opaque pixel.
        return bitmap.getPixel(pixel[0], pixel[1]) >>> 24;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task due now on the main looper; the assertions read state that clicks and
     * touches only set through posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
