/*
 * Wraps a root ViewGroup and one stored auxiliary view. getRoot returns the root as a LinearLayout
 * for kind 0 and as a FrameLayout, through asFrameLayout, for every other kind.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearFrameBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ViewGroup rootGroup;
    public final View auxView;

    public LinearFrameBinding(int viewKind, View auxView, ViewGroup rootGroup) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.auxView = auxView;
    }

    /**
     * Both branches make the same cast, so this returns a FrameLayout for any viewKind. It fails
     * with ClassCastException if it is called on a kind 0 binding whose root is a LinearLayout.
     */
    public final FrameLayout asFrameLayout() {
        switch (this.viewKind) {
            case 1:
                return (FrameLayout) this.rootGroup;
            default:
                return (FrameLayout) this.rootGroup;
        }
    }

    @Override
    public View getRoot() {
        switch (this.viewKind) {
            case 0:
                return (LinearLayout) this.rootGroup;
            case 1:
                return asFrameLayout();
            default:
                return asFrameLayout();
        }
    }
}
