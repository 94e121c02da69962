/*
 * Binds either the custom reminder bottom-sheet layout or a LinearLayout-based layout under shared
 * field names. inflate builds the sheet by looking up three children and always produces kind 0.
 * The four-argument constructor produces kind 1. getRoot returns the root as a LinearLayout for
 * kind 1 and as a ConstraintLayout otherwise.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

import extensions.FragmentScopes;

public final class ReminderSheetBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ViewGroup rootGroup;
    public final View closeButton;
    public final TextView titleView;
    /**
     * Declared as View because kind 0 stores a RecyclerView here and kind 1 a LinearLayout.
     */
    public final View recyclerView;

    public ReminderSheetBinding(ConstraintLayout rootGroup, View closeButton, View recyclerView, TextView titleView, int viewKind) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * Inflates without attaching to viewGroup, then resolves closeButton, recyclerView and
     * titleTextView in that order. It builds a kind 0 binding only when all three are found.
     */
    public static ReminderSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int missingId;
        View root = layoutInflater.inflate(R.layout.fragment_custom_reminder_bottom_sheet, viewGroup, false);
        // id is updated before each lookup, so after a failure it names the view that was missing.
        // For example, if recyclerView is found but titleTextView is not, the exception reports
        // titleTextView.
        int id = R.id.closeButton;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) FragmentScopes.findChildViewById(root, id);
        if (appCompatImageButton != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) FragmentScopes.findChildViewById(root, id);
            if (recyclerView != null) {
                id = R.id.titleTextView;
                MaterialTextView materialTextView = (MaterialTextView) FragmentScopes.findChildViewById(root, id);
                if (materialTextView != null) {
                    return new ReminderSheetBinding((ConstraintLayout) root, appCompatImageButton, recyclerView, materialTextView, 0);
                }
            }
            missingId = id;
        } else {
            missingId = R.id.closeButton;
        }
        // Turns the numeric id into its resource name so the exception message says which required
        // child the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        ViewGroup viewGroup = this.rootGroup;
        // The inner switches only break, so kinds 0 and 2 (or any kind other than 1) return
        // rootGroup as a ConstraintLayout; only kind 1 returns it as a LinearLayout.
        switch (this.viewKind) {
            case 0:
                ViewGroup constraintGroup = this.rootGroup;
                switch (this.viewKind) {
                    case 0:
                        break;
                    default:
                        break;
                }
                return (ConstraintLayout) constraintGroup;
            case 1:
                return (LinearLayout) viewGroup;
            default:
                ViewGroup defaultGroup = this.rootGroup;
                switch (this.viewKind) {
                    case 0:
                        break;
                    default:
                        break;
                }
                return (ConstraintLayout) defaultGroup;
        }
    }

    /**
     * Kind 1 constructor: the root is a LinearLayout, closeButton holds a MaterialButton and
     * recyclerView holds a LinearLayout rather than a list.
     */
    public ReminderSheetBinding(LinearLayout rootGroup, MaterialButton closeButton, MaterialTextView titleView, LinearLayout recyclerView) {
        this.viewKind = 1;
        this.rootGroup = rootGroup;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }
}
