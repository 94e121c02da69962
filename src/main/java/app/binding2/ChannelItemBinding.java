/*
 * Binds one chat channel row. It finds five labels under an already-inflated root view and keeps
 * them together with that root, which must be a ConstraintLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mymojohealth.app.R;

/**
 * Holds the views of one chat channel row (item_chat_channel_custom). getRoot returns rootLayout.
 */
public final class ChannelItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView initialsLabel;
    public final TextView nameLabel;
    public final TextView lastMessageLabel;
    public final TextView latestMessageDateLabel;
    public final TextView unreadNumberLabel;

    /**
     * Private, so a binding can only come from bind, which has already checked that every label
     * exists.
     */
    private ChannelItemBinding(ConstraintLayout rootLayout, TextView initialsLabel, TextView nameLabel,
            TextView lastMessageLabel, TextView latestMessageDateLabel, TextView unreadNumberLabel) {
        this.rootLayout = rootLayout;
        this.initialsLabel = initialsLabel;
        this.nameLabel = nameLabel;
        this.lastMessageLabel = lastMessageLabel;
        this.latestMessageDateLabel = latestMessageDateLabel;
        this.unreadNumberLabel = unreadNumberLabel;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Throws NullPointerException naming the first of the row's views that the layout lacks.
     */
    public static ChannelItemBinding bind(View rootView) {
        // The order of ids fixes each view's field: views[0] becomes initialsLabel and views[4]
        // becomes unreadNumberLabel.
        int[] ids = {R.id.initialsLabel, R.id.nameLabel, R.id.lastMessageLabel, R.id.latestMessageDateLabel,
                R.id.unreadNumberLabel};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Returns null when no view under rootView has the id.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first id that is not found. For example, a layout lacking both
                // nameLabel and unreadNumberLabel reports only nameLabel.
                String resourceName = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Throws ClassCastException if the row's root is not a ConstraintLayout.
        return new ChannelItemBinding((ConstraintLayout) rootView, views[0], views[1], views[2], views[3], views[4]);
    }
}
