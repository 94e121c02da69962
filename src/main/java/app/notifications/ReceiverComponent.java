/*
 * Declares the injection method the receiver base class calls on the generated component.
 */
package app.notifications;

import com.brarovan.mmh.feature.notifications.NotificationAlarmReceiver;

public interface ReceiverComponent {
    void inject(NotificationAlarmReceiver receiver);
}
