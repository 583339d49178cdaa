/*
 * Robolectric tests of touch gestures on StickerView and of the tools that act on image stickers.
 * openEditor shows MainActivity with window focus and idles the looper, so the view is laid out at
 * a real size before any gesture. The touch helpers build MotionEvent sequences with a rising fake
 * clock and dispatch them straight to the view. Positions come from getMappedCenter and
 * getMappedCorners, in view coordinates. addTattoo adds an image sticker by answering the gallery
 * request directly; only tattooPickedInGalleryBecomesCurrentSticker runs the real gallery.
 */
package com.WelleLor.TattooMaker.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.WelleLor.TattooMaker.AssetUtils;
import com.WelleLor.TattooMaker.MainActivity;
import com.WelleLor.TattooMaker.R;
import com.WelleLor.TattooMaker.TattooGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity activity;
    private StickerView view;
    /**
     * This event clock is shared by every gesture in a test. Each tap takes three steps of 10 ms
     * (downTime 10, DOWN at 20, UP at 30), so two taps in a row arrive at 20/30 and 50/60.
     */
    private long time;

    @Before
    public void openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("count", 2).putExtra("id", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent)
                .setup().visible();
        // Focus and idling let layout run. The size check makes sure there is room (over 200 px
        // each way) for the drags and corner taps below.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        view = activity.findViewById(R.id.sticker_view);
        assertTrue(view.getWidth() > 200 && view.getHeight() > 200);
    }

    @Test
    public void tattooPickedInGalleryBecomesCurrentSticker() {
        click(R.id.butAddTattooId);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TattooGallery.class.getName(), started.intent.getComponent().getClassName());
        TattooGallery gallery = Robolectric.buildActivity(TattooGallery.class, started.intent).setup().get();
        // The second package button fills the grid with AssetUtils.lstSkull. Clicking position 4
        // finishes the gallery with RESULT_OK, and that result is then handed back to the editor.
        gallery.findViewById(R.id.tattooPackege2_id).performClick();
        GridView grid = gallery.findViewById(R.id.tattooGridview);
        assertEquals(AssetUtils.lstSkull.length, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 0);
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);

        // The sticker must hold the same Bitmap instance as lstSkull[4], have its intrinsic width,
        // and sit at the view centre to within half a pixel.
        BitmapDrawable expected = (BitmapDrawable) ContextCompat.getDrawable(activity, AssetUtils.lstSkull[4]);
        DrawableSticker sticker = (DrawableSticker) view.getCurrentSticker();
        assertSame(expected.getBitmap(), ((BitmapDrawable) sticker.getDrawable()).getBitmap());
        assertEquals(expected.getIntrinsicWidth(), sticker.getWidth());
        assertEquals(view.getWidth() / 2f, center().x, 0.5f);
        assertEquals(view.getHeight() / 2f, center().y, 0.5f);
    }

    @Test
    public void dragZoomFlipAndCloseActOnCurrentSticker() {
        addTattoo(1, 0);
        Sticker sticker = view.getCurrentSticker();
        PointF start = center();
        swipe(start.x, start.y, start.x + 40, start.y + 30);
        // A drag that starts inside the sticker moves it by exactly the finger's delta, 40 by 30.
        assertEquals(start.x + 40, center().x, 0.01f);
        assertEquals(start.y + 30, center().y, 0.01f);

        PointF middle = center();
        float scale = sticker.getScale();
        // Corners come as x,y pairs. The pair at indices 6 and 7 is the zoom handle. The target is
        // that corner's offset from the centre, turned 90° and doubled. For example, a corner 50
        // right and 30 below the centre is dragged to 60 left and 100 below, which must double the
        // scale and give 90° rotation without moving the centre.
        float[] corner = corners();
        swipe(corner[6], corner[7], middle.x - 2 * (corner[7] - middle.y), middle.y + 2 * (corner[6] - middle.x));
        assertEquals(2 * scale, sticker.getScale(), 0.01f);
        assertEquals(90, sticker.getRotation(), 0.01f);
        assertEquals(middle.x, center().x, 0.01f);
        assertEquals(middle.y, center().y, 0.01f);

        // Corners are read again after the transform. Tapping the pair at indices 2 and 3 flips
        // the sticker; the pair at 0 and 1 deletes it, leaving no current sticker.
        tap(corners()[2], corners()[3]);
        assertTrue(sticker.isFlippedHorizontally());
        tap(corners()[0], corners()[1]);
        assertTrue(view.isNoneSticker());
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void tapShowsEffectsForImagesOnlyAndLockedViewIgnoresTouches() {
        addText("Hi");
        // This x lies 5 px inside the text sticker's corner at index 2, taken before the image is
        // added on top. At the image's centre height it hits the text, not the image.
        float besideImage = corners()[2] - 5;
        addTattoo(1, 0);
        Sticker image = view.getCurrentSticker();
        click(R.id.btnTransparency_Id);
        View effects = activity.findViewById(R.id.linEffectsId);
        assertTrue(effects.isShown());
        PointF middle = center();
        // Selecting the text hides the effects panel. Tapping the image again selects it and shows
        // the panel.
        tap(besideImage, middle.y);
        assertTrue(view.getCurrentSticker() instanceof TextSticker);
        assertFalse(effects.isShown());
        tap(middle.x, middle.y);
        assertSame(image, view.getCurrentSticker());
        assertTrue(effects.isShown());

        // imageId toggles the lock. While locked, a drag leaves the sticker where it was.
        click(R.id.imageId);
        assertTrue(view.isLocked());
        swipe(middle.x, middle.y, middle.x + 40, middle.y + 30);
        assertEquals(middle.x, center().x, 0.01f);
        click(R.id.imageId);
        assertFalse(view.isLocked());
    }

    @Test
    public void doubleTapOnTextEditsItInPlace() {
        addText("Hi");
        Sticker old = view.getCurrentSticker();
        PointF start = center();
        // The sticker is moved first, so keeping the centre after the edit proves the edited text
        // takes the old position, not a default one.
        swipe(start.x, start.y, start.x + 40, start.y + 30);
        PointF at = center();
        tap(at.x, at.y);
        tap(at.x, at.y);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.editText);
        assertEquals("Hi", edit.getText().toString());
        edit.setText("Ho");
        dialog.findViewById(R.id.doneId).performClick();

        TextSticker edited = (TextSticker) view.getCurrentSticker();
        // Done puts a new TextSticker in place of the old one rather than changing it.
        assertNotSame(old, edited);
        assertEquals("Ho", edited.getText());
        assertEquals(at.x, center().x, 0.01f);
        assertEquals(at.y, center().y, 0.01f);
        tap(corners()[0], corners()[1]);
        assertTrue(view.isNoneSticker());
    }

    @Test
    public void transparencyFadesAndEffectsTintImageSticker() {
        click(R.id.btnTransparency_Id);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastId);
        // With no sticker, the transparency button shows addTattooFirst as a toast and leaves the
        // panel hidden.
        assertEquals(activity.getString(R.string.addTattooFirst), toast.getText().toString());
        View panel = activity.findViewById(R.id.linTransparencyId);
        assertFalse(panel.isShown());

        addTattoo(1, 0);
        click(R.id.btnTransparency_Id);
        assertTrue(panel.isShown());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Seek bar progress 40 gives alpha 100 and progress 10 gives alpha 50.
        seekBar.setProgress(40);
        assertEquals(100, view.getCurrentSticker().getAlpha());
        seekBar.setProgress(10);
        assertEquals(50, view.getCurrentSticker().getAlpha());

        // Each effect sets a PorterDuff filter of overlayColor (SRC_ATOP for overlay, MULTIPLY for
        // multiply), and normal clears it. Applying an effect keeps the alpha set earlier.
        int color = ContextCompat.getColor(activity, R.color.overlayColor);
        click(R.id.overlayEffectId);
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                view.getCurrentSticker().getDrawable().getColorFilter());
        assertEquals(50, view.getCurrentSticker().getAlpha());
        click(R.id.multiplyEffectId);
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY),
                view.getCurrentSticker().getDrawable().getColorFilter());
        click(R.id.normalEffectId);
        assertNull(view.getCurrentSticker().getDrawable().getColorFilter());
    }

    /**
     * Unlike TextTest's helper, this one does not idle the main looper afterwards.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Answers the gallery request with RESULT_OK and the given count and id extras, without
     * starting the gallery.
     */
    private void addTattoo(int count, int id) {
        click(R.id.butAddTattooId);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("count", count).putExtra("id", id));
    }

    private void addText(String text) {
        click(R.id.addTextButId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.doneId).performClick();
    }

    /**
     * Both helpers throw if no sticker is current.
     */
    private PointF center() {
        return view.getCurrentSticker().getMappedCenter();
    }

    private float[] corners() {
        return view.getCurrentSticker().getMappedCorners();
    }

    private void tap(float x, float y) {
        touch(x, y, x, y);
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        touch(fromX, fromY, toX, toY, toX, toY);
    }

    /**
     * Takes x,y pairs: the first becomes DOWN, the last UP, and any in between MOVE, all with one
     * downTime. A tap is DOWN and UP at the same point. A swipe is DOWN, MOVE to the end point,
     * then UP there. A single pair gives only DOWN, and an odd count throws on the missing y.
     */
    private void touch(float... points) {
        long down = time += 10;
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, action, points[i], points[i + 1], 0));
        }
    }
}
