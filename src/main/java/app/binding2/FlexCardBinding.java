/*
 * Binds one of two card layouts that share a set of field names, and viewKind records which
 * constructor ran. The card constructor sets kind 0 and makes a MaterialCardView the root. The
 * other constructor sets kind 1 and makes contentLayout the root. Fields whose widget type differs
 * between the layouts are declared as plain View, so callers must check viewKind before casting
 * one of them to a concrete widget.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.brarovan.mmh.common.view.TagsView;
import com.brarovan.mmh.common.view.TileView;
import com.brarovan.mmh.common.view.UnitTileView;

public final class FlexCardBinding implements ViewBinding {
    // Selects which of the layouts sharing this binding is bound.
    public final int viewKind;
    /**
     * The declared type is View because the two layouts store different widgets here. For example,
     * buttonView is an AppCompatImageButton for kind 0 and a SwitchCompat for kind 1, and cardView
     * is any View in kind 1.
     */
    public final View cardView;
    public final View iconView;
    public final LinearLayout contentLayout;
    public final MaterialTextView titleView;
    public final View buttonView;
    public final View flexView;
    public final View constraintView;
    public final View imageButtonView;
    public final MaterialTextView subtitleView;
    public final LinearLayout tileLayout;
    public final View tagsView;
    public final View unitTileView;

    /**
     * Binds the second layout: viewKind is fixed at 1, and contentLayout, the first parameter,
     * becomes the root. The parameter order differs from the card constructor, so Java tells the
     * two overloads apart only by their argument types.
     */
    public FlexCardBinding(LinearLayout contentLayout, View cardView, LinearLayout iconView, SwitchCompat buttonView, MaterialTextView titleView, MaterialButton flexView, View constraintView, LinearLayout imageButtonView, MaterialTextView subtitleView, LinearLayout tileLayout, SwitchCompat tagsView, MaterialTextView unitTileView) {
        this.viewKind = 1;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.iconView = iconView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.flexView = flexView;
        this.constraintView = constraintView;
        this.imageButtonView = imageButtonView;
        this.subtitleView = subtitleView;
        this.tileLayout = tileLayout;
        this.tagsView = tagsView;
        this.unitTileView = unitTileView;
    }

    /**
     * Binds the card layout: viewKind is fixed at 0, and the MaterialCardView becomes the root.
     * Its tile, tags and unit-tile views arrive here as custom view types rather than as the
     * switches and text views used by kind 1.
     */
    public FlexCardBinding(MaterialCardView cardView, ImageView iconView, LinearLayout contentLayout, MaterialTextView titleView, AppCompatImageButton buttonView, FlexboxLayout flexView, ConstraintLayout constraintView, AppCompatImageView imageButtonView, MaterialTextView subtitleView, TileView tileLayout, TagsView tagsView, UnitTileView unitTileView) {
        this.viewKind = 0;
        this.cardView = cardView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.buttonView = buttonView;
        this.flexView = flexView;
        this.constraintView = constraintView;
        this.imageButtonView = imageButtonView;
        this.subtitleView = subtitleView;
        this.tileLayout = tileLayout;
        this.tagsView = tagsView;
        this.unitTileView = unitTileView;
    }

    @Override
    public View getRoot() {
        // The constructors only ever set 0 or 1. Kind 0 casts cardView back to MaterialCardView,
        // which succeeds because that constructor accepts only a MaterialCardView, and every other
        // kind returns contentLayout.
        switch (this.viewKind) {
            case 0:
                return (MaterialCardView) this.cardView;
            default:
                return this.contentLayout;
        }
    }
}
