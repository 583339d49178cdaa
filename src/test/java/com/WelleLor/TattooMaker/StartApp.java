/*
 * Runs the launcher screen without a device: sets up the process lifecycle provider, starts
 * StartActivity, prints the text of every TextView in its window depth first, then draws the whole
 * window into a bitmap and writes it as PNG. The path is relative to the working directory, and
 * FileOutputStream throws if the target directory is missing.
 */
package com.WelleLor.TattooMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, as README says: `mvn test -Dtest=StartApp` opens the launcher screen under Robolectric, prints the
 * words it shows and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Done before any activity starts, the same order StartTest uses for its app-open ad test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        View screen = Robolectric.setupActivity(StartActivity.class).getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Buttons extend TextView, so their labels print too; views of other kinds print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
