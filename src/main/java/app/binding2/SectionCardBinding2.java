/*
 * Holds the reminder settings section's views in final fields set only by the constructor, with a
 * LinearLayout as the root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * The settings section of the custom reminder editor (view_custom_reminder_settings_section).
 */
public final class SectionCardBinding2 implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextInputEditText customTitleTextInput;
    /**
     * Held as a LinearFrameBinding rather than a view, so the manual time views are reached
     * through that binding.
     */
    public final LinearFrameBinding manualTimeLayout;
    /**
     * By their names, the three settings pair up: option, repetition and time each have a
     * LinearLayout row and a MaterialTextView for the selected value.
     */
    public final MaterialTextView selectedTestOptionTV;
    public final MaterialTextView selectedTestRepetitionTV;
    public final MaterialTextView selectedTestTimeTV;
    public final LinearLayout testOptionLayout;
    public final LinearLayout testRepetitionLayout;
    public final LinearLayout testTimeLayout;

    /**
     * The four LinearLayout parameters share a type, and so do the three MaterialTextView ones in
     * a row, so passing two of them in swapped order still compiles.
     */
    public SectionCardBinding2(LinearLayout rootLayout, TextInputEditText customTitleTextInput,
            LinearFrameBinding manualTimeLayout, MaterialTextView selectedTestOptionTV,
            MaterialTextView selectedTestRepetitionTV, MaterialTextView selectedTestTimeTV,
            LinearLayout testOptionLayout, LinearLayout testRepetitionLayout, LinearLayout testTimeLayout) {
        this.rootLayout = rootLayout;
        this.customTitleTextInput = customTitleTextInput;
        this.manualTimeLayout = manualTimeLayout;
        this.selectedTestOptionTV = selectedTestOptionTV;
        this.selectedTestRepetitionTV = selectedTestRepetitionTV;
        this.selectedTestTimeTV = selectedTestTimeTV;
        this.testOptionLayout = testOptionLayout;
        this.testRepetitionLayout = testRepetitionLayout;
        this.testTimeLayout = testTimeLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
