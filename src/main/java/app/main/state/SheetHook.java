package app.main.state;

import com.brarovan.mmh.feature.main.MainActivity;

/**
 * The activity's component is cast to this type to inject MainActivity.
 */
public interface SheetHook {
    void injectMainActivity(MainActivity mainActivity);
}
