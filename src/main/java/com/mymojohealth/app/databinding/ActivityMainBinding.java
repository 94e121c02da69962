/*
 * Binds the main screen's nineteen views: the FrameLayout root and eighteen children. bind hands
 * the view to the constructor, which casts the root and resolves each child through find, throwing
 * on the first one missing. inflate builds the tree without a parent and delegates to bind. Both
 * entry points therefore either yield a binding with every field set or throw.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarovan.mmh.common.view.ChatFab;
import com.brarovan.mmh.common.view.SyncIndicatingToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mymojohealth.app.R;

/**
 * View binding of R.layout.activity_main, the main screen of MainActivity.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Public here, unlike some sibling bindings, but it is the same object that getRoot returns.
     */
    public final FrameLayout rootView;
    public final LinearLayout topBar;
    public final SyncIndicatingToolbar syncToolbar;
    public final ImageButton syncButton;
    public final ImageButton settingsButton;
    public final TextView refreshDashboardBanner;
    public final LinearLayout readingsFilterBar;
    public final ImageButton readingsFilterButton;
    public final TextView timeRangeLabel;
    public final TextView readingsCountText;
    public final ChipGroup filterReadingGroup;
    public final LinearLayout chartFilterBar;
    public final ComposeView chartDateRange;
    public final TextView ratioTypeText;
    public final ImageButton chartFilterButton;
    public final ChipGroup filterTypeGroup;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton addReadingButton;
    public final ChatFab chatFab;

    private ActivityMainBinding(View root) {
        // The root is cast first, so a root that is not a FrameLayout fails with
        // ClassCastException before any child is looked up.
        rootView = (FrameLayout) root;
        // Lookups run in field order and stop at the first missing view, so the exception names
        // only the earliest absent id.
        topBar = find(root, R.id.topBar);
        syncToolbar = find(root, R.id.syncToolbar);
        syncButton = find(root, R.id.syncButton);
        settingsButton = find(root, R.id.settingsButton);
        refreshDashboardBanner = find(root, R.id.refreshDashboardBanner);
        readingsFilterBar = find(root, R.id.readingsFilterBar);
        readingsFilterButton = find(root, R.id.readingsFilterButton);
        timeRangeLabel = find(root, R.id.timeRangeLabel);
        readingsCountText = find(root, R.id.readingsCountText);
        filterReadingGroup = find(root, R.id.filterReadingGroup);
        chartFilterBar = find(root, R.id.chartFilterBar);
        chartDateRange = find(root, R.id.chartDateRange);
        ratioTypeText = find(root, R.id.ratioTypeText);
        chartFilterButton = find(root, R.id.chartFilterButton);
        filterTypeGroup = find(root, R.id.filterTypeGroup);
        bottomNavigation = find(root, R.id.bottomNavigation);
        addReadingButton = find(root, R.id.addReadingButton);
        chatFab = find(root, R.id.chatFab);
    }

    /**
     * T is inferred from the field being assigned. Inside this method T erases to View, so a view
     * of the wrong class under a matching id fails with ClassCastException at the assignment in
     * the constructor, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // Every binding here reports a missing view with NullPointerException. getResourceName
            // turns the int id into its readable resource name for the message.
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The tree comes back detached, because the parent is null and attachToRoot is false. The
        // caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding(view);
    }
}
