package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandIn;

/**
 * Host part: what a phone does around the app. It launches the activity that the manifest's
 * MAIN/LAUNCHER intent names, lets the main looper and the app's background tasks run, and reads
 * or draws the screen. It opens the activity the app starts next, and brings the app back to the
 * front when the user returns from another app's screen.
 */
public class Host {

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        settle(3000);
        return activity;
    }

    /** Runs the main looper for ms of app time, giving background threads real time too. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the app started last, as a phone does, and lets it settle. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(500);
        return activity;
    }

    /** The user goes to another app's screen that activity opened, then comes back with Back. */
    public static void returnTo(Activity activity) throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        settle(500);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        settle(500);
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window at width x height into a PNG file. */
    public static void screenshot(Activity activity, File out, int width, int height) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /**
     * Lets the app run in step with real time, the main looper's clock moving as the wall clock
     * does, until done says so or ms have passed; tells whether done said so.
     */
    public static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return done.getAsBoolean();
    }

    /** Brings the stand-in for the app's web services (stubs/server) up, or takes it down. */
    public static void standIn(boolean up) throws Exception {
        if (up) {
            StandIn.up();
        } else {
            StandIn.down();
        }
    }

    /** The lengths in ms of the audio files the player has played, in order. */
    public static final List<Integer> played = new ArrayList<>();

    /**
     * The phone's audio player behind MediaPlayer (Robolectric's plays nothing by itself): a WAV
     * file given by its path plays for as long as its data lasts; a file it cannot read as WAV is
     * refused, as a phone refuses what it cannot decode.
     */
    public static void audioPlayer() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int ms = 0;
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get((String) path.get(source)))).order(ByteOrder.LITTLE_ENDIAN);
                int byteRate = 0;
                for (int at = 12; at + 8 <= wav.limit() && wav.getInt(8) == 0x45564157; at += 8 + wav.getInt(at + 4)) {
                    String chunk = new String(wav.array(), at, 4, StandardCharsets.US_ASCII);
                    if (chunk.equals("fmt ")) {
                        byteRate = wav.getInt(at + 16);
                    } else if (chunk.equals("data") && byteRate > 0) {
                        ms = (int) (Math.min(wav.getInt(at + 4), wav.limit() - at - 8) * 1000L / byteRate);
                        break;
                    }
                }
            } catch (Exception e) {
                ms = 0;
            }
            if (ms <= 0) {
                return null;
            }
            played.add(ms);
            return new ShadowMediaPlayer.MediaInfo(ms, 0);
        });
    }
}
