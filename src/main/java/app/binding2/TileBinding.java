/*
 * Holds a tile's root ConstraintLayout and its two MaterialTextViews, the title and the value, as
 * passed to the constructor. getRoot returns the root for attaching, and callers set text through
 * the public fields.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of R.layout.view_reading_tile: a title above a value.
 */
public final class TileBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialTextView titleTv;
    public final MaterialTextView valueTv;

    public TileBinding(ConstraintLayout rootView, MaterialTextView titleTv, MaterialTextView valueTv) {
        this.rootView = rootView;
        this.titleTv = titleTv;
        this.valueTv = valueTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
