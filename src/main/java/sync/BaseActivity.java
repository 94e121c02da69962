package sync;

import app.sync.callbacks.ActivityLifecycleHook;

import com.brarovan.mmh.feature.sync.SyncActivity;

/**
 * Hilt base for SyncActivity. Subclasses must be SyncActivity because of the cast.
 */
public abstract class BaseActivity extends app.background.BaseActivity {

    @Override
    protected void inject() {
        ((ActivityLifecycleHook) generatedComponent()).injectSyncActivity((SyncActivity) this);
    }
}
