/*
 * Holds the views of a filter bar under one ConstraintLayout root: two buttons, a ComposeView, a
 * close button, a search field, four ChipGroups, two Chips, two HorizontalScrollViews and two text
 * views. The constructor only copies each reference into a final field, with no lookup or type
 * check, so the caller is responsible for passing views that match. getRoot hands back the
 * ConstraintLayout, and getDateRange is a second accessor for the stored ComposeView.
 */
package app.binding2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class FilterBarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatButton leftButton;
    public final ComposeView composeView;
    public final AppCompatButton rightButton;
    public final ImageButton closeButton;
    public final AppCompatEditText searchField;
    public final ChipGroup chipGroup1;
    public final HorizontalScrollView scrollView1;
    public final MaterialTextView headerText;
    public final ChipGroup chipGroup2;
    public final Chip chip1;
    public final ChipGroup chipGroup3;
    public final Chip chip2;
    public final ChipGroup chipGroup4;
    public final HorizontalScrollView scrollView2;
    public final MaterialTextView footerText;

    /**
     * Parameters map one to one onto fields in order. Where argument types repeat, as with the two
     * AppCompatButtons, the four ChipGroups or the two scroll views, swapping two arguments still
     * compiles but silently exchanges which view each field names.
     */
    public FilterBarBinding(ConstraintLayout rootLayout, AppCompatButton leftButton, ComposeView composeView, AppCompatButton rightButton, ImageButton closeButton, AppCompatEditText searchField, ChipGroup chipGroup1, HorizontalScrollView scrollView1, MaterialTextView headerText, ChipGroup chipGroup2, Chip chip1, ChipGroup chipGroup3, Chip chip2, ChipGroup chipGroup4, HorizontalScrollView scrollView2, MaterialTextView footerText) {
        this.rootLayout = rootLayout;
        this.leftButton = leftButton;
        this.composeView = composeView;
        this.rightButton = rightButton;
        this.closeButton = closeButton;
        this.searchField = searchField;
        this.chipGroup1 = chipGroup1;
        this.scrollView1 = scrollView1;
        this.headerText = headerText;
        this.chipGroup2 = chipGroup2;
        this.chip1 = chip1;
        this.chipGroup3 = chipGroup3;
        this.chip2 = chip2;
        this.chipGroup4 = chipGroup4;
        this.scrollView2 = scrollView2;
        this.footerText = footerText;
    }

    /** The date range field (composeView), as the time chips' listener names it. */
    public ComposeView getDateRange() {
        // Returns the composeView field itself, so reading through this accessor or through the
        // field reaches the same view.
        return this.composeView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
