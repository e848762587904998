package com.callavia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.NewsServer;

/**
 * Starts the app the way its host does: the stand-in news server runs, the callavia.server setting
 * points at it, and the manifest's launcher activity is started. Every activity the app starts is
 * started in turn (the host's part); each one reached is printed and saved as a screenshot under
 * target/screenshots once its requests have settled. Run with: mvn -q test -Plaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        NewsServer server = NewsServer.start(0);
        System.setProperty("callavia.server", server.host());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/screenshots");
        dir.mkdirs();
        for (int step = 1; intent != null && step <= 5; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("reached " + type.getSimpleName());
            intent = null;
            for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end && intent == null; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                Intent started = shadowOf(activity).getNextStartedActivity();
                // Intents without a component (the permission request) are the system's to answer.
                if (started != null && started.getComponent() != null) intent = started;
            }
            screenshot(activity, new File(dir, step + "-" + type.getSimpleName() + ".png"));
        }
        server.stop();
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot " + file);
    }
}
