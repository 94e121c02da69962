/*
 * Holds the toolbar layout's root and the four views it contains, as passed to the constructor: a
 * linear progress indicator, the logo image, an image named progressBarIndicator and the sync-info
 * text. Callers reach them through the public fields, and getRoot returns the root
 * ConstraintLayout.
 */
package app.binding2;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of R.layout.view_sync_indicating_toolbar, looked up by SyncIndicatingToolbar.
 */
public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearProgressIndicator linearProgressIndicator;
    public final ImageView logoIv;
    public final AppCompatImageView progressBarIndicator;
    public final MaterialTextView syncInfoTv;

    /**
     * Stores the references only; nothing is inflated, looked up or checked for null here.
     */
    public ToolbarBinding(ConstraintLayout rootView, LinearProgressIndicator linearProgressIndicator, ImageView logoIv, AppCompatImageView progressBarIndicator, MaterialTextView syncInfoTv) {
        this.rootView = rootView;
        this.linearProgressIndicator = linearProgressIndicator;
        this.logoIv = logoIv;
        this.progressBarIndicator = progressBarIndicator;
        this.syncInfoTv = syncInfoTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
