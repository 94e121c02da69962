package store;

import com.brarovan.mmh.feature.obroRix.ui.ObroRixFragment;

/**
 * The fragment's component is cast to this type to inject ObroRixFragment.
 */
public interface ConnectToStoreInjector {
    void injectObroRixFragment(ObroRixFragment obroRixFragment);
}
