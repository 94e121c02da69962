/*
 * Holds the custom reminder editor's views in final fields set only by the constructor, with a
 * ScrollView as the root.
 */
package app.binding2;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brarovan.mmh.feature.customReminder.CustomReminderSectionCardView;
import com.google.android.material.button.MaterialButton;

/**
 * The custom reminder editor (fragment_custom_reminder); CustomReminderFragment looks the views up.
 */
public final class CustomReminderBinding implements ViewBinding {
    /**
     * Because the root is a ScrollView, the whole editor scrolls as one when it is taller than the
     * screen.
     */
    public final ScrollView rootLayout;
    public final CustomReminderSectionCardView settingsSection;
    public final TextView titleText;
    public final MaterialButton deleteButton;
    public final MaterialButton saveButton;

    /**
     * Makes no checks on its arguments, so a null passed in stays null in the field.
     */
    public CustomReminderBinding(ScrollView rootLayout, CustomReminderSectionCardView settingsSection,
            TextView titleText, MaterialButton deleteButton, MaterialButton saveButton) {
        this.rootLayout = rootLayout;
        this.settingsSection = settingsSection;
        this.titleText = titleText;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
