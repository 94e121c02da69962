/*
 * Binds the notification settings screen: two switch cards, the custom reminders list and the
 * entry for a new reminder, under a LinearLayout root. Both inflate overloads end in bind, which
 * checks the four children in a nested chain and keeps id on the current lookup, so the final
 * exception names the first child missing. The three-argument inflate never lets the inflater
 * attach, and adds the root to parent itself when attachToParent is true.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarovan.mmh.common.view.LabelButtonSectionCardView;
import com.brarovan.mmh.common.view.SwitchSectionCardView;
import com.mymojohealth.app.R;

/**
 * View binding of fragment_notifications_list, the Settings > Notifications screen.
 */
public final class FragmentNotificationsListBinding implements ViewBinding {
    /**
     * Public root field, and the same object that getRoot returns.
     */
    public final LinearLayout rootLayout;
    public final SwitchSectionCardView localNotificationsSectionCardView;
    public final SwitchSectionCardView defaultRemindersSectionCardView;
    public final RecyclerView customRemindersRecyclerView;
    public final LabelButtonSectionCardView newCustomReminderSection;

    private FragmentNotificationsListBinding(LinearLayout rootLayout,
            SwitchSectionCardView localNotificationsSectionCardView,
            SwitchSectionCardView defaultRemindersSectionCardView, RecyclerView customRemindersRecyclerView,
            LabelButtonSectionCardView newCustomReminderSection) {
        this.rootLayout = rootLayout;
        this.localNotificationsSectionCardView = localNotificationsSectionCardView;
        this.defaultRemindersSectionCardView = defaultRemindersSectionCardView;
        this.customRemindersRecyclerView = customRemindersRecyclerView;
        this.newCustomReminderSection = newCustomReminderSection;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static FragmentNotificationsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the inflated root rather than
        // parent. parent only supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_notifications_list, parent, false);
        // attachToParent true requires a non-null parent. The one-argument overload passes null
        // together with false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationsListBinding bind(View rootView) {
        // Lookups run in the order localNotifications, defaultReminders, customReminders,
        // newReminder, and the first null ends the chain.
        int id = R.id.localNotificationsSectionCardView;
        SwitchSectionCardView localNotifications = ViewBindings.findChildViewById(rootView, id);
        if (localNotifications != null) {
            id = R.id.defaultRemindersSectionCardView;
            SwitchSectionCardView defaultReminders = ViewBindings.findChildViewById(rootView, id);
            if (defaultReminders != null) {
                id = R.id.customRemindersRecyclerView;
                RecyclerView customReminders = ViewBindings.findChildViewById(rootView, id);
                if (customReminders != null) {
                    id = R.id.newCustomReminderSection;
                    LabelButtonSectionCardView newReminder = ViewBindings.findChildViewById(rootView, id);
                    if (newReminder != null) {
                        return new FragmentNotificationsListBinding((LinearLayout) rootView, localNotifications,
                                defaultReminders, customReminders, newReminder);
                    }
                }
            }
        }
        // id names the lookup that failed. For example, it is customRemindersRecyclerView when
        // both switch cards were found but the list was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
