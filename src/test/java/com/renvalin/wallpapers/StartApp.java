/*
 * Launches one screen chosen by system property inside Robolectric, waits a fixed time for
 * background images, then walks the view tree printing visible texts and renders the decor view
 * into a PNG.
 */
package com.renvalin.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as Android's host: starts the activity named by -Dactivity
 * (Gallery58949 by default; -Dindex gives Gallery58949_Content its index_position) as the launcher
 * does, prints the texts that its screen shows and writes a screenshot to target/<activity>.png.
 * Left out of the test run: mvn -B test -Dtest=StartApp -Dactivity=Contact21723
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "Gallery58949");
        // An unknown name throws ClassNotFoundException, and a class that is not an Activity fails
        // asSubclass with ClassCastException.
        Class<? extends Activity> type = Class.forName("com.renvalin.wallpapers." + name).asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), type)
                .putExtra("index_position", Integer.getInteger("index", 0));
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // The images load in the background and reach the screen through the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The decor view holds the action bar as well as the content, so both appear in the texts
        // and in the screenshot.
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " shows:");
        printTexts(root);
        // The decor view must already be laid out with a non-zero size, which visible() above
        // arranges.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; PNG is lossless, so the quality of 100 is
        // ignored.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, a parent before its children; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
