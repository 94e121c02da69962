/*
 * Bundles the views of two audio record item layouts behind one ViewBinding, with variant
 * recording which constructor ran. Variant 0 takes a FrameLayout root and an AudioRecordPlayerView
 * as detail. Variant 1 takes a ConstraintLayout root, a TextView detail and a FrameLayout
 * accessory. getRoot picks frameContainer or contentLayout by variant; the other of the two is an
 * inner view of that layout.
 */
package app.chat.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordPlayerView;

public final class AudioRecordBinding implements ViewBinding {
  // 0: the frame container is the root; otherwise the constraint layout is.
  public final int variant;

  public final FrameLayout frameContainer;

  public final ImageView iconImageView;

  public final TextView primaryTextView;

  public final TextView secondaryTextView;

  /**
   * An ImageView in variant 0 and a FrameLayout in variant 1, hence the View type.
   */
  public final View accessoryView;

  public final View detailView;

  public final ProgressBar progressBar;

  public final ConstraintLayout contentLayout;

  public AudioRecordBinding(FrameLayout frameContainer, ImageView iconImageView,
      TextView primaryTextView, TextView secondaryTextView, ImageView accessoryView,
      AudioRecordPlayerView detailView, ProgressBar progressBar,
      ConstraintLayout contentLayout) {
    variant = 0;
    this.frameContainer = frameContainer;
    this.iconImageView = iconImageView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
    this.accessoryView = accessoryView;
    this.detailView = detailView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
  }

  @Override
  public View getRoot() {
    // Any value other than 0 falls through to contentLayout; the constructors only ever set 0 or
    // 1.
    switch (variant) {
      case 0:
        return frameContainer;
      default:
        return contentLayout;
    }
  }

  public AudioRecordBinding(ConstraintLayout contentLayout, TextView primaryTextView,
      FrameLayout frameContainer, TextView secondaryTextView, FrameLayout accessoryView,
      ImageView iconImageView, ProgressBar progressBar, TextView detailView) {
    variant = 1;
    this.contentLayout = contentLayout;
    this.primaryTextView = primaryTextView;
    this.frameContainer = frameContainer;
    this.secondaryTextView = secondaryTextView;
    this.accessoryView = accessoryView;
    this.iconImageView = iconImageView;
    this.progressBar = progressBar;
    this.detailView = detailView;
  }

}
