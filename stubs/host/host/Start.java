package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIn;

/**
 * The start: Robolectric, the Android host here, creates the app's Application (G) and launches
 * the launcher activity found through the manifest, as a phone would; then the visible text of
 * the screen is printed and a PNG of it written to target/start/home.png. Then the phone's
 * network comes up: the connectivity broadcast reaches the app's receiver, and the notifications it
 * posts are printed. The stand-in for the app's web services (stubs/server) is up, unless the
 * property standin is "down": then the app takes its offline paths. The display is 480 x 800,
 * the size the PNG is drawn at, so the screen is laid out as it is drawn.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        boolean up = !"down".equals(System.getProperty("standin"));
        if (up) {
            StandIn.up();
        }
        System.out.println("Stand-in for the web services: " + (up ? "up" : "down"));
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

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.settleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5000);
        System.out.println("Notifications: " + shadowOf(notifications).getAllNotifications().size());
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  " + Host.texts(notification.contentView.apply(activity, null)));
        }
    }
}
