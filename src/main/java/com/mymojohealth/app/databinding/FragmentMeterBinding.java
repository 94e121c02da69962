/*
 * Binds the meter settings screen's four children, the delete-readings section and the synced
 * meters note, list and title, to a LinearLayout root. bind looks them up in a nested chain and
 * updates id before each step, so the single throw at the end names the first view that was
 * absent. inflate builds a detached tree and delegates to bind.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarovan.mmh.common.view.LabelButtonSectionCardView;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

/**
 * View binding of fragment_meter: the synced meters with their title and note, and the
 * delete-all-readings entry.
 */
public final class FragmentMeterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LabelButtonSectionCardView deleteReadingsSection;
    public final MaterialTextView syncedMetersInfoTv;
    public final RecyclerView syncedMetersRecyclerView;
    public final MaterialTextView syncedMetersTitle;

    /**
     * Arguments are in the same alphabetical order as the lookups in bind and the fields above.
     */
    private FragmentMeterBinding(LinearLayout rootView, LabelButtonSectionCardView deleteReadingsSection,
            MaterialTextView syncedMetersInfoTv, RecyclerView syncedMetersRecyclerView, MaterialTextView syncedMetersTitle) {
        this.rootView = rootView;
        this.deleteReadingsSection = deleteReadingsSection;
        this.syncedMetersInfoTv = syncedMetersInfoTv;
        this.syncedMetersRecyclerView = syncedMetersRecyclerView;
        this.syncedMetersTitle = syncedMetersTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMeterBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_meter, null, false));
    }

    public static FragmentMeterBinding bind(View rootView) {
        // Lookups run in the order deleteReadingsSection, syncedMetersInfoTv,
        // syncedMetersRecyclerView, syncedMetersTitle. For example, if both the info text and the
        // title are missing, only syncedMetersInfoTv is reported, because the chain stops there.
        int id = R.id.deleteReadingsSection;
        LabelButtonSectionCardView deleteReadingsSection = ViewBindings.findChildViewById(rootView, id);
        if (deleteReadingsSection != null) {
            id = R.id.syncedMetersInfoTv;
            MaterialTextView syncedMetersInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (syncedMetersInfoTv != null) {
                id = R.id.syncedMetersRecyclerView;
                RecyclerView syncedMetersRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (syncedMetersRecyclerView != null) {
                    id = R.id.syncedMetersTitle;
                    MaterialTextView syncedMetersTitle = ViewBindings.findChildViewById(rootView, id);
                    if (syncedMetersTitle != null) {
                        // Reached only when all four lookups returned non-null. The root cast to
                        // LinearLayout throws ClassCastException for another root tag.
                        return new FragmentMeterBinding((LinearLayout) rootView, deleteReadingsSection, syncedMetersInfoTv,
                                syncedMetersRecyclerView, syncedMetersTitle);
                    }
                }
            }
        }
        // Falling out of any nested if lands here, with id still holding the lookup that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
