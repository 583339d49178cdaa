/*
 * Tests the launcher's three routes, the about screen, the app-open ad and AssetUtils. The photo
 * route runs end to end: a 3 x 2 bitmap is written to a temporary PNG, returned as the picker's
 * result, and the editor intent that follows must show exactly those pixels. The template route
 * builds PhotoTempleteActivity from the started intent, clicks grid item 4, and compares the
 * editor's image with that thumbnail resource. shownPhoto checks the editor intent's class and
 * count extra, then builds a MainActivity from it and returns its main image's bitmap.
 */
package com.WelleLor.TattooMaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startPicksPhotoOrTemplateOrAbout() throws Exception {
        // Six opaque pixels; a lossless PNG round trip must give them back unchanged for sameAs to
        // hold.
        Bitmap photo = Bitmap.createBitmap(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF000000, 0xFFFFFFFF, 0xFF808080}, 3, 2, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity start = Robolectric.setupActivity(StartActivity.class);
        ShadowActivity shadow = shadowOf(start);
        start.findViewById(R.id.btn_photo_id).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Answers the picker with a file uri to the PNG just written.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A picked photo opens the editor with count 1.
        assertTrue(shownPhoto(shadow.getNextStartedActivity(), 1).sameAs(photo));

        start.findViewById(R.id.btn_templates_id).performClick();
        Intent templates = shadow.getNextStartedActivity();
        GridView grid = Robolectric.buildActivity(PhotoTempleteActivity.class, templates).setup().get().findViewById(R.id.templateGridview);
        // Clicks position 4 with id 4; the editor intent must carry id 4.
        grid.performItemClick(null, 4, 4);
        // The grid starts the editor from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("id", -1));
        // An adapter is built only to read its thumbImages array; entry 4 is decoded as the
        // expected image, shown with count 2.
        Bitmap template = BitmapFactory.decodeResource(start.getResources(), new PhotoTempleteActivity.ImageAdapter(start).thumbImages[4]);
        assertTrue(shownPhoto(edit, 2).sameAs(template));

        start.findViewById(R.id.btn_about_id).performClick();
        assertEquals(About_us.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    private static Bitmap shownPhoto(Intent intent, int count) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(count, intent.getIntExtra("count", 0));
        ImageView photo = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.mainImg_Id);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void aboutBackStorePageAndBanner() {
        About_us about = Robolectric.setupActivity(About_us.class);
        // Runs tasks due now, which fills the banner container with one AdView.
        idle(Duration.ZERO);
        ViewGroup banner = about.findViewById(R.id.endLayout1Id);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ArrayList<View> ourApps = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(ourApps, "Our apps", View.FIND_VIEWS_WITH_TEXT);
        // The "Our apps" view must open a store page through ACTION_VIEW; the back button must
        // finish the screen.
        ourApps.get(0).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        about.findViewById(R.id.btn_back_id).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void appOpenAdShownWhenAppReturnsToForeground() {
        // Needed so ProcessLifecycleOwner follows activities; the assertion message guards against
        // an activity left started by an earlier test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        idle(Duration.ZERO);
        assertEquals("no started activity left by an earlier test", Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        assertNotNull(manager.appOpenAd);
        controller.pause().stop();
        // ProcessLifecycleOwner posts its move to the background with a delay, so 1 s of idling
        // lets the app count as backgrounded.
        idle(Duration.ofSeconds(1));
        controller.start().resume();
        // Coming back must show the loaded ad; here it is shown and dismissed at once, leaving the
        // field null until the next load.
        assertNull("shown and dismissed", manager.appOpenAd);
        idle(Duration.ZERO);
        assertNotNull("next one loaded", manager.appOpenAd);
        // Destroyed and idled so no started activity is left for later tests.
        controller.pause().stop().destroy();
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void loadBitmapFromAssetsGivesNullOnAnyFailure() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap tattoo = AssetUtils.loadBitmapFromAssets(context, "tattoo.png");
        assertEquals(3, tattoo.getWidth());
        assertEquals(2, tattoo.getHeight());
        assertNull(AssetUtils.loadBitmapFromAssets(context, "missing.png"));
        assertNull(AssetUtils.loadBitmapFromAssets(context, "font/font1.ttf"));
        assertNull(AssetUtils.loadBitmapFromAssets(null, "tattoo.png"));
    }

    /**
     * Advances the looper clock by the duration, running tasks that come due; Duration.ZERO runs
     * only those due now.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
