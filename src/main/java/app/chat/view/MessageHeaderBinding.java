/*
 * Holds the views of a message list header: a loader image and progress bar, a read count text, a
 * header row with a drop-down text view, and a user avatar. Each kept argument goes to its
 * same-named field, and getRoot returns the constraint layout root.
 */
package app.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class MessageHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView loaderImageView;

  public final ProgressBar progressBar;

  public final TextView readCountTextView;

  public final LinearLayout headerMessageListHeader;

  /**
   * Typed as TextView, so any icon it shows must be set through TextView methods such as text or
   * compound drawables, not setImageResource.
   */
  public final TextView headerMessageListDropDownIcon;

  public final UserAvatarView userAvatarView;

  // The view argument is accepted but not kept.
  public MessageHeaderBinding(ConstraintLayout rootView, ImageView loaderImageView,
      ProgressBar progressBar, TextView readCountTextView,
      LinearLayout headerMessageListHeader, TextView headerMessageListDropDownIcon,
      View view, UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.loaderImageView = loaderImageView;
    this.progressBar = progressBar;
    this.readCountTextView = readCountTextView;
    this.headerMessageListHeader = headerMessageListHeader;
    this.headerMessageListDropDownIcon = headerMessageListDropDownIcon;
    this.userAvatarView = userAvatarView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
