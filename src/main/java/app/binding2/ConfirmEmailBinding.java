/*
 * Holds the confirm-email screen's views in final fields that only the public constructor sets;
 * getRoot returns the ConstraintLayout root.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The confirm-email screen: its buttons, the progress indicator and the error and success groups
 * (ConfirmEmailFragment looks them up).
 */
public final class ConfirmEmailBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageButton closeFab;
    /**
     * A ConstraintLayout Group's visibility applies to every view it references, so one call shows
     * or hides the whole error state. successGroup works the same way for the success state.
     */
    public final Group errorGroup;
    public final MaterialButton getHelpBtn;
    public final MaterialButton loginButton;
    public final CircularProgressIndicator progressBar;
    public final Group successGroup;

    /**
     * Stores the views as given, with no null checks; because every field is final, a binding
     * keeps the views it was built with.
     */
    public ConfirmEmailBinding(ConstraintLayout rootLayout, AppCompatImageButton closeFab, Group errorGroup,
            MaterialButton getHelpBtn, MaterialButton loginButton, CircularProgressIndicator progressBar,
            Group successGroup) {
        this.rootLayout = rootLayout;
        this.closeFab = closeFab;
        this.errorGroup = errorGroup;
        this.getHelpBtn = getHelpBtn;
        this.loginButton = loginButton;
        this.progressBar = progressBar;
        this.successGroup = successGroup;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
