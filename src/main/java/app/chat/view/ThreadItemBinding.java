/*
 * Holds a root, a header, a content container and a text view for thread item layouts with
 * differing root types. The first constructor takes variant from its caller. The second fixes
 * variant at 1, for a ConstraintLayout root with a RecyclerView as content. getRoot casts the root
 * by variant: LinearLayout for 0, ConstraintLayout for 1, CardView otherwise.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ThreadItemBinding implements ViewBinding {
  // Selects the type of the root view.
  public final int variant;

  public final ViewGroup rootView;

  public final View headerView;

  public final ViewGroup contentContainer;

  public final TextView textView;

  /**
   * The caller's variant must match the real root type, for example 0 for a LinearLayout root;
   * otherwise getRoot throws ClassCastException.
   */
  public ThreadItemBinding(ViewGroup rootView, View headerView, FrameLayout contentContainer,
      TextView textView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.headerView = headerView;
    this.contentContainer = contentContainer;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (CardView) rootView;
    }
  }

  public ThreadItemBinding(ConstraintLayout rootView, FrameLayout headerView, TextView textView,
      RecyclerView contentContainer) {
    variant = 1;
    this.rootView = rootView;
    this.headerView = headerView;
    this.textView = textView;
    this.contentContainer = contentContainer;
  }

}
