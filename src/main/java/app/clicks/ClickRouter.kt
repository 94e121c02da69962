/*
 * Routes clicks from many screens through one View.OnClickListener. The integer kind picks a
 * branch, and target is cast to the type that branch expects, so the pair given to the constructor
 * must match or the click throws ClassCastException. Most branches forward to a listener or
 * callback held by the target. Some do more work here: building and applying reading filters from
 * chip selections, cancelling a delete-readings run, preparing an attachment preview, or opening
 * the app's system settings page. Any kind outside 0 to 24 falls to the last branch, which expects
 * a Snackbar, and the clicked view is used only by kind 7.
 */
package app.clicks

import actionsheet.ActionSheetFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.chat.list.ChannelViewHolder
import app.fragment.hilt.openCreateAccountWebsite
import app.filters.FiltersViewModel
import app.filters.FiltersFragment
import app.readings.model.FilterState as Filter
import app.readings.model.FilterState.DateSelection
import app.readings.model.FilterState.DateSelection.DateRangePreset
import attachments.AttachmentSection
import banners.CompletableBannerView
import banners.DismissableBannerView
import channels.ChannelOptionsView
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.brarovan.mmh.common.view.LabelArrowRightSectionCardView
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.domain.model.ReadingOrigin
import com.brarovan.mmh.feature.customReminder.CustomReminderFragment
import com.brarovan.mmh.feature.customReminder.CustomReminderSectionCardView
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.settings.SyncYourDataFragment
import com.brarovan.mmh.feature.sync.DeleteReadingsActivity
import com.brarovan.mmh.feature.sync.DeleteReadingsViewModel
import com.mymojohealth.app.R
import customreminder.ui.deleteReminderAndNavigate
import dialogs.ConfirmationDialog
import dispatchers.DispatcherProvider
import gallery.AttachmentGridAdapter
import io.getstream.chat.android.ui.feature.gallery.AttachmentGalleryActivity
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView
import io.getstream.chat.android.ui.feature.search.SearchInputView as SearchInputScreen
import java.time.ZonedDateTime
import jobs.JobCanceller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import pickers.PickerDialog
import timber.log.Timber
import troubleshoot.TroubleshootFragment

