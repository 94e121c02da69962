/*
 * Holds direct references to the views of one of three attachment item layouts, so callers reach
 * them without repeated lookups. Each constructor fills the same eight fields from a different set
 * of concrete view types and sets variant to 0, 1 or 2. Field types are therefore the widest
 * common supertype, and code reading a field must cast it to the concrete type of the layout that
 * variant names. getRoot and getRootLayout both return the same root constraint layout for every
 * variant.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding2.PlayerControls;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class AttachmentItemBinding implements ViewBinding {
  // Which of the three layouts the fields below belong to.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView iconImageView;

  /**
   * A FrameLayout in variant 0, a RecyclerView in variant 1 and a CardView in variant 2.
   */
  public final ViewGroup containerView;

  public final ConstraintLayout contentLayout;

  /**
   * Declared as Object because the layouts put unrelated types here: an ImageView in variants 0
   * and 2, a PlayerControls in variant 1. Check variant before casting.
   */
  public final Object actionView;

  /**
   * A TextView in variants 0 and 1 and a CardView in variant 2.
   */
  public final View titleView;

  public final ProgressBar progressBar;

  /**
   * A VideoView in variant 0, a TextView in variant 1 and a UserAvatarView in variant 2.
   */
  public final View detailView;

  /**
   * Variant 2 layout; Java picks this overload by the CardView and UserAvatarView parameter types.
   */
  public AttachmentItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ImageView iconImageView, CardView containerView, ImageView actionView,
      ProgressBar progressBar, CardView titleView, UserAvatarView detailView) {
    variant = 2;
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImageView = iconImageView;
    this.containerView = containerView;
    this.actionView = actionView;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.detailView = detailView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout, which every constructor
   * requires for the root.
   */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public AttachmentItemBinding(ConstraintLayout rootView, ImageView iconImageView,
      FrameLayout containerView, ConstraintLayout contentLayout, ImageView actionView,
      TextView titleView, ProgressBar progressBar, VideoView detailView) {
    variant = 0;
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.containerView = containerView;
    this.contentLayout = contentLayout;
    this.actionView = actionView;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.detailView = detailView;
  }

  public AttachmentItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      TextView titleView, ImageView iconImageView, PlayerControls actionView,
      ProgressBar progressBar, RecyclerView containerView, TextView detailView) {
    variant = 1;
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.iconImageView = iconImageView;
    this.actionView = actionView;
    this.progressBar = progressBar;
    this.containerView = containerView;
    this.detailView = detailView;
  }

}
