package host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the Android host here, creates the app's Application (G) and launches
 * the launcher activity found through the manifest, as a phone would; then the visible text of
 * the screen is printed and a PNG of it written to target/start/home.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start/home.png");
        Host.screenshot(activity, png, 480, 800);
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
