/*
 * Binds four unrelated layouts through one type, and each constructor fixes viewKind from 0 to 3.
 * payload and progressHolder are typed as Object because kind 2 stores a nested binding and a
 * FiltersFragment in them, while the other kinds store views. getRoot casts rootGroup to the
 * layout type each constructor accepted: LinearLayout for 0, ConstraintLayout for 1 and 3, and
 * FrameLayout for 2.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.textview.MaterialTextView;

import app.filters.FiltersFragment;

public final class MediaViewBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    public final ViewGroup rootGroup;
    public final View secondaryView;
    /**
     * Holds a text view in kind 0, a WebView in kind 1, a ManualRepetitionBottomSheetBinding in
     * kind 2 and a ProgressBar in kind 3, so callers must check viewKind before casting it.
     */
    public final Object payload;
    /**
     * Holds an ImageView in kinds 0, 1 and 3 but a FiltersFragment in kind 2, so it is not always
     * a View.
     */
    public final Object progressHolder;

    public MediaViewBinding(LinearLayout rootGroup, MaterialTextView payload, ImageView progressHolder, LinearLayout secondaryView) {
        this.viewKind = 0;
        this.rootGroup = rootGroup;
        this.payload = payload;
        this.progressHolder = progressHolder;
        this.secondaryView = secondaryView;
    }

    public MediaViewBinding(ConstraintLayout rootGroup, ImageView progressHolder, ProgressBar secondaryView, WebView payload) {
        this.viewKind = 1;
        this.rootGroup = rootGroup;
        this.progressHolder = progressHolder;
        this.secondaryView = secondaryView;
        this.payload = payload;
    }

    /**
     * The kind 2 constructor is the only one that stores non-View objects, and its root is a
     * FrameLayout.
     */
    public MediaViewBinding(FrameLayout rootGroup, FrameLayout secondaryView, ManualRepetitionBottomSheetBinding payload, FiltersFragment progressHolder) {
        this.viewKind = 2;
        this.rootGroup = rootGroup;
        this.secondaryView = secondaryView;
        this.payload = payload;
        this.progressHolder = progressHolder;
    }

    public MediaViewBinding(ConstraintLayout rootGroup, PhotoView secondaryView, ImageView progressHolder, ProgressBar payload) {
        this.viewKind = 3;
        this.rootGroup = rootGroup;
        this.secondaryView = secondaryView;
        this.progressHolder = progressHolder;
        this.payload = payload;
    }

    @Override
    public View getRoot() {
        Object root = this.rootGroup;
        // Kind 3 reaches default, and both inner switches return a ConstraintLayout cast on every
        // branch. For example, a kind 3 binding built with a ConstraintLayout root returns that
        // layout, while kind 2 returns its FrameLayout.
        switch (this.viewKind) {
            case 0:
                return (LinearLayout) root;
            case 1:
                Object constraintRoot = this.rootGroup;
                switch (this.viewKind) {
                    case 1:
                        return (ConstraintLayout) constraintRoot;
                    default:
                        return (ConstraintLayout) constraintRoot;
                }
            case 2:
                return (FrameLayout) root;
            default:
                Object defaultRoot = this.rootGroup;
                switch (this.viewKind) {
                    case 1:
                        return (ConstraintLayout) defaultRoot;
                    default:
                        return (ConstraintLayout) defaultRoot;
                }
        }
    }
}
