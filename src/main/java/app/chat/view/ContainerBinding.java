/*
 * Holds the views of several container layouts whose root type is given by the caller as an int
 * rather than fixed by the constructor. getRoot casts rootView to CardView for 0, to ScrollView
 * for 1 and to ConstraintLayout for anything else. A caller whose variant does not match the
 * actual root type gets a ClassCastException from getRoot.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  // Selects the type of the root view.
  public final int variant;

  public final ViewGroup rootView;

  public final View containerView;

  public final View titleView;

  public final Object contentView;

  public final View primaryView;

  public final View secondaryView;

  public ContainerBinding(ViewGroup rootView, View containerView, View titleView,
      View contentView, View primaryView, View secondaryView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.containerView = containerView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

  /**
   * The cast ignores variant. It succeeds only when rootView really is a ConstraintLayout, which
   * getRoot assumes for every variant other than 0 and 1.
   */
  public ConstraintLayout getRootLayout() {
    return (ConstraintLayout) rootView;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 0:
        return (CardView) rootView;
      case 1:
        return (ScrollView) rootView;
      default:
        return getRootLayout();
    }
  }

  /**
   * Differs from the first constructor only in parameter types: titleView must be a TextView and
   * containerView a ViewGroup, while contentView may be any Object.
   */
  public ContainerBinding(ViewGroup rootView, TextView titleView, ViewGroup containerView,
      Object contentView, View primaryView, View secondaryView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.titleView = titleView;
    this.containerView = containerView;
    this.contentView = contentView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
  }

}
