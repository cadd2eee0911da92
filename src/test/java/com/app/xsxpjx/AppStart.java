/*
 * Runs the app under Robolectric from the splash screen to the main screen, with the server
 * TestSupport starts, then prints the main screen's texts and writes a PNG of it. MainActivity is
 * built from the intent the splash actually started, so the test follows whatever screen the
 * splash picks. Native graphics mode and the fixed 360x640dp xxhdpi qualifiers give the screenshot
 * real rendering at a set size.
 */
package com.app.xsxpjx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.app.xsxpjx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start command (README): starts the stand-in server, launches the app as a device would, shows the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A consent dialog may not be shown, so it is confirmed only when it exists and is
        // showing.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.sure).performClick();
        }
        // The splash moves on asynchronously, so the test polls until it has started an activity.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waiting until the first grid has items means the main screen's data has loaded before
        // its texts and pixels are captured.
        TestSupport.waitUntil(() -> main.findViewById(R.id.gride1) != null
                && ((android.widget.GridView) main.findViewById(R.id.gride1)).getCount() > 0);
        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        TestSupport.texts(screen, texts);
        System.out.println("Main screen (" + next.getComponent().getShortClassName() + "): " + texts);
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
        server.stop();
    }
}
