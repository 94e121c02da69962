/*
 * Binds one of two card layouts through shared field names, and viewKind records which constructor
 * ran. The card constructor sets kind 0 and makes a MaterialCardView the root. The other
 * constructor sets kind 1 and makes contentLayout the root, even though it also receives a
 * ConstraintLayout. Fields typed as plain View hold different widgets per layout, so callers must
 * check viewKind before casting them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.brarovan.mmh.common.view.TagsView;
import com.brarovan.mmh.common.view.TileView;
import com.brarovan.mmh.common.view.UnitTileView;

public final class MaterialCardBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    /**
     * Declared as View because kind 1 stores a MaterialButton here and kind 0 a MaterialCardView.
     * actionView, infoView, extraView and tileView vary in the same way.
     */
    public final View cardView;
    public final ImageView iconView;
    public final LinearLayout contentLayout;
    public final MaterialTextView titleView;
    public final View actionView;
    public final View infoView;
    public final View extraView;
    public final ConstraintLayout rootLayout;
    public final LinearLayout tagLayout;
    public final MaterialTextView subtitleView;
    public final View tileView;
    public final View tagsView;

    /**
     * Binds the second layout with viewKind fixed at 1. contentLayout becomes the root, and
     * rootLayout is stored only as a child reference, so getRoot never returns it for this kind.
     */
    public MaterialCardBinding(LinearLayout contentLayout, MaterialButton cardView, ConstraintLayout rootLayout, MaterialTextView titleView, MaterialTextView subtitleView, MaterialTextView actionView, View infoView, MaterialTextView extraView, ImageView iconView, LinearLayout tagLayout, MaterialTextView tileView, MaterialButton tagsView) {
        this.viewKind = 1;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.infoView = infoView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.tagLayout = tagLayout;
        this.tileView = tileView;
        this.tagsView = tagsView;
    }

    /**
     * Binds the card layout with viewKind fixed at 0. Because tagLayout is declared as
     * LinearLayout yet receives a UnitTileView here, that view type must be a LinearLayout for
     * this to compile.
     */
    public MaterialCardBinding(MaterialCardView cardView, ImageView iconView, LinearLayout contentLayout, MaterialTextView titleView, AppCompatImageButton actionView, UnitTileView infoView, UnitTileView extraView, ConstraintLayout rootLayout, UnitTileView tagLayout, MaterialTextView subtitleView, TileView tileView, TagsView tagsView) {
        this.viewKind = 0;
        this.cardView = cardView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.actionView = actionView;
        this.infoView = infoView;
        this.extraView = extraView;
        this.rootLayout = rootLayout;
        this.tagLayout = tagLayout;
        this.subtitleView = subtitleView;
        this.tileView = tileView;
        this.tagsView = tagsView;
    }

    @Override
    public View getRoot() {
        // Only 0 and 1 are ever set. Kind 0 casts cardView back to the MaterialCardView its
        // constructor required, and kind 1 returns contentLayout.
        switch (this.viewKind) {
            case 0:
                return (MaterialCardView) this.cardView;
            default:
                return this.contentLayout;
        }
    }
}
