// Stand-in for the public settings and errors of the BraveMex SDK (not served).
package com.bravemex.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class SDK {
    /** Numbers the recorded network requests. */
    public static final AtomicInteger a = new AtomicInteger(0);

    private SDK() {
    }

    /** Tags the recording with the signed-in user. */
    public static void a(String userId) {
        BraveMexCore core = BraveMexCore.maybeGetInstance();
        if (core != null) {
            core.userId = userId;
        }
    }

    /** Network on which recordings may be uploaded. */
    public enum a_2 {
        WIFI
    }

    /** Console log level of the SDK. */
    public enum b_2 {
        OFF
    }

    public static final class ConfigurationException extends Exception {
        public ConfigurationException(String message) {
            super(message);
        }
    }

    public static final class ReinitializationException extends Exception {
        public ReinitializationException(String message) {
            super(message);
        }
    }

    public static final class HybridReinitializationException extends Exception {
        public HybridReinitializationException(String message) {
            super(message);
        }
    }
}
