package reminder;

import com.brarovan.mmh.feature.customReminder.CustomReminderFragment;

/**
 * The fragment's component is cast to this type to inject CustomReminderFragment.
 */
public interface CustomReminderInjector {
    void injectCustomReminderFragment(CustomReminderFragment customReminderFragment);
}
