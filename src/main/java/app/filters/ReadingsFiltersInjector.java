/*
 * Declares the component method that injects the readings filters fragment.
 */
package app.filters;

import com.brarovan.mmh.feature.readingsFilters.ReadingsFiltersFragment;

public interface ReadingsFiltersInjector {
    void injectReadingsFiltersFragment(ReadingsFiltersFragment readingsFiltersFragment);
}
