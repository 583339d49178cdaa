/*
 * Robolectric tests for the text tools of MainActivity: adding text, and restyling it with colour
 * cards, fonts and the colour picker. Each test starts the activity, presses buttons and dialog
 * controls through helpers, and then checks the current sticker. assertDrawsAs builds a fresh
 * TextSticker with the expected text, colour and typeface, draws both stickers into bitmaps with
 * drawing, and compares them pixel by pixel. Native graphics mode lets those bitmaps hold real
 * rendered pixels. Most helpers idle the main looper after acting, so queued work has run before
 * anything is checked.
 */
package com.WelleLor.TattooMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.WelleLor.TattooMaker.sticker.Sticker;
import com.WelleLor.TattooMaker.sticker.StickerView;
import com.WelleLor.TattooMaker.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {
    private MainActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("count", 2).putExtra("id", 0);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // findViewById works right away.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    @Test
    public void addTextAddsAStickerInTheCurrentColourAndFontButNotBlankText() {
        click(R.id.butAddTextTattooId);
        // Pressing the add-text tattoo button opens the font panel.
        assertTrue(activity.findViewById(R.id.linFontsId).isShown());
        // Three spaces count as blank. Done still closes the dialog, and the isNoneSticker check
        // after Cancel shows that neither the blank Done nor Cancel added a sticker.
        assertFalse(typeText("   ", R.id.doneId).isShowing());
        typeText("Hi", R.id.cancelId);
        assertTrue(stickerView.isNoneSticker());
        typeText("Hi there", R.id.doneId);
        // A new text sticker takes MainActivity's static currentColor and custom_font.
        assertDrawsAs("Hi there", MainActivity.currentColor, MainActivity.custom_font);
    }

    @Test
    public void colourCardsAndFontsRestyleTheSelectedText() {
        typeText("Hi", R.id.doneId);
        Set<Integer> colours = new HashSet<>();
        // Cards color2 to color25 give 24 ids, found by name. The set of their colours must reach
        // size 24, so no two cards may share a colour.
        for (int n = 2; n <= 25; n++) {
            CardView card = activity.findViewById(id("color" + n));
            card.performClick();
            // The expected colour is read from the card's own background, so the test holds no
            // colour values itself.
            int colour = card.getCardBackgroundColor().getDefaultColor();
            colours.add(colour);
            assertDrawsAs("Hi", colour, MainActivity.custom_font);
        }
        assertEquals(24, colours.size());
        for (int n = 1; n <= 30; n++) {
            TextView font = activity.findViewById(id("enFont" + n));
            font.performClick();
            // The expected typeface is the one the font's TextView displays itself with.
            assertDrawsAs("Hi", MainActivity.currentColor, font.getTypeface());
        }
    }

    @Test
    public void colourPickerOkGivesTheTextTheChosenColour() {
        typeText("Hi", R.id.doneId);
        click(R.id.chooseColorId);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Touching the saturation/brightness square at x 1000, y 0 and the hue bar at y 20 moves
        // the preview away from the starting colour, which assertNotEquals then checks.
        touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), 1000, 0);
        touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), 0, 20);
        // The chosen colour is read from the preview swatch's ColorDrawable background.
        int chosen = ((ColorDrawable) picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor)
                .getBackground()).getColor();
        assertNotEquals(MainActivity.currentColor, chosen);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertDrawsAs("Hi", chosen, MainActivity.custom_font);
    }

    @Test
    public void colourFontAndPickerAskForATextStickerFirst() {
        // The three buttons tried are one colour card, one font and the picker.
        int[] buttons = {R.id.color2, R.id.enFont2, R.id.chooseColorId};
        for (int button : buttons) {
            assertEquals(activity.getString(R.string.addTextTattooFirst), toastOf(button));
        }
        click(R.id.butAddTattooId);
        // The gallery never runs. Its started intent is answered at once with a result that adds
        // an image sticker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("count", 1).putExtra("id", 0));
        Sticker image = stickerView.getCurrentSticker();
        Bitmap before = drawing(image);
        for (int button : buttons) {
            // With an image selected, each button shows select_tattooText instead.
            assertEquals(activity.getString(R.string.select_tattooText), toastOf(button));
        }
        assertSame(image, stickerView.getCurrentSticker());
        // The pixel comparison shows that the image was not restyled. The null dialog shows that
        // the picker never opened.
        assertTrue(before.sameAs(drawing(image)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Opens the add-text dialog, types the text and presses the given button (Done or Cancel). It
     * returns the dialog so the caller can check whether it is still showing.
     */
    private Dialog typeText(String text, int button) {
        click(R.id.addTextButId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Sends a lone ACTION_DOWN with no UP, timed at 0. The picker views act on the down event.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toastOf(int button) {
        // The reset makes getLatestToast return the toast raised by this click, not one from an
        // earlier step. If no toast appears, the chained call throws.
        ShadowToast.reset();
        click(button);
        // The text is read from the toastId view of the toast's own layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastId)).getText().toString();
    }

    private void assertDrawsAs(String text, int colour, Typeface typeface) {
        TextSticker expected = new TextSticker(activity);
        expected.setText(text);
        expected.setTextColor(colour).setTypeface(typeface);
        assertEquals(text, ((TextSticker) stickerView.getCurrentSticker()).getText());
        // sameAs also compares bitmap sizes, so a sticker of a different width or height fails
        // even when its pixels would match.
        assertTrue(drawing(stickerView.getCurrentSticker()).sameAs(drawing(expected)));
    }

    private static Bitmap drawing(Sticker sticker) {
        // The bitmap has the sticker's own width and height. The empty concat override then keeps
        // the drawing inside it.
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn in the sticker's own coordinates, without its place on the view.
        sticker.draw(new Canvas(bitmap) {
            @Override
            public void concat(Matrix matrix) {
            }
        });
        return bitmap;
    }
}
