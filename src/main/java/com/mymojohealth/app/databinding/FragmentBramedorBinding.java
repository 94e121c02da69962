/*
 * Binds the trade-up notice screen's nine child views under a ScrollView root. bind looks up every
 * child before checking any, and throws if at least one is null. Otherwise it casts the root and
 * passes all nine to the constructor. Unlike the bindings that track id, its failure message names
 * the layout and not the view, so it does not say which child is absent. inflate builds a detached
 * tree and goes through bind.
 */
package com.mymojohealth.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mymojohealth.app.R;

/**
 * View binding of fragment_bramedor: the trade-up notice with its banner, meter images, texts and
 * buttons.
 */
public final class FragmentBramedorBinding implements ViewBinding {
    /**
     * Private, and read only through getRoot, which returns it typed as ScrollView.
     */
    private final ScrollView rootView;
    public final AppCompatImageView bannerImageView;
    public final MaterialButton brameDorNowButton;
    public final MaterialButton contactSupportButton;
    public final MaterialTextView descriptionText;
    public final MaterialButton detailsButton;
    public final MaterialButton learnMoreButton;
    public final AppCompatImageView meterImageView;
    public final AppCompatImageView meterImageViewIcon;
    public final MaterialTextView titleText;

    /**
     * Parameters follow the field order, which is alphabetical by id. A new view must be added at
     * the same position in the fields, this constructor, the lookups, the null check and the call
     * in bind.
     */
    private FragmentBramedorBinding(ScrollView rootView, AppCompatImageView bannerImageView,
            MaterialButton brameDorNowButton, MaterialButton contactSupportButton, MaterialTextView descriptionText,
            MaterialButton detailsButton, MaterialButton learnMoreButton, AppCompatImageView meterImageView,
            AppCompatImageView meterImageViewIcon, MaterialTextView titleText) {
        this.rootView = rootView;
        this.bannerImageView = bannerImageView;
        this.brameDorNowButton = brameDorNowButton;
        this.contactSupportButton = contactSupportButton;
        this.descriptionText = descriptionText;
        this.detailsButton = detailsButton;
        this.learnMoreButton = learnMoreButton;
        this.meterImageView = meterImageView;
        this.meterImageViewIcon = meterImageViewIcon;
        this.titleText = titleText;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentBramedorBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_bramedor, null, false));
    }

    public static FragmentBramedorBinding bind(View rootView) {
        // All nine lookups run even when an earlier one returns null. Each result is assigned to a
        // typed local, so a view of the wrong class under one of these ids throws
        // ClassCastException here, before the null check; a null passes the cast.
        AppCompatImageView bannerImageView = ViewBindings.findChildViewById(rootView, R.id.bannerImageView);
        MaterialButton brameDorNowButton = ViewBindings.findChildViewById(rootView, R.id.brameDorNowButton);
        MaterialButton contactSupportButton = ViewBindings.findChildViewById(rootView, R.id.contactSupportButton);
        MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.descriptionText);
        MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, R.id.detailsButton);
        MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, R.id.learnMoreButton);
        AppCompatImageView meterImageView = ViewBindings.findChildViewById(rootView, R.id.meterImageView);
        AppCompatImageView meterImageViewIcon = ViewBindings.findChildViewById(rootView, R.id.meterImageViewIcon);
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        // A single combined check: any one null among the nine is enough to throw.
        if (bannerImageView == null || brameDorNowButton == null || contactSupportButton == null
                || descriptionText == null || detailsButton == null || learnMoreButton == null
                || meterImageView == null || meterImageViewIcon == null || titleText == null) {
            // The message carries the layout name only. To find the absent id, compare
            // fragment_bramedor against the nine ids looked up above.
            throw new NullPointerException("Missing required view in fragment_bramedor");
        }
        // The ScrollView cast is the last check. A layout whose root tag is another type fails
        // here even when all nine children exist.
        return new FragmentBramedorBinding((ScrollView) rootView, bannerImageView, brameDorNowButton,
                contactSupportButton, descriptionText, detailsButton, learnMoreButton, meterImageView,
                meterImageViewIcon, titleText);
    }
}
