/*
 * Holds three views where primaryView doubles as the root. getRoot casts it to FrameLayout only
 * for kind 0, and the other two views are only stored.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameTripleBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;

    public FrameTripleBinding(View primaryView, View secondaryView, View tertiaryView, int viewKind) {
        this.viewKind = viewKind;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
    }

    @Override
    public View getRoot() {
        // Kind 0 insists on a FrameLayout and throws ClassCastException for any other view type.
        // Every other kind returns primaryView unchanged, whatever its type.
        switch (this.viewKind) {
            case 0:
                return (FrameLayout) this.primaryView;
            default:
                return this.primaryView;
        }
    }
}
