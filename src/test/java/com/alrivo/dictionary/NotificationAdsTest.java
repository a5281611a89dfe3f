/*
 * Checks the notification-ad flow end to end. A connectivity broadcast makes the app fetch
 * messages from the web service and post them as notifications; later fetches are throttled and
 * ask only for newer ids; opening a notification marks its message read. Fetches are counted from
 * StandIn's request log filtered on the notification path, so other requests don't affect the
 * numbers. The stored messages are read directly from the app's ntdb.sqlite database.
 */
package com.alrivo.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.obnoro.notificationads.ActivityReadMessage;

import host.AppTestRunner;
import host.Host;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Notification ads fetched from the stand-in's ad service on a network change. */
@RunWith(AppTestRunner.class)
public class NotificationAdsTest {

    @Before
    public void standInUp() throws Exception {
        // The web services are switched on before each test, since the fetch needs them to answer.
        Host.standIn(true);
    }

    private static long fetches() {
        return StandIn.requests().stream().filter(r -> r.contains("/notification/get")).count();
    }

    @Test
    public void networkChangeFetchesNewMessagesAsNotificationsThatOpenTheMessage() throws Exception {
        Activity home = Host.launch();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long before = fetches();

        // the phone's network changes: the broadcast reaches the manifest's receiver
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(1000);
        // Two messages give two notifications. The one with id 2 has a custom view, whose texts
        // are read by inflating it against home.
        assertTrue(Host.settleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 2, 5000));
        List<String> shown = Host.texts(shadowOf(notifications).getNotification(2).contentView.apply(home, null));
        assertEquals(List.of("New travel dictionary", "English to Persian: travel"), shown);

        // another change within 20 s asks nothing; after 20 s it asks for what is above the last
        // id (the app times this with the wall clock, so 20 s of real time pass)
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(3000);
        // A second change within 20 s makes no request: the count grew by exactly one since the
        // start.
        assertEquals(before + 1, fetches());
        Host.settleUntil(() -> false, 20000);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle(1000);
        assertTrue(Host.settleUntil(() -> fetches() == before + 2, 5000));
        List<String> requests = StandIn.requests();
        // The later fetch sends lastid=2, the highest id received so far. No new notification
        // follows, so there are still 2.
        assertTrue(requests.get(requests.size() - 1).contains("lastid=2"));
        Host.settle(500);
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());

        // a tap on the notification opens the message, which is then read
        Notification notification = shadowOf(notifications).getNotification(1);
        // Firing the content intent only records the start, so ActivityReadMessage is built here
        // from that recorded intent.
        notification.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity read = Robolectric.buildActivity(ActivityReadMessage.class, open).setup().get();
        assertEquals("واژه‌های تازه", ((TextView) read.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("هر هفته پنج واژهٔ انگلیسی تازه با معنی فارسی آن‌ها به واژه‌نامه افزوده می‌شود.",
                ((TextView) read.findViewById(R.id.txtMessageContent)).getText().toString());
        SQLiteDatabase messages = SQLiteDatabase.openDatabase(Environment.getDataDirectory() + "/data/" + app.getPackageName()
                + "/databases/ntdb.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        // Ordered by id, message 1 is now marked read (1) and message 2 is still unread (0).
        try (Cursor cursor = messages.rawQuery("SELECT id, isReaded FROM messages ORDER BY id", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(1));
            assertTrue(cursor.moveToNext());
            assertEquals(0, cursor.getInt(1));
        }
        messages.close();
    }
}
