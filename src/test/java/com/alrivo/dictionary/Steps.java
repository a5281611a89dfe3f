/*
 * Holds the steps that tests share. menu, actions and settings open screens from home and return
 * the next activity from Host.next. floatLookUp drives a floating window. showsIcon, toast and
 * openCursors read results from the image loader's disk cache, the toast shadow and Robolectric's
 * CloseGuard set. reuse, touch and offline imitate list recycling, a finger and a lost network.
 * The steps rely on Host.settle to run the app's posted work.
 */
package com.alrivo.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import dalvik.system.CloseGuard;

import host.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The steps a user takes on the way to a screen, and what the screen then shows. */
final class Steps {

    /** Opens the side menu on home and taps its row; the screen the row opens. */
    static Activity menu(Activity home, int row) throws Exception {
        home.findViewById(R.id.imgMenu).performClick();
        // No settle between opening the menu and tapping: the row is clicked even while the menu
        // is still opening.
        home.findViewById(row).performClick();
        return Host.next(home);
    }

    /** Opens home's floating action menu (its "+" button is the last child) and taps the action. */
    static Activity actions(Activity home, int action) throws Exception {
        ViewGroup actions = home.findViewById(R.id.multipleActionsMenu);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        home.findViewById(action).performClick();
        return Host.next(home);
    }

    /** Types word into a floating translate window and waits until its lookup is back. */
    static void floatLookUp(View window, String word) throws Exception {
        ((EditText) window.findViewById(R.id.etSearchWord)).setText(word);
        // The 600 ms settle comes first so that the lookup has started; before that the loading
        // bar can already be hidden, and the wait below would end at once.
        Host.settle(600);
        Host.settleUntil(() -> window.findViewById(R.id.pbcLoading).getVisibility() != View.VISIBLE, 5000);
        Host.settle(100);
    }

    /** Picks the positions of the settings screen's spinners (id, position, ...), then Back: home. */
    static Activity settings(Activity home, int... picks) throws Exception {
        Activity settings = menu(home, R.id.llSetting);
        // picks are read as pairs, so settings(home, R.id.spTranslateType, 1, R.id.spSpeechType,
        // 2) picks position 1 and then position 2. An odd count throws on the last id.
        for (int i = 0; i < picks.length; i += 2) {
            ((Spinner) settings.findViewById(picks[i])).setSelection(picks[i + 1]);
            Host.settle(100);
        }
        settings.onBackPressed();
        return Host.next(settings);
    }

    /**
     * Whether view comes to show the icon the app fetched from url (the image loader keeps it on
     * disk): its corner is of the fetched icon's colour, which the stand-in-less fallback lacks.
     */
    static boolean showsIcon(ImageView view, String url) throws Exception {
        return Host.settleUntil(() -> {
            File fetched = ImageLoader.getInstance().getDiskCache().get(url);
            // No bitmap drawable yet, or no cached file yet, means keep waiting; after 5000 ms
            // showsIcon gives false.
            if (!(view.getDrawable() instanceof BitmapDrawable) || fetched == null || !fetched.exists()) {
                return false;
            }
            try (InputStream in = new FileInputStream(fetched)) {
                // Compares one pixel, at (1, 1), of the shown bitmap with the same pixel of the
                // cached file decoded anew.
                return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == BitmapFactory.decodeStream(in).getPixel(1, 1);
            } catch (IOException e) {
                return false;
            }
        }, 5000);
    }

    /** The text of the last toast (the app's own toast view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has been shown; otherwise the text of the app's own txtMessage view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    /**
     * The cursors that code of cls opened and has not closed yet: each open cursor holds an open
     * CloseGuard, which Robolectric keeps in a set, with the stack that opened it.
     */
    static long openCursors(Class<?> cls) {
        // Reads a private field of Robolectric's CloseGuard shadow by name.
        Set<CloseGuard> open = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        long count = 0;
        // The set is locked while iterating, so that guards opened or closed meanwhile cannot
        // break the loop.
        synchronized (open) {
            for (CloseGuard guard : open) {
                Object opened = ReflectionHelpers.getField(guard, "closerNameOrAllocationInfo");
                // Only guards whose recorded Throwable names a Cursor are counted.
                if (opened instanceof Throwable && String.valueOf(((Throwable) opened).getMessage()).contains("Cursor")) {
                    for (StackTraceElement frame : ((Throwable) opened).getStackTrace()) {
                        // A frame of cls or of any nested or anonymous class of it (name plus "$")
                        // counts; break counts each guard once, however many frames match.
                        if (frame.getClassName().equals(cls.getName()) || frame.getClassName().startsWith(cls.getName() + "$")) {
                            count++;
                            break;
                        }
                    }
                }
            }
        }
        return count;
    }

    /** What list does with row when it scrolls away: it fills it for the position that scrolls in. */
    static void reuse(ListView list, View row, int position) {
        // Calls the adapter with the old row as convertView, as ListView does when it recycles
        // rows.
        list.getAdapter().getView(position, row, list);
    }

    /** A finger touches view at x, y (its own coordinates, and the screen's). */
    static void touch(View view, int action, float x, float y) {
        // No offset is applied, so the local and raw coordinates of the event are the same.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The phone loses its network. */
    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Afterwards getActiveNetworkInfo gives null, as with no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }
}
