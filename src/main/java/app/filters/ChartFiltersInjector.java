/*
 * Declares the component method that injects the chart filters fragment.
 */
package app.filters;

import com.brarovan.mmh.feature.readingsFilters.ChartFiltersFragment;

public interface ChartFiltersInjector {
    void injectChartFiltersFragment(ChartFiltersFragment chartFiltersFragment);
}
