/*
 * Inflates the region sheet's layout and attaches it to the parent if asked. It then finds the
 * close button and the list, and builds the binding only when both are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mymojohealth.app.R;

import extensions.FragmentScopes;

/**
 * The views of fragment_region_bottom_sheet: the region list and its close button.
 */
public final class RegionBottomSheetBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageButton closeButton;
    public final RecyclerView regionList;

    public RegionBottomSheetBinding(ConstraintLayout rootLayout, AppCompatImageButton closeButton, RecyclerView regionList) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.regionList = regionList;
    }

    /**
     * The exception names the first view that the layout lacks.
     */
    public static RegionBottomSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false, so the inflated root comes back rather than the
        // parent; viewGroup still supplies the layout params.
        View root = layoutInflater.inflate(R.layout.fragment_region_bottom_sheet, viewGroup, false);
        if (attachToParent) {
            // Attaching happens before the lookups, so a missing view throws after the root is
            // already in the parent; viewGroup must be non-null here.
            viewGroup.addView(root);
        }
        // id always holds the id looked up last, so the exception below names closeButton when it
        // is absent, and regionList otherwise.
        int id = R.id.closeButton;
        // Throws ClassCastException if the view with this id is not an AppCompatImageButton.
        AppCompatImageButton closeButton = (AppCompatImageButton) FragmentScopes.findChildViewById(root, id);
        if (closeButton != null) {
            id = R.id.regionList;
            RecyclerView regionList = (RecyclerView) FragmentScopes.findChildViewById(root, id);
            if (regionList != null) {
                return new RegionBottomSheetBinding((ConstraintLayout) root, closeButton, regionList);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
