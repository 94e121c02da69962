/*
 * Wraps a root ViewGroup and a payload object, and viewKind selects the root type:
 * SwitchSectionCardView for 0, ConstraintLayout for 1 and FrameLayout for any other value. bind
 * covers only kind 0, while other kinds come from the public constructor.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brarovan.mmh.common.view.SwitchSectionCardView;

public final class SectionCardBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ViewGroup rootGroup;
    public final Object payload;

    public SectionCardBinding(int viewKind, ViewGroup rootGroup, Object payload) {
        this.viewKind = viewKind;
        this.rootGroup = rootGroup;
        this.payload = payload;
    }

    /**
     * Binds a layout whose root is the SwitchSectionCardView itself (kind 0); the card is also the
     * payload.
     */
    public static SectionCardBinding bind(View rootView) {
        // Without this check the cast below would accept null and produce a binding whose root is
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        SwitchSectionCardView card = (SwitchSectionCardView) rootView;
        return new SectionCardBinding(0, card, card);
    }

    @Override
    public View getRoot() {
        Object root = this.rootGroup;
        // The cast must match the view passed for that kind. For example, a kind 2 binding built
        // with a ConstraintLayout root fails here with ClassCastException.
        switch (this.viewKind) {
            case 0:
                return (SwitchSectionCardView) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (FrameLayout) root;
        }
    }
}
