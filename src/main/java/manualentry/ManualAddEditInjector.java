package manualentry;

import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment;

/**
 * The fragment's component is cast to this type to inject ManualAddEditFragment.
 */
public interface ManualAddEditInjector {
    void injectManualAddEditFragment(ManualAddEditFragment manualAddEditFragment);
}
