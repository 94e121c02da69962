/*
 * Holds the readings screen's views in final fields set only by the constructor. Each of the three
 * state layouts has one button: the empty state's sync, the initial state's clear filters, and the
 * no-visible-readings state's show all. getRoot returns the root as a ConstraintLayout, so callers
 * get its own type without a cast.
 */
package app.binding2;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of R.layout.fragment_readings that the readings list uses: the list with its
 * pull-to-refresh, the progress indicator, and the empty, initial and no-visible-readings states
 * with their buttons.
 */
public final class ReadingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout emptyStateConstraintLayout;
    public final AppCompatButton emptyStateSyncButton;
    public final AppCompatButton initialStateClearFiltersButton;
    public final ConstraintLayout initialStateConstraintLayout;
    public final ConstraintLayout noVisibleReadingsStateConstraintLayout;
    public final AppCompatButton noVisibleReadingsStateShowAllButton;
    /**
     * Separate from the swipe layout's own refresh spinner, so the two loading indicators are
     * shown and hidden independently.
     */
    public final ProgressBar progressIndicator;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The four ConstraintLayout parameters share a type, and so do the three AppCompatButton ones,
     * so passing two of them in swapped order still compiles.
     */
    public ReadingsBinding(ConstraintLayout rootView, ConstraintLayout emptyStateConstraintLayout, AppCompatButton emptyStateSyncButton, AppCompatButton initialStateClearFiltersButton, ConstraintLayout initialStateConstraintLayout, ConstraintLayout noVisibleReadingsStateConstraintLayout, AppCompatButton noVisibleReadingsStateShowAllButton, ProgressBar progressIndicator, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyStateConstraintLayout = emptyStateConstraintLayout;
        this.emptyStateSyncButton = emptyStateSyncButton;
        this.initialStateClearFiltersButton = initialStateClearFiltersButton;
        this.initialStateConstraintLayout = initialStateConstraintLayout;
        this.noVisibleReadingsStateConstraintLayout = noVisibleReadingsStateConstraintLayout;
        this.noVisibleReadingsStateShowAllButton = noVisibleReadingsStateShowAllButton;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
