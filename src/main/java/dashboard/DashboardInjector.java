package dashboard;

import com.brarovan.mmh.feature.dashboard.DashboardFragment;

/**
 * The fragment's component is cast to this type to inject DashboardFragment.
 */
public interface DashboardInjector {
    void injectDashboardFragment(DashboardFragment dashboardFragment);
}
