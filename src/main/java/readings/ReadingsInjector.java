package readings;

import com.brarovan.mmh.feature.readings.ReadingsFragment;

/**
 * The fragment's component is cast to this type to inject ReadingsFragment.
 */
public interface ReadingsInjector {
    void injectReadingsFragment(ReadingsFragment readingsFragment);
}
