package details;

import com.brarovan.mmh.feature.jalnoRel.ui.JalnoRelFragment;

/**
 * The fragment's component is cast to this type to inject JalnoRelFragment.
 */
public interface ReadingDetailsInjector {
    void injectJalnoRelFragment(JalnoRelFragment jalnoRelFragment);
}
