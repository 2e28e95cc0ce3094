package com.Telsalor.rainbow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the Android host does: the manifest's launcher activity, then each activity
 * that the app starts; prints each screen's class and saves a picture of it under target/.
 * Run by the README's start command, not by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, or null when it declares none, which ends the loop
        // before any screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> activityClass =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            // Runs work posted during setup so the picture shows the settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(activityClass.getName());

            View window = activity.getWindow().getDecorView();
            // At xhdpi, 2 pixels per dp, the 360 by 640 dp screen gives a 720 by 1280 picture.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The path is relative to the working directory, and opening fails if target/ is
            // missing.
            try (FileOutputStream out = new FileOutputStream("target/screen" + screen + "-" + activityClass.getSimpleName() + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Null when the activity started nothing, which stops the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
