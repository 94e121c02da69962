package app.sync.callbacks;

import com.brarovan.mmh.feature.sync.SyncActivity;

/**
 * The activity's component is cast to this type to inject SyncActivity.
 */
public interface ActivityLifecycleHook {
    void injectSyncActivity(SyncActivity syncActivity);
}
