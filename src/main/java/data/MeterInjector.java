package data;

import com.brarovan.mmh.feature.data.MeterFragment;

/**
 * The fragment's component is cast to this type to inject MeterFragment.
 */
public interface MeterInjector {
    void injectMeterFragment(MeterFragment meterFragment);
}
