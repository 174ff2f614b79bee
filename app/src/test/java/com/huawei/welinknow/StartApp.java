/*
 * Boots the app under Robolectric with native graphics and starts the activity that the package
 * manager resolves as the launcher. It reports any next activity the launcher started and whether
 * it finished itself. Then it walks the view tree for visible text and draws the decor view into a
 * bitmap.
 */
package com.huawei.welinknow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric creates the Application that the manifest names, this launches the
 * launcher activity as the manifest declares it (a first start: the guide), prints the visible text of its views
 * and writes a screenshot (-Dscreenshot=FILE, by default target/start-screen.png). Run only on demand, with the
 * servers' stand-ins started (README): mvn ... -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The package manager resolves the intent from the launcher entry of the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("Launcher: " + launcher);
        Class<? extends Activity> activityClass;
        try {
            // If the launcher class is not found, the test ends without failing and only prints a
            // note.
            activityClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher class " + launcher + " is not in the build yet.");
            return;
        }
        // setup() takes the activity through create, start and resume and makes it visible. The
        // launch intent is passed so the activity receives the same intent as a real launch.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Runs the tasks posted to the main looper, so layout and posted work have settled before
        // the views are read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Peeking leaves the started intent queued. It shows whether the launcher forwarded to
        // another screen.
        Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("Started next: " + next);
        }
        if (activity.isFinishing()) {
            System.out.println("The launcher finished itself at the start.");
        }
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printText(root, "  ");
        File png = new File(System.getProperty("screenshot", "target/start-screen.png"));
        // Each size is kept at 1 or more because createBitmap rejects zero sizes. For example, a
        // root that was never measured (0x0) gives a 1x1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The stream is closed by try-with-resources. PNG is lossless, so the quality argument of
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    /**
     * Prints depth-first, each parent's text before its children's, all at the same indent.
     */
    private static void printText(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Only TextViews with non-empty text print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i), indent);
            }
        }
    }
}
