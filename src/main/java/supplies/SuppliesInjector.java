package supplies;

import com.brarovan.mmh.feature.supplies.ui.SuppliesFragment;

/**
 * The fragment's component is cast to this type to inject SuppliesFragment.
 */
public interface SuppliesInjector {
    void injectSuppliesFragment(SuppliesFragment suppliesFragment);
}
