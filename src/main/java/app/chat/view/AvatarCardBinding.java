/*
 * Wraps one of two small layouts. Variant 0 is a linear layout root holding an avatar and a text
 * label. Variant 1 is two cards inside a linear layout, with the first card as the root. getRoot
 * chooses between them by variant.
 */
package app.chat.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class AvatarCardBinding implements ViewBinding {
  // 0: the linear layout is the root; otherwise the first card is.
  public final int variant;

  public final LinearLayout contentLayout;

  public final View primaryView;

  public final View secondaryView;

  public AvatarCardBinding(CardView primaryView, CardView secondaryView,
      LinearLayout contentLayout) {
    variant = 1;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.contentLayout = contentLayout;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return contentLayout;
      default:
        // The cast holds because only the variant 1 constructor reaches this branch, and it takes
        // primaryView as a CardView.
        return (CardView) primaryView;
    }
  }

  public AvatarCardBinding(LinearLayout contentLayout, UserAvatarView primaryView,
      TextView secondaryView) {
    variant = 0;
    this.contentLayout = contentLayout;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

}
