package com.brarovan.mmh.feature.sync;

import app.background.BaseActivity;
import app.sync.callbacks.FragmentHook;

/**
 * Hilt base for DeleteReadingsActivity. Subclasses must be DeleteReadingsActivity because of the
 * cast.
 */
public abstract class Hilt_DeleteReadingsActivity extends BaseActivity {

    @Override
    protected void inject() {
        ((FragmentHook) generatedComponent()).injectDeleteReadingsActivity((DeleteReadingsActivity) this);
    }
}
