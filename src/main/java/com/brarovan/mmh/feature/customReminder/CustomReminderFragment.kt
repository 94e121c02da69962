/*
 * Shows and edits one custom reminder, with its state in a view model shared with the host
 * activity. On view creation the fragment clears any custom title left from an earlier visit and
 * republishes state. It then starts loading the reminder named by the navigation argument and
 * collects the state while started, copying its strings into the settings card and the title. Taps
 * and title edits on the card go to action objects that receive this fragment. The binding is
 * built by hand, and inflation fails with the first required view that is absent.
 */
package com.brarovan.mmh.feature.customReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.binding2.CustomReminderBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import customreminder.ui.BaseFragment
import customreminder.ui.CustomReminderFragmentArgs
import customreminder.ui.deleteReminderAndNavigate
import customreminder.ui.navigateBack
import customreminder.ui.NoteChangeListener
import customreminder.ui.ShowOptionSheetAction
import customreminder.ui.ShowRepeatAction
import customreminder.ui.ShowTimePickerAction
import customreminder.ui.setCurrentReminderCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomReminderFragment :
    BaseFragment<CustomReminderBinding>() {

    /**
     * Declared lateinit, so it must be assigned before onResume reads it, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Scoped to the activity, so fields set in an earlier visit to this screen are still there
     * when the view is recreated.
     */
    val viewModel: CustomReminderViewModel by activityViewModels()
    private val navArgs by navArgs<CustomReminderFragmentArgs>()
    /**
     * A getter, so every access calls requireBinding again rather than caching a reference.
     */
    private val binding: CustomReminderBinding get() = requireBinding()

    companion object {}

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Settings Custom Reminder")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing the title before publishing makes the first collected state fall back to the
        // default title instead of one typed earlier.
        viewModel.customTitle = null
        viewModel.publishUiState()
        val customReminderIdToEdit = navArgs.customReminderIdToEdit
        // Runs on the IO dispatcher in the view model's scope, so the load keeps going if the view
        // is destroyed first and stops only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            setCurrentReminderCoroutine(
                reminderId = customReminderIdToEdit,
                viewModel = viewModel,
            )
        }

        // Collection pauses while the view is below STARTED; uiState is a StateFlow, so the latest
        // state is delivered as soon as collection starts or resumes.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { uiState ->
                val settingsSection = binding.settingsSection
                val sectionBinding = settingsSection.binding
                sectionBinding.selectedTestOptionTV.text = uiState.testOption
                sectionBinding.selectedTestTimeTV.text = uiState.testTime
                sectionBinding.selectedTestRepetitionTV.text = uiState.testRepetition
                val manualTimeLayout = sectionBinding.manualTimeLayout
                // A non-null manual time shows the row with that text. Null sets GONE, which also
                // removes the row's space from the layout.
                uiState.manualTime?.let { manualTime ->
                    (manualTimeLayout.rootGroup as LinearLayout).visibility = View.VISIBLE
                    (manualTimeLayout.auxView as MaterialTextView).text = manualTime
                } ?: run {
                    (manualTimeLayout.rootGroup as LinearLayout).visibility = View.GONE
                }
                // A null custom title leaves the input as it is, so the user's typing is not
                // cleared.
                uiState.customTitle?.let { customTitle ->
                    val customTitleTextInput = sectionBinding.customTitleTextInput
                    // Only overwrite the input when it differs, so typing isn't interrupted
                    if (customTitleTextInput.text.toString() != customTitle) {
                        customTitleTextInput.setText(customTitle)
                    }
                }
                settingsSection.invalidate()
                // For example, while customTitle is null the heading shows the generated default
                // title.
                binding.titleText.text = uiState.customTitle ?: uiState.defaultTitle
            }
        }

        // The card reads these properties when a tap happens, so assigning them after its click
        // handlers were installed still takes effect.
        binding.settingsSection.testOptionClickListener = ShowOptionSheetAction(this)
        binding.settingsSection.customTitleInputChangedListener = NoteChangeListener(this)
        binding.settingsSection.testTimeClickListener = ShowTimePickerAction(this)
        binding.settingsSection.testRepetitionClickListener = ShowRepeatAction(this)
        // Both buttons launch in the fragment's lifecycleScope, not the view's, so the work is
        // cancelled only when the fragment is destroyed.
        binding.saveButton.setOnClickListener { lifecycleScope.launch { navigateBack() } }
        binding.deleteButton.setOnClickListener { lifecycleScope.launch { deleteReminderAndNavigate(this@CustomReminderFragment) } }

    }

    /**
     * Inflates with no parent, then checks each required view in a fixed order and records its ID
     * in missingId before looking it up. Two title views are only checked for presence and are not
     * stored in the binding. The root must be a ScrollView.
     */
    override fun inflateBinding(inflater: LayoutInflater): CustomReminderBinding {
        val view = inflater.inflate(R.layout.fragment_custom_reminder, null, false)
        var missingId = R.id.customReminderSettingsSection
        val settingsSection = ViewBindings.findChildViewById<CustomReminderSectionCardView>(view, missingId)
        if (settingsSection != null) {
            missingId = R.id.customReminderSettingsTitleTV
            if (ViewBindings.findChildViewById<MaterialTextView>(view, missingId) != null) {
                missingId = R.id.customReminderTitleTextTV
                val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (titleText != null) {
                    missingId = R.id.customReminderTitleTitleTV
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, missingId) != null) {
                        missingId = R.id.deleteReminderButton
                        val deleteButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                        if (deleteButton != null) {
                            missingId = R.id.saveReminderButton
                            val saveButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
                            if (saveButton != null) {
                                return CustomReminderBinding(
                                    view as ScrollView,
                                    settingsSection,
                                    titleText,
                                    deleteButton,
                                    saveButton,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first failed lookup. For example, if the settings section exists but
        // customReminderSettingsTitleTV does not, the message names customReminderSettingsTitleTV.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
