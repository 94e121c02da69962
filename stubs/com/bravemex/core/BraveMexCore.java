// Stand-in for the core of the BraveMex session-recording SDK (not served). It keeps in memory the
// events, log lines and errors it is given and sends nothing off the device.
package com.bravemex.core;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BraveMexCore extends h_2 {
    private static volatile BraveMexCore instance;

    public final Application application;
    public final d_2 config;
    /** Log lines as "LEVEL tag: message", oldest first. */
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    public volatile String userId;
    public volatile String shutdownReason;

    private BraveMexCore(Application application, d_2 config) {
        this.application = application;
        this.config = config;
    }

    /** Starts the recorder once; the queued post-start tasks then run. */
    public static void i(Application application, Context context, d_2 config)
            throws SDK.ConfigurationException, SDK.ReinitializationException {
        if (config.a == null || config.a.isEmpty()) {
            throw new SDK.ConfigurationException("An app ID is required to initialize BraveMex.");
        }
        BraveMexCore core;
        synchronized (BraveMexCore.class) {
            if (instance != null) {
                throw new SDK.ReinitializationException("BraveMex is already initialized.");
            }
            core = new BraveMexCore(application, config);
            instance = core;
        }
        u_2.b.set(true);
        synchronized (u_2.a) {
            for (z_2 task : u_2.a) {
                task.a(core);
            }
            u_2.a.clear();
        }
    }

    public static BraveMexCore maybeGetInstance() {
        return instance;
    }

    /** Notes a problem of the recorder itself. */
    public static void n(String message, Throwable error) {
        BraveMexCore core = instance;
        if (core != null) {
            core.logs.add("WARN BraveMex: " + message);
            core.errors.add(error);
        }
    }

    /** Stops recording; later events are dropped. */
    public void t(String reason, boolean clearSession, boolean report) {
        shutdownReason = reason;
    }

    void log(String line) {
        if (shutdownReason == null) {
            logs.add(line);
        }
    }
}
