/*
 * Keeps the prompt's root ConstraintLayout and its close, create-account, login and skip buttons
 * exactly as the constructor received them, so callers reach each view through a public field
 * without looking it up again.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The "sync your data" prompt's root and its four buttons (SyncYourDataFragment looks them up).
 */
public final class SyncYourDataBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageButton closeButton;
    public final MaterialButton createAccountButton;
    public final MaterialButton loginButton;
    public final MaterialButton skipButton;

    public SyncYourDataBinding(ConstraintLayout rootLayout, AppCompatImageButton closeButton,
            MaterialButton createAccountButton, MaterialButton loginButton, MaterialButton skipButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.createAccountButton = createAccountButton;
        this.loginButton = loginButton;
        this.skipButton = skipButton;
    }

    /**
     * Returns rootLayout typed only as View, the return type ViewBinding declares.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
