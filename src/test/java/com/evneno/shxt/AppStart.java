/*
 * Launches the app under Robolectric with native graphics and lets its first screen run for three
 * seconds. It then prints the activity's class name with the texts on screen and renders the
 * window into target/start.png.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The start command (README): launches the app against the server stand-in, prints its first screen, writes a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShxtTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        long end = System.currentTimeMillis() + 3000;
        // The condition only becomes true once the deadline passes, so this is a fixed wait rather
        // than a check.
        waitUntil("the first screen to settle", () -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " ==\n" + texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
