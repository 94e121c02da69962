/*
 * Holds the help center's views in final fields set only by the constructor; getRoot returns the
 * outer ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of fragment_help_center that HelpCenterFragment binds, in its options' order: the
 * messenger, the support website, the e-mail address, the close button, the debug-mode switch and
 * sending debug data.
 */
public final class HelpCenterBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final SwitchCompat debugModeSwitch;
    /**
     * The options are not all of one type: first, second and last are ConstraintLayout rows, third
     * is a MaterialTextView and fourth an ImageButton. Code that handles them together can only
     * rely on View.
     */
    public final ConstraintLayout secondOption;
    public final MaterialTextView thirdOption;
    public final ImageButton fourthOption;
    public final ConstraintLayout firstOption;
    /**
     * A LottieAnimationView, so the loader plays a Lottie animation rather than a standard
     * progress bar.
     */
    public final LottieAnimationView loaderAnimationView;
    public final ConstraintLayout lastOption;

    /**
     * Parameter order, not option numbering, decides which field each view lands in; for example,
     * firstOption is the sixth argument.
     */
    public HelpCenterBinding(ConstraintLayout rootLayout, SwitchCompat debugModeSwitch, ConstraintLayout secondOption,
            MaterialTextView thirdOption, ImageButton fourthOption, ConstraintLayout firstOption,
            LottieAnimationView loaderAnimationView, ConstraintLayout lastOption) {
        this.rootLayout = rootLayout;
        this.debugModeSwitch = debugModeSwitch;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.firstOption = firstOption;
        this.loaderAnimationView = loaderAnimationView;
        this.lastOption = lastOption;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
