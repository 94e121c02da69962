/*
 * Keeps a TextView root and a title TextView as passed in, and getRoot returns the root TextView.
 */
package app.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView titleTextView;

  // The layout type argument is accepted but not kept.
  public TitleSubtitleBinding(TextView rootView, TextView titleTextView, int layoutType) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
