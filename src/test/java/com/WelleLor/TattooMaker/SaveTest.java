/*
 * Tests the editor's save and share path, the watermark and its rewarded-ad dialog, ad reloading,
 * and back or exit handling. Helpers open the editor with count 2 and id 0, point a fixed
 * MediaStore uri at an in-memory stream so the saved PNG can be read back, and render views to
 * bitmaps for pixel comparison. A save must start SharePics with that uri, and SharePics is then
 * built from the same intent to check its send intent. Some tests read or set the private fields
 * rewardedAd, isLoading and interstitialAd by reflection to reach ad state directly.
 */
package com.WelleLor.TattooMaker;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    /**
     * The tests expect the save's insert to come back as this uri; the started intents and the
     * registered streams are all keyed on it.
     */
    private final Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);

    /**
     * Returned unbuilt so a test can stop at create(), before the later lifecycle steps run.
     */
    private static ActivityController<MainActivity> build() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("count", 2).putExtra("id", 0));
    }

    /**
     * Focus and an idle looper let work posted during setup, such as ad loading, finish before the
     * test acts.
     */
    private static MainActivity open() {
        ActivityController<MainActivity> controller = build().setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Any output stream the app opens on the uri writes into the returned buffer instead of
     * storage.
     */
    private ByteArrayOutputStream saveTarget(Activity activity) {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, saved);
        return saved;
    }

    /**
     * Uses the view's laid-out size; a view that was never laid out has width 0, and createBitmap
     * throws on that.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesLockedPhotoWithStickersAndSharePicsSharesIt() throws Exception {
        // With the permission already granted the save runs straight away instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = open();
        activity.findViewById(R.id.butAddTattooId).performClick();
        // Adding a tattoo leaves it selected, so the view drawn next shows its border and icons.
        shadowOf(activity).receiveResult(new Intent(activity, TattooGallery.class), Activity.RESULT_OK,
                new Intent().putExtra("count", 2).putExtra("id", 0));
        shadowOf(Looper.getMainLooper()).idle();
        View image = activity.findViewById(R.id.linImage_Id);
        // Drawn before saving, while the selected sticker still shows its controls.
        Bitmap unlocked = draw(image);
        ByteArrayOutputStream saved = saveTarget(activity);
        activity.findViewById(R.id.butSaveId).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePics.class.getName(), started.getComponent().getClassName());
        assertEquals(uri, started.getData());
        assertNotNull(started.getStringExtra("path"));
        // The first insert into the content resolver must declare the file as PNG.
        assertEquals("image/png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved image must equal the view as drawn after saving, so the save leaves the view
        // in the same state it captured.
        assertTrue(png.sameAs(draw(image)));
        assertFalse(png.sameAs(unlocked)); // unlocked, the selected sticker has its border and icons

        // Lets SharePics read the saved bytes back from the same uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(saved.toByteArray()));
        SharePics share = Robolectric.buildActivity(SharePics.class, started).setup().get();
        Drawable shown = ((ImageView) share.findViewById(R.id.sharePicId)).getDrawable();
        // Matching widths show the share screen decoded the saved image rather than showing
        // something else.
        assertEquals(png.getWidth(), shown.getIntrinsicWidth());
        share.findViewById(R.id.btn_share_id).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void refusedPermissionWritesNothingAndGrantedResultSaves() {
        MainActivity activity = open();
        ByteArrayOutputStream saved = saveTarget(activity);
        activity.findViewById(R.id.butSaveId).performClick();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared so the null check below only sees what the refused answer starts.
        shadowOf(activity).clearNextStartedActivities();
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A grant with the same request code must run the save, which starts the next screen with
        // the uri.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(uri, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void animatedWatermarkHiddenOnlyByEarnedReward() {
        MainActivity activity = open();
        ImageView mark = activity.findViewById(R.id.waterMarkId);
        assertTrue(((AnimationDrawable) mark.getBackground()).isRunning());
        mark.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_btn_id).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn_id).performClick();
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void watermarkYesBeforeRewardedAdLoadsToastsError() {
        // Only create() runs, so nothing has loaded the rewarded ad; Yes must then show the error
        // toast and keep the mark visible.
        MainActivity activity = build().create().get();
        ImageView mark = activity.findViewById(R.id.waterMarkId);
        mark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn_id).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastId);
        assertEquals(activity.getString(R.string.error), toast.getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void countdownRequestsRewardedAdAgainAfterFailedLoad() throws Exception {
        MainActivity activity = open();
        Field rewarded = MainActivity.class.getDeclaredField("rewardedAd");
        rewarded.setAccessible(true);
        // open() must already have loaded an ad for the field to be set.
        assertNotNull(rewarded.get(activity));
        // what onAdFailedToLoad leaves behind
        rewarded.set(activity, null);
        Field loading = MainActivity.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        loading.setBoolean(activity, false);
        // Advances the looper clock 11 s, running the timers due in that span; a new ad must have
        // been requested and loaded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNotNull(rewarded.get(activity));
    }

    @Test
    public void backClosesOpenPanelElseConfirmsExitWithInterstitial() throws Exception {
        MainActivity activity = open();
        View fonts = activity.findViewById(R.id.linFontsId);
        activity.findViewById(R.id.butAddTextTattooId).performClick();
        assertTrue(fonts.isShown());
        activity.onBackPressed();
        assertFalse(fonts.isShown());
        assertNull(ShadowDialog.getLatestDialog());

        // the layout's back arrow, android:onClick="ExitFun"
        ((ViewGroup) activity.findViewById(R.id.butSaveId).getParent()).getChildAt(0).performClick();
        // No must close the dialog and leave the activity running.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_btn_id).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        Field interstitial = MainActivity.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        // An interstitial must be loaded before the final exit.
        assertNotNull(interstitial.get(activity));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn_id).performClick();
        // After Yes the interstitial field is null and the activity finishes.
        assertNull(interstitial.get(activity));
        assertTrue(activity.isFinishing());
    }
}
