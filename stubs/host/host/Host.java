package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/**
 * Host part: what a phone does around the app. It launches the activity that the manifest's
 * MAIN/LAUNCHER intent names, lets the main looper and the app's background tasks run, and reads
 * or draws the screen. It also does the phone's part for the app: it opens the activity the app
 * starts and returns its result, brings the app back to the front when the user returns from
 * another app's screen, runs the services the app starts or stops, fires the alarms it sets,
 * shows the overlay windows its services add, readies its speech engine and draws the frames
 * that run its view animations.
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
            frame();
        }
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }

    /**
     * One frame of the phone: the services the app started or stopped, the speech engine, and
     * the windows where a view animation runs are drawn, which moves the animation on (its
     * listeners are told of its start and end as on a phone).
     */
    private static void frame() {
        runServices();
        speechEngine();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null && root.getWidth() > 0 && root.getHeight() > 0 && animating(root)) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private static boolean animating(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (animating(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets the app run in step with real time (the main looper's clock moves as the wall clock
     * does, and background threads get that time), frame by frame, until done says so or ms have
     * passed; tells whether done said so.
     */
    public static boolean settleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            frame();
        }
        return done.getAsBoolean();
    }

    private static TextToSpeech readyTts;

    /** Whether the phone has a speech engine; without one a TextToSpeech fails to start. */
    public static boolean speechEngineInstalled = true;

    /** The phone's speech engine: a TextToSpeech the app makes is told, once, whether it is ready. */
    public static void speechEngine() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != readyTts) {
            readyTts = tts;
            if (shadowOf(tts).getOnInitListener() != null) {
                shadowOf(tts).getOnInitListener().onInit(speechEngineInstalled ? TextToSpeech.SUCCESS : TextToSpeech.ERROR);
            }
        }
    }

    /**
     * Opens the activity the app started last (startActivity, startActivityForResult) as a phone
     * does; if it finishes with a result, from gets that result in onActivityResult.
     */
    public static Activity next(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, started.intent).setup().get();
        if (started.requestCode >= 0 && activity.isFinishing()) {
            shadowOf(from).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        settle(500);
        return activity;
    }

    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesOf;
    private static int startId;

    /**
     * The phone's part for services: a started service is created once and gets onStartCommand
     * for each start; one the app stopped, or that stopped itself, is destroyed. The running ones
     * are what ActivityManager.getRunningServices reports.
     */
    private static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        ShadowApplication shadow = shadowOf(app);
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Intent intent; (intent = shadow.getNextStoppedService()) != null; changed = true) {
                destroy(intent.getComponent().getClassName());
            }
            for (Intent intent; (intent = shadow.getNextStartedService()) != null; changed = true) {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService(serviceClass(name), intent);
                    services.put(name, service);
                    report(app);
                    service.create();
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    destroy(name);
                    changed = true;
                }
            }
        }
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such service: " + name, e);
        }
    }

    private static void destroy(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null) {
            report(servicesOf);
            service.destroy();
        }
    }

    private static void report(Application app) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            info.started = true;
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** The running service of class cls, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> service = services.get(cls.getName());
        return service == null ? null : cls.cast(service.get());
    }

    /** The alarms the app set through context's AlarmManager. */
    public static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires the alarms set through context's AlarmManager, as when their time comes, then settles. */
    public static void fireAlarms(Context context) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(context)) {
            alarm.operation.send();
        }
        settle(100);
    }

    /** The overlay windows (system window types, like TYPE_PHONE) the app's services added, in order. */
    public static List<View> overlays() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl shadow = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : shadow.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The row of list that shows text, or null. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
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
