/*
 * A base receiver that performs dependency injection the first time a broadcast arrives, using
 * double-checked locking so injection happens once per instance even under concurrent delivery. It
 * takes the Application from j0_2.o. It requires that Application to be a
 * GeneratedComponentManager, casts the generated component to ReceiverComponent and injects this
 * receiver as a NotificationAlarmReceiver. Subclasses get injection only by running this
 * onReceive.
 */
package app.notifications;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarovan.mmh.feature.notifications.NotificationAlarmReceiver;

import app.chat.util.j0_2;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltReminderReceiver extends BroadcastReceiver {
    /**
     * volatile makes the write after injection visible to the unlocked first check on other
     * threads.
     */
    public volatile boolean injected = false;
    /**
     * A per-instance monitor, so different receivers never block each other.
     */
    public final Object lock = new Object();

    /** Injects the BroadcastReceiver if necessary. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (lock) {
                // This second check inside the lock stops two threads that both passed the first
                // check from injecting twice.
                if (!injected) {
                    Application application = j0_2.o(context.getApplicationContext());
                    boolean isComponentManager = application instanceof GeneratedComponentManager;
                    // These arguments are built before the check but used only in the exception
                    // message.
                    Object[] formatArgs = {application.getClass()};
                    if (!isComponentManager) {
                        throw new IllegalArgumentException(String.format(
                                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application."
                                        + " Found: %s",
                                formatArgs));
                    }
                    ReceiverComponent appComponent =
                            (ReceiverComponent) ((GeneratedComponentManager) application).generatedComponent();
                    // Any subclass that is not a NotificationAlarmReceiver fails here with
                    // ClassCastException.
                    appComponent.inject((NotificationAlarmReceiver) this);
                    // The flag is set only after inject returns, so a throw anywhere above leaves
                    // it false and the next broadcast tries again.
                    injected = true;
                }
            }
        }
    }
}
