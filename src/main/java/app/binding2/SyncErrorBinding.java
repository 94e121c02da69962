/*
 * Holds the sync-error screen's root layout and its getHelpBtn and tryAgainBtn buttons exactly as
 * the constructor received them, so callers reach them without view lookups. getRoot returns that
 * ConstraintLayout as the view to attach.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The buttons of fragment_sync_error.
 */
public final class SyncErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton getHelpBtn;
    public final MaterialButton tryAgainBtn;

    public SyncErrorBinding(ConstraintLayout rootView, MaterialButton getHelpBtn, MaterialButton tryAgainBtn) {
        this.rootView = rootView;
        this.getHelpBtn = getHelpBtn;
        this.tryAgainBtn = tryAgainBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
