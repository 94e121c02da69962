package data;

import com.brarovan.mmh.feature.data.ReadingsDataFragment;

/**
 * The fragment's component is cast to this type to inject ReadingsDataFragment.
 */
public interface ReadingsDataInjector {
    void injectReadingsDataFragment(ReadingsDataFragment readingsDataFragment);
}
