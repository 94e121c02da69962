package app.sync.callbacks;

import com.brarovan.mmh.feature.sync.DeleteReadingsActivity;

/**
 * The activity's component is cast to this type to inject DeleteReadingsActivity.
 */
public interface FragmentHook {
    void injectDeleteReadingsActivity(DeleteReadingsActivity deleteReadingsActivity);
}
