package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Two layouts with a LinearLayout root share this binding: kind 0 is the manual repetition sheet
 * (close button, day list, title), kind 1 the row of SwitchSectionCardView (label and switch).
 */
public final class ManualRepetitionBottomSheetBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final LinearLayout rootGroup;
    public final AppCompatImageButton closeButton;
    public final RecyclerView recyclerView;
    public final MaterialTextView title;
    public final View labelView;
    public final View switchView;

    public ManualRepetitionBottomSheetBinding(LinearLayout rootGroup, AppCompatImageButton closeButton,
            RecyclerView recyclerView, MaterialTextView title, int viewKind) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.title = title;
        this.labelView = null;
        this.switchView = null;
    }

    /**
     * The row's layout is its own content, so rootGroup and contentGroup are the same view.
     */
    public ManualRepetitionBottomSheetBinding(LinearLayout rootGroup, View labelView, LinearLayout contentGroup,
            View switchView) {
        this.viewKind = 1;
        this.rootGroup = rootGroup;
        this.closeButton = null;
        this.recyclerView = null;
        this.title = null;
        this.labelView = labelView;
        this.switchView = switchView;
    }

    @Override
    public View getRoot() {
        return this.rootGroup;
    }
}
