package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_cloud_sync; CloudSyncFragment checks its views and keeps only the root.
 */
public final class FragmentCloudSyncBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public FragmentCloudSyncBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
