/*
 * Follows the start-up chain from SplashActivity until an activity starts nothing. Each round
 * settles requests, advances the main looper three seconds so delayed messages fire, and settles
 * again. Only then does it screenshot the activity and build the activity it started.
 */
package com.cn.melvono.jusfoun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cn.melvono.jusfoun.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the stand-in server, then the manifest's launcher activity under
 * Robolectric, following each activity that start-up opens. Prints each activity's name and writes
 * its screen to target/screens/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The intent comes from the launcher lookup, but the class built is always SplashActivity.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        while (activity != null) {
            settle();
            // Runs messages delayed by up to three seconds; the next settle finishes any requests
            // they started.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
            System.out.println("activity: " + activity.getClass().getSimpleName());
            screenshot(activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so each started intent is followed once.
            activity = intent == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        }
    }

    static void screenshot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1×1 pixels, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
