/*
 * Shows the result of a sync, all read from the fragment's arguments: how many glucose and ketone
 * readings came from the meter, and how many were downloaded from and uploaded to the cloud.
 * inflateBinding builds the binding by hand and fails fast if any expected view is absent.
 * onViewCreated then fills the text views through BindingHelper.applyBindings. The cloud rows sit
 * in one group that is hidden when the arguments say no cloud sync was needed.
 */
package com.brarovan.mmh.feature.sync

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.binding.BindingHelper
import app.sync.callbacks.AppendBoldNumber
import app.sync.callbacks.AppendTextSpan
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.SyncConfirmationBinding
import kotlinx.parcelize.Parcelize
import app.viewbinding.BindingFragment
import views.ViewLookup

class SyncConfirmationFragment(

) : BindingFragment<SyncConfirmationBinding>() {

    companion object

    /**
     * Renders the count in bold, then a space and the unit string. A null count shows as 0, so 12
     * gives a bold "12" followed by the unit text.
     */
    private fun MaterialTextView.setCountWithUnit(count: Int?, @StringRes unitResId: Int) {
        this.text = SpannableStringBuilder()
            .append((count ?: 0).toString(), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(getString(unitResId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // API 33 (TIRAMISU) added the class-typed getParcelable, and older versions use the
        // untyped form. Missing arguments or a missing key fall back to a zero-count
        // ReadingsFromMeter.
        val readingsFromMeter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("readingsFromMeter", ReadingsFromMeter::class.java)
        } else {
            arguments?.getParcelable<ReadingsFromMeter>("readingsFromMeter")
        }) ?: ReadingsFromMeter()

        // Bundle.getInt yields 0 for an absent key, so null here only means the fragment has no
        // arguments. setCountWithUnit shows 0 in both cases.
        val readingsCloudDownloadedCount = arguments?.getInt("readingsCloudDownloaded")

        val readingsCloudUploadedCount = arguments?.getInt("readingsCloudUploaded")

        val isCloudSyncNeeded = arguments?.getBoolean("isCloudSyncNeeded")

        BindingHelper.applyBindings(this) {
            // The meter sentence is built in one builder: the bold glucose count, the glucose text
            // via AppendTextSpan, a junction string, the bold ketone count via AppendBoldNumber,
            // then the ketone text. Helper results are cast back to SpannableStringBuilder so the
            // appends can keep chaining.
            val glucoseCountText = SpannableStringBuilder()
                .append(readingsFromMeter.glucoseCount.toString(), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val glucoseText = (AppendTextSpan(getString(R.string.glucose_synchronized_from_meter))
                .invoke(glucoseCountText.append(" ")) as SpannableStringBuilder)
                .append(" ")
                .append(getString(R.string.synchronized_from_meter_junction))
            val ketonesCountText = (AppendBoldNumber(readingsFromMeter.ketonesCount)
                .invoke(glucoseText.append(" ")) as SpannableStringBuilder)
                .append(" ")
            readingsSynchronizedDescriptionTv.text = ketonesCountText
                .append(getString(R.string.ketones_synchronized_from_meter))

            downloadedReadingsDescriptionTv.setCountWithUnit(readingsCloudDownloadedCount, R.string.readings_downloaded_from_mymojohealth)
            uploadedReadingsDescriptionTv.setCountWithUnit(readingsCloudUploadedCount, R.string.readings_uploaded_to_mymojohealth)

            // Only false hides the cloud rows. An absent key reads as false and hides them, while
            // null arguments give null and leave them visible.
            if (isCloudSyncNeeded == false) {
                cloudGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates without a parent and checks each expected child in a fixed order. missingId is set
     * just before each lookup, so when a lookup fails and return@run exits the block, it still
     * names that first absent view. Every view is checked, but only the root and four children are
     * kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): SyncConfirmationBinding {
        val view = inflater.inflate(R.layout.fragment_sync_confirmation, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.animationView
        run {
            if (ViewLookup.findChildViewById<LottieAnimationView>(view, R.id.animationView) == null) return@run
            missingId = R.id.cloudGroup
            val cloudGroup = ViewLookup.findChildViewById<Group>(view, R.id.cloudGroup) ?: return@run
            missingId = R.id.downloadedReadingsDescriptionTv
            val downloadedReadingsDescriptionTv =
                ViewLookup.findChildViewById<MaterialTextView>(view, R.id.downloadedReadingsDescriptionTv) ?: return@run
            missingId = R.id.guidelineBottom
            if (ViewLookup.findChildViewById<Guideline>(view, R.id.guidelineBottom) == null) return@run
            missingId = R.id.iconDownloadedReadingsImageView
            if (ViewLookup.findChildViewById<AppCompatImageView>(view, R.id.iconDownloadedReadingsImageView) == null) return@run
            missingId = R.id.iconSyncReadingsImageView
            if (ViewLookup.findChildViewById<AppCompatImageView>(view, R.id.iconSyncReadingsImageView) == null) return@run
            missingId = R.id.iconUploadedReadingsImageView
            if (ViewLookup.findChildViewById<AppCompatImageView>(view, R.id.iconUploadedReadingsImageView) == null) return@run
            missingId = R.id.readingsSynchronizedDescriptionTv
            val readingsSynchronizedDescriptionTv =
                ViewLookup.findChildViewById<MaterialTextView>(view, R.id.readingsSynchronizedDescriptionTv) ?: return@run
            missingId = R.id.statusTv
            if (ViewLookup.findChildViewById<MaterialTextView>(view, R.id.statusTv) == null) return@run
            missingId = R.id.topGuideline
            if (ViewLookup.findChildViewById<Guideline>(view, R.id.topGuideline) == null) return@run
            missingId = R.id.uploadedReadingsDescriptionTv
            val uploadedReadingsDescriptionTv =
                ViewLookup.findChildViewById<MaterialTextView>(view, R.id.uploadedReadingsDescriptionTv) ?: return@run
            missingId = R.id.uploadedReadingsValueTv
            if (ViewLookup.findChildViewById<MaterialTextView>(view, R.id.uploadedReadingsValueTv) == null) return@run
            // The root must be a ConstraintLayout. A successful run returns here and never reaches
            // the throw below.
            return SyncConfirmationBinding(
                view as ConstraintLayout,
                cloudGroup,
                downloadedReadingsDescriptionTv,
                readingsSynchronizedDescriptionTv,
                uploadedReadingsDescriptionTv
            )
        }
        // This is reached only after a failed lookup. getResourceName gives the full
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Describes the number of readings transferred from a connected meter.
     */
    @Parcelize
    data class ReadingsFromMeter(val glucoseCount: Int, val ketonesCount: Int) : Parcelable {
        /**
         * Zero counts for both reading types. This is the fallback when no readings argument is
         * passed.
         */
        constructor() : this(0, 0)
    }
}
