/*
 * Inflates the suggestion list layout into a caller-supplied FrameLayout. It then finds the title
 * text, card and recycler view by ID and wraps them, with that FrameLayout as root. Lookups run in
 * a fixed order and stop at the first missing view, whose resource name goes into the thrown
 * exception.
 */
package app.chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.mymojohealth.app.R;

import extensions.FragmentScopes;

public final class SuggestionListBinding implements ViewBinding {
  public final View rootView;

  public final TextView commandsTitleTextView;

  public final MaterialCardView suggestionsCardView;

  public final RecyclerView suggestionsRecyclerView;

  public SuggestionListBinding(FrameLayout rootView, TextView commandsTitleTextView,
      MaterialCardView suggestionsCardView,
      RecyclerView suggestionsRecyclerView) {
    this.rootView = rootView;
    this.commandsTitleTextView = commandsTitleTextView;
    this.suggestionsCardView = suggestionsCardView;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SuggestionListBinding inflate(LayoutInflater inflater, FrameLayout parent) {
    // The two-argument inflate attaches the inflated views to parent, so the children are searched
    // under parent and parent becomes the binding's root.
    inflater.inflate(R.layout.stream_ui_suggestion_list_view, parent);
    int id;
    // id is set before each lookup, so on leaving this block it names the view that was not found.
    // For example, if the card lookup returns null, id holds suggestionsCardView.
    missingId: {
      id = R.id.commandsTitleTextView;
      TextView commandsTitleTextView = (TextView) FragmentScopes.findChildViewById(parent,
          R.id.commandsTitleTextView);
      if (commandsTitleTextView != null) {
        id = R.id.suggestionsCardView;
        MaterialCardView suggestionsCardView = (MaterialCardView) FragmentScopes.findChildViewById(
            parent, R.id.suggestionsCardView);
        if (suggestionsCardView != null) {
          id = R.id.suggestionsRecyclerView;
          RecyclerView suggestionsRecyclerView = (RecyclerView) FragmentScopes.findChildViewById(
              parent, R.id.suggestionsRecyclerView);
          if (suggestionsRecyclerView != null) {
            return new SuggestionListBinding(parent, commandsTitleTextView,
                suggestionsCardView, suggestionsRecyclerView);
          }
        }
      }
      break missingId;
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
