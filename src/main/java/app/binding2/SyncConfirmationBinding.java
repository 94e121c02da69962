/*
 * Holds the sync confirmation's views. The root field is private, so outside code reaches it only
 * through getRoot, which returns it as a ConstraintLayout.
 */
package app.binding2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of fragment_sync_confirmation that the sync summary fills in.
 */
public final class SyncConfirmationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, so one visibility change shows or hides every view it references.
     */
    public final Group cloudGroup;
    public final MaterialTextView downloadedReadingsDescriptionTv;
    public final MaterialTextView readingsSynchronizedDescriptionTv;
    public final MaterialTextView uploadedReadingsDescriptionTv;

    /**
     * The three description views are all MaterialTextView, so only their order in the call ties
     * each one to its field.
     */
    public SyncConfirmationBinding(ConstraintLayout rootView, Group cloudGroup, MaterialTextView downloadedReadingsDescriptionTv,
            MaterialTextView readingsSynchronizedDescriptionTv, MaterialTextView uploadedReadingsDescriptionTv) {
        this.rootView = rootView;
        this.cloudGroup = cloudGroup;
        this.downloadedReadingsDescriptionTv = downloadedReadingsDescriptionTv;
        this.readingsSynchronizedDescriptionTv = readingsSynchronizedDescriptionTv;
        this.uploadedReadingsDescriptionTv = uploadedReadingsDescriptionTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
