package com.brarovan.mmh.feature.main;

import app.background.BaseActivity;
import app.main.state.SheetHook;

/**
 * Hilt base for MainActivity. Subclasses must be MainActivity because of the cast.
 */
public abstract class Hilt_MainActivity extends BaseActivity {

    @Override
    protected void inject() {
        ((SheetHook) generatedComponent()).injectMainActivity((MainActivity) this);
    }
}
