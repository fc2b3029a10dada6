/*
 * Resolves the launcher activity of the app's own package and follows each screen it starts, in
 * order, until the latest screen starts none. Each screen is built through setup and then settled
 * so its network replies land before the next step. The last screen's view tree is printed depth
 * first and drawn into a bitmap. The server is stopped in a finally block, so a failing screen
 * still frees the port.
 */
package com.lorriro.mentor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the API stand-in server on this machine, then does the
 * host's part for the manifest's launcher activity under Robolectric: creates it, starts each
 * screen it opens, lets the main looper settle, prints the texts the screen shows and saves a
 * PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(18080);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // resolveActivity returns null when no activity matches, and the next line then throws
            // a NullPointerException.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            Activity activity = open(info.activityInfo.name, launcher);
            Intent next;
            // getNextStartedActivity removes the intent it returns, so the loop ends once the
            // latest screen has started nothing more.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                activity = open(next.getComponent().getClassName(), next);
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The decor view was laid out by setup; a width or height of 0 would make createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The target folder must already exist, because FileOutputStream does not create
            // folders.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String className, Intent intent) throws Exception {
        // The class name comes from a resolved or started activity intent, so the unchecked cast
        // holds for any activity component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        // setup runs create, start, postCreate, resume and visible, so the screen has attached
        // views before settle runs.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerTest.settle();
        return activity;
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so only visible wording is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
