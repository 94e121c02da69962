/*
 * Builds the sync screen's binding by inflating the layout and checking for its two required
 * children. inflate hands the new root to bind, which looks up each child in turn and only then
 * calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

/**
 * View binding of fragment_sync: the sync animation and the status under it.
 */
public final class FragmentSyncBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LottieAnimationView animationView;
    public final MaterialTextView statusTv;

    /**
     * Private, so bind is the only path to an instance and every instance has passed the lookups.
     */
    private FragmentSyncBinding(LinearLayout rootView, LottieAnimationView animationView, MaterialTextView statusTv) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.statusTv = statusTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root to a
     * container.
     */
    public static FragmentSyncBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_sync, null, false));
    }

    /**
     * id always holds the id being looked up, so the exception names the first missing view: with
     * the animation found but the status text missing, the message names statusTv.
     */
    public static FragmentSyncBinding bind(View rootView) {
        int id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = R.id.statusTv;
            MaterialTextView statusTv = ViewBindings.findChildViewById(rootView, id);
            if (statusTv != null) {
                // The cast assumes the layout's root is a LinearLayout; any other root throws
                // ClassCastException.
                return new FragmentSyncBinding((LinearLayout) rootView, animationView, statusTv);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
