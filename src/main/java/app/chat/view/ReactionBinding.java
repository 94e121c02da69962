/*
 * Inflates a single-image reaction layout and wraps it. The root image view also serves as the
 * reaction image view.
 */
package app.chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.mymojohealth.app.R;

public final class ReactionBinding implements ViewBinding {
  public final ImageView rootView;

  public final ImageView reactionImageView;

  public ReactionBinding(ImageView rootView, ImageView reactionImageView) {
    this.rootView = rootView;
    this.reactionImageView = reactionImageView;
  }

  public static ReactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the inflated layout root itself, while parent still
    // supplies layout params. Attaching then happens by hand below, only when requested.
    var root = inflater.inflate(R.layout.stream_ui_item_message_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    var rootImageView = (ImageView) root;

    // The same object is passed twice because the layout's root is the reaction image itself.
    return new ReactionBinding(rootImageView,  rootImageView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
