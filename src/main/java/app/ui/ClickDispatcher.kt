/*
 * Handles clicks through one listener that picks one of nine branches by the integer kind, then
 * casts first and second to the types that branch expects. The branches include dismissing a
 * snackbar after its wrapped action, toggling a reading's text between one line and full length,
 * resetting a filter bar, and opening a BrameDor link. A kind paired with the wrong argument types
 * only fails at click time, with a ClassCastException.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.readings.ReadingAdapter
import app.filters.FiltersFragment
import app.readings.model.MeterType2
import app.binding2.FilterBarBinding
import com.google.android.material.snackbar.Snackbar
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import com.mymojohealth.app.R
import com.mymojohealth.app.R.id as ViewIds
import extensions.openUrl
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView

/**
 * Kinds 0 to 7 each have their own branch, and any other value falls into the final else branch.
 */
class ClickDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped listener runs before the snackbar is dismissed.
                listener.onClick(v)
                snackbar.dismiss()
            }
            1 -> {
                val holder = first as ReadingAdapter.BaseReadingViewHolder
                val view = second as ImageView
                // Expand the text while it is cut off, otherwise collapse it back to one line.
                if (holder.ketosisInfoView().layout != null &&
                    holder.ketosisInfoView().layout.getEllipsisCount(holder.ketosisInfoView().lineCount - 1) > 0
                ) {
                    holder.ketosisInfoView().maxLines = Int.MAX_VALUE
                    // The clicked view only supplies the context for loading the chevron drawable.
                    holder.arrowToggle().setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.icon_chevron_up))
                } else {
                    holder.ketosisInfoView().maxLines = 1
                    holder.arrowToggle().setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.icon_chevron_down))
                }
            }
            2 -> {
                val filtersFragment = first as FiltersFragment
                val filterBarBinding = second as FilterBarBinding
                // The view model is cleared first, then each control in the bar. After clearCheck(),
                // chipGroup3 and chipGroup4 are set to time28daysChip and visibilityVisibleChip.
                filtersFragment.filtersViewModel.clearFilter()
                filterBarBinding.chipGroup1.clearCheck()
                filterBarBinding.chipGroup2.clearCheck()
                // getText() may return null, in which case the safe call skips clearing the search
                // field.
                filterBarBinding.searchField.getText()?.clear()
                filterBarBinding.chipGroup3.clearCheck()
                filterBarBinding.chipGroup3.check(ViewIds.time28daysChip)
                filterBarBinding.chipGroup4.clearCheck()
                filterBarBinding.chipGroup4.check(ViewIds.visibilityVisibleChip)
            }
            3 -> {
                val fragment = first as BrameDorFragment
                val meterType = second as MeterType2
                // The URL is opened first, then the event is tracked with the meter's label, and
                // only then does the fragment navigate back.
                fragment.openUrl(fragment.getBrameDorUrl(meterType))
                fragment.analyticsTracker.trackEvent(
                    "trade_up",
                    "Learn more clicked: ${meterType.label}"
                )
                fragment.navigateBack()
            }
            4 -> {
                // Function types are erased at runtime, so this cast only checks for a
                // one-argument function. A wrong parameter type fails only when the function is
                // invoked.
                val attachmentRemovalListener = first as (Attachment) -> Unit
                val holder = second as ip.l_2.a_2
                attachmentRemovalListener(holder.x)
            }
            5 -> {
                val view = first as AudioRecordingAttachmentsGroupView
                val attachment = second as Attachment
                view.I?.a(attachment)
            }
            6 -> {
                val group = first as rp.i0_2
                val listener = second as rp.a_2
                if (group.y != null) {
                    // y is read twice, so the elvis return covers y turning null between the check
                    // and this read.
                    listener.a(group.y ?: return)
                }
            }
            7 -> {
                val chatContainer = first as op.f_2
                val holder = second as vp.m_2
                // The result of u() must be op.b_2.c_2, otherwise the cast throws. This branch
                // passes a.user, while the else branch passes a itself.
                chatContainer.a().a((holder.u() as op.b_2.c_2).a.user)
            }
            else -> {
                val chatContainer = first as op.f_2
                val holder = second as vp.w_2
                chatContainer.e().a((holder.u() as op.b_2.c_2).a)
            }
        }
    }
}
