package bramedor;

import com.brarovan.mmh.feature.bramedor.BrameDorFragment;

/**
 * The fragment's component is cast to this type to inject BrameDorFragment.
 */
public interface BrameDorInjector {
    void injectBrameDorFragment(BrameDorFragment brameDorFragment);
}
