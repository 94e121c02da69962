package app.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The main screen's chart filter bar and its filter button, whose click the date range selector's
 * filter icon repeats.
 */
public final class ChartFilterFabBinding implements ViewBinding {
    public final View rootView;
    public final View chartFilterFab;

    public ChartFilterFabBinding(View rootView, View chartFilterFab) {
        this.rootView = rootView;
        this.chartFilterFab = chartFilterFab;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
