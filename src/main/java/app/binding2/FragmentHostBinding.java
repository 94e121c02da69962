/*
 * Holds the views of a screen that hosts fragments: a FragmentContainerView, a title TextView and
 * back and menu image buttons, all under a ConstraintLayout. getRoot returns that
 * ConstraintLayout, and the other references are only stored for callers to use.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FragmentContainerView fragmentContainer;
    public final TextView titleView;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton menuButton;

    public FragmentHostBinding(ConstraintLayout rootLayout, FragmentContainerView fragmentContainer, TextView titleView, AppCompatImageButton backButton, AppCompatImageButton menuButton) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.titleView = titleView;
        this.backButton = backButton;
        this.menuButton = menuButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
