/*
 * Holds the views of a row with two labels and a button, each set once in the constructor. The
 * caller looks up the views and passes them in; getRoot returns the outer row.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of view_two_labels_button: a label, a sub-label and a button in one row.
 */
public final class ViewTwoLabelsButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton button;
    public final MaterialTextView labelTextView;
    /**
     * Separate from rootView: a LinearLayout nested inside the row.
     */
    public final LinearLayout layout;
    public final MaterialTextView subLabelTextView;

    /**
     * Stores each argument as given, without null checks.
     */
    public ViewTwoLabelsButtonBinding(LinearLayout rootView, MaterialButton button, MaterialTextView labelTextView,
            LinearLayout layout, MaterialTextView subLabelTextView) {
        this.rootView = rootView;
        this.button = button;
        this.labelTextView = labelTextView;
        this.layout = layout;
        this.subLabelTextView = subLabelTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
