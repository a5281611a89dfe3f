/*
 * Wraps the inherited form POST client so that each chained setter returns C2D, so a whole request
 * can be configured in one expression ending in listener.
 */
package com.obnoro.notificationads;

import android.content.Context;

import com.alrivo.lib.C2D2;

import java.util.ArrayList;

/**
 * The app's form POST client (C2D2) under this package's member names. The listener runs on the
 * main thread, with the reply body and true, or with "" and false when the post failed.
 */
public class C2D extends C2D2 {

    public interface Listener extends C2D2.Listener {
    }

    /**
     * Forwards to the inherited label setter under this package's spelling of the name.
     */
    public C2D lable(ArrayList<String> _lable) {
        label(_lable);
        return this;
    }

    /**
     * Each override narrows the return type to C2D so that later calls in the chain reach lable,
     * setContext and listener.
     */
    @Override
    public C2D value(ArrayList<String> _value) {
        super.value(_value);
        return this;
    }

    @Override
    public C2D url(String _url) {
        super.url(_url);
        return this;
    }

    @Override
    public C2D multiTime(boolean _multiTime) {
        super.multiTime(_multiTime);
        return this;
    }

    // The listener already runs on the main looper, which is every context's.
    public C2D setContext(Context _context) {
        return this;
    }

    /**
     * Only accepts this package's Listener type.
     */
    public C2D listener(Listener _listener) {
        super.listener(_listener);
        return this;
    }
}
