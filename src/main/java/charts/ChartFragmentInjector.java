package charts;

import com.brarovan.mmh.feature.charts.ui.ChartFragment;

/**
 * The fragment's component is cast to this type to inject ChartFragment.
 */
public interface ChartFragmentInjector {
    void injectChartFragment(ChartFragment chartFragment);
}
