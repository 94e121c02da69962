package notificationslist;

import com.brarovan.mmh.feature.notificationsList.NotificationsListFragment;

/**
 * The fragment's component is cast to this type to inject NotificationsListFragment.
 */
public interface NotificationsListInjector {
    void injectNotificationsListFragment(NotificationsListFragment notificationsListFragment);
}