/** Shared click listener; [kind] selects which action runs on [target]. */
class ClickRouter(@JvmField val kind: Int, @JvmField val target: Any?) : View.OnClickListener {
    /**
     * The suppression covers the casts to function types in kinds 7 and 23, which cannot be
     * checked at runtime because generic types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Every branch casts target with a plain cast, so a wrong kind/target pairing fails only
        // when the view is clicked, not when the router is built.
        when (kind) {
            // Clears the text and calls onClear only when inputField is non-null; with a null
            // field the click does nothing.
            0 -> (target as SearchInputScreen).let { s -> s.s.inputField?.let { field -> field.text?.clear(); s.onClear() } }
            1 -> (target as LabelArrowRightSectionCardView).onClickListener()
            2 -> (target as MyMojoHealthSectionCardView).let {
                // Only signed-out users trigger the connect action; when signed in, the click is
                // ignored.
                if (!it.isSignedIn()) it.onActionTakenListener(MyMojoHealthSectionCardView.Action.ConnectTapped)
            }
            3 -> (target as NavController).navigateUp()
            4 -> (target as ChannelViewHolder).let { it.channelClickListener.onClick(it.channel) }
            // The deletion runs in the fragment's lifecycleScope, so it is cancelled if that
            // lifecycle is destroyed before it finishes.
            5 -> (target as CustomReminderFragment).let { fragment ->
                fragment.lifecycleScope.launch { deleteReminderAndNavigate(fragment) }
            }
            6 -> (target as CustomReminderSectionCardView).testRepetitionClickListener()
            // A function target here receives the clicked view; kind 23 is the no-argument form.
            7 -> (target as (View) -> Unit).invoke(v)
            8 -> (target as FiltersFragment).apply {
                // Empty search text becomes null rather than an empty string, so applyFilter
                // receives null when there is no query.
                val query = requireBinding().searchField.text?.takeIf { it.isNotEmpty() }?.toString()
                val tags = FiltersFragment.getSelectedChipTexts(requireBinding().tagsChipGroup)
                val sourcesChipGroup = requireBinding().sourcesChipGroup
                // Checked chip ids are resolved back to Chip views, and chips whose tag is not an
                // Option wrapping a ReadingOrigin are dropped. An empty result becomes null, and
                // despite its name this list holds reading origins, not tags.
                val tagsFilter = sourcesChipGroup.checkedChipIds
                    .map { sourcesChipGroup.findViewById<View>(it) as? Chip }
                    .mapNotNullTo(ArrayList()) { (it?.tag as? FiltersViewModel.Option<*>)?.item as? ReadingOrigin }
                    .takeIf { it.isNotEmpty() }
                val mapper = dateRangeChipMapper
                // A time chip must be checked; if none is, this throws and the filter is not
                // applied.
                val selectedTime = FiltersFragment.getSelectedChipTexts(requireBinding().timeChipGroup)?.firstOrNull()
                    ?: throw IllegalStateException("Time cannot be null.")
                // buildOptions yields pairs of preset and label, and the checked chip's text is
                // matched against each label (second) to recover its preset (first).
                val timeRange = mapper.buildOptions().firstOrNull { it.second == selectedTime }?.first
                    ?: throw IllegalStateException("Can't find ReadingsFilter.TimeRange.RangeLength for $selectedTime")

                // Maps the checked visibility chip to its filter value
                val visibility = run {
                    // checkedChipId is View.NO_ID (-1) when no chip is checked, which reaches the
                    // else branch and throws.
                    when (val checkedChipId = requireBinding().visibilityChipGroup.checkedChipId) {
                        R.id.visibilityAllChip -> Filter.Visibility.ALL
                        R.id.visibilityVisibleChip -> Filter.Visibility.VISIBLE
                        R.id.visibilityHiddenChip -> Filter.Visibility.HIDDEN
                        else -> throw IllegalStateException("Can't find Filter.Visibility for $checkedChipId")
                    }
                }
                // The Custom preset uses the fragment's own start and end values, while every
                // other preset is paired with the current time.
                val datesSelection = if (timeRange == DateRangePreset.Custom) {
                    DateSelection(startDate.value, endDate.value)
                } else {
                    DateSelection(ZonedDateTime.now(), timeRange)
                }
                filtersViewModel.applyFilter(query, datesSelection, visibility, tags, tagsFilter, null)
                // Analytics gets bucketed counts rather than values: for example, null or empty
                // tags give "None", one tag gives "One tag" and three tags give "Multiple tags".
                analyticsTracker.logEvent(
                    "readings_filter_applied",
                    mapOf(
                        "time" to datesSelection.preset.label,
                        "tags" to when {
                            tags.isNullOrEmpty() -> "None"
                            tags.size == 1 -> "One tag"
                            else -> "Multiple tags"
                        },
                        "sources" to when {
                            tagsFilter.isNullOrEmpty() -> "None"
                            // A single source is reported as "Manual" when it is
                            // ReadingOrigin.Unknown and as "Meter" for any other origin.
                            tagsFilter.size == 1 -> {
                                when (tagsFilter.firstOrNull()) {
                                    is ReadingOrigin.Unknown -> "Manual"
                                    else -> "Meter"
                                }
                            }

                            else -> "Multiple sources"
                        },
                        "visibility" to visibility.label
                    )
                )
                // Reached only after the filter is applied and the event logged, so any throw
                // above leaves the fragment shown.
                dismiss()
            }

            // The first call pops the current destination, and the login navigation then runs from
            // whichever destination is current after that pop.
            9 -> (target as ConfirmEmailFragment).apply {
                findNavController().navigateUp()
                findNavController().navigate(R.id.loginFragment, null, null)
            }

            10 -> (target as HelpCenterFragment).apply {
                analyticsTracker.logEvent("settings_help_center", mapOf("action" to "Email Us Clicked"))
                // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle email.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"))
                // When no app can handle the intent, startActivity throws
                // ActivityNotFoundException, which is caught so a dialog is shown and the error
                // logged.
                try {
                    startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    showNoEmailAppDialog()
                    Timber.e(e)
                }
            }

            // Launching on the lifecycleScope plus Dispatchers.Main runs the website call on the
            // main thread and cancels it with the fragment's lifecycle.
            11 -> (target as SyncYourDataFragment).let { fragment ->
                fragment.analyticsTracker.logSimpleEvent("user_create_start", "user_create_start")
                (fragment.lifecycleScope + Dispatchers.Main).launch { fragment.openCreateAccountWebsite() }
            }
            12 -> (target as DeleteReadingsActivity).apply {
                // Once the state is Success, cancelling is refused with a long toast and the
                // activity stays open.
                if (viewModel.state.value is DeleteReadingsViewModel.State.Success) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.deleting_readings_toast_cant_cancel),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val model = viewModel
                    // The scope's job is cancelled first; then the device connection is aborted
                    // and the current and pending meter state cleared before the activity
                    // finishes.
                    JobCanceller.cancel(model.scope.coroutineContext.job)
                    model.deviceRepository.abortConnection()
                    val cache = model.meterState
                    cache.current = null
                    cache.pending = null
                    finish()
                }
            }

            // Selection is reported before the menu action, which gets the current index and null
            // for its last two arguments.
            13 -> (target as ChannelOptionsView).let {
                it.channelListener.onChannelSelected(it.channel)
                it.menuListener.onChannelAction(it, it.currentIndex(), null, null)
            }

            // Works as a toggle: a preview job that exists and is not completed is cancelled and
            // the preview hidden. A null job gives null == false, which is false, so a new preview
            // starts.
            14 -> (target as AttachmentGalleryActivity).let { activity ->
                if (activity.previewJob?.isCompleted == false) {
                    activity.previewJob?.cancel()
                    activity.hidePreview()
                } else {
                    activity.binding.statusText.setText(
                        activity.applicationContext.getString(R.string.stream_ui_attachment_gallery_preview_preparing)
                    )
                    activity.binding.statusView.visibility = View.VISIBLE

                    // mutate() gives this drawable its own state, so tinting it black does not
                    // change other uses of the same drawable resource. If the resource lookup
                    // returns null, the button's image is cleared.
                    val closeIcon = ContextCompat.getDrawable(activity.applicationContext, R.drawable.stream_ui_ic_clear)
                        ?.mutate()
                        ?.also { drawable ->
                            drawable.setTint(
                                ContextCompat.getColor(
                                    activity.applicationContext,
                                    R.color.stream_ui_black,
                                )
                            )
                        }
                    activity.binding.closeButton.setImageDrawable(closeIcon)

                    // The attachment is picked by the pager's current page, so the adapter's list
                    // and the pager must stay in step or the index lookup throws.
                    val attachment = activity.adapter.attachments[activity.binding.galleryViewPager.currentItem]
                    when (attachment.type) {
                        "image" -> {
                            val imageUrl = attachment.imageUrl
                            // An image with no URL shows the error and hides the preview instead
                            // of starting a load.
                            if (imageUrl != null) {
                                // Any earlier job is cancelled before the reference is replaced,
                                // so the stored job is always the latest load.
                                activity.previewJob?.cancel()
                                // Image previews load on the IO dispatcher, while video previews
                                // below are launched on Main.
                                activity.previewJob = activity.lifecycleScope.launch(DispatcherProvider.IO) {
                                    activity.loadImagePreview(imageUrl, attachment)
                                }
                            } else {
                                activity.showPreviewError()
                                activity.hidePreview()
                            }
                        }

                        "video" -> {
                            activity.previewJob?.cancel()
                            activity.previewJob = activity.lifecycleScope.launch(DispatcherProvider.Main) {
                                activity.loadVideoPreview(attachment)
                            }
                        }

                        else -> activity.showPreviewError()
                    }
                }
            }

            // The listener, when set, is told of the dismissal before the fragment is dismissed.
            15 -> (target as ActionSheetFragment).let {
                it.listener?.onDismiss()
                it.dismiss()
            }

            // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to an adapter item; the value is forwarded as is.
            16 -> (target as AttachmentGridAdapter.ViewHolder).let { holder ->
                val position = holder.bindingAdapterPosition
                holder.onMediaClick(position)
            }

            17 -> (target as AttachmentSection.ItemViewHolder).let { it.onRemove(it.attachment) }
            18 -> (target as TroubleshootFragment).reload()
            // A null listener makes the click a no-op; the same holds for kind 20.
            19 -> (target as DismissableBannerView).dismissActionClickListener?.invoke()
            20 -> (target as CompletableBannerView).completeButtonClickListener?.invoke()
            21 -> (target as ConfirmationDialog).dismiss()
            22 -> (target as MessageListHeaderView.b_2).let {
                it.a()
            }
            23 -> (target as () -> Unit).let {
                it.invoke()
            }
            24 -> (target as PickerDialog).dismiss()
            else -> (target as Snackbar).context.let {
                // Opens the system app-details screen for this app, identified by a package URI
                // built from the Snackbar context's package name.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", it.packageName, null)
                // FLAG_ACTIVITY_NEW_TASK allows the activity to start from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                it.startActivity(intent)
            }
        }
    }
}
