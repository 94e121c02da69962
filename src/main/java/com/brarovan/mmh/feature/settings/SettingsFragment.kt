/*
 * Builds the settings screen by inflating its layout into a binding and wiring each section card,
 * tile and chat switch to a handler object, a URL opener or an info dialog. In onViewCreated, the
 * two chat switches are seeded from stored preferences before their listeners are attached. The
 * fragment then starts a settings refresh on the IO dispatcher inside the settings view model's
 * scope. The view models are obtained at activity level, so the state they hold is shared with the
 * activity's other fragments and outlives this fragment.
 */
package com.brarovan.mmh.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.clicks.ChatClickListener
import app.dashboard.DisposableViewModel
import databinding.FragmentSettingsBinding
import app.notifications.NotificationPermissionPrompter
import app.fragment.hilt.ChatFabToggleHandler
import app.fragment.hilt.ChatNotificationsToggleHandler
import app.fragment.hilt.OpenMeterAction
import app.fragment.hilt.OpenNotificationsListAction
import app.fragment.hilt.OpenReadingsDataAction
import app.fragment.hilt.SectionCardClickHandler
import app.fragment.hilt.SettingsBaseFragment
import app.fragment.hilt.SettingsItemSelectedHandler
import app.fragment.hilt.SettingsValueChangedHandler
import app.fragment.hilt.observeDataCoroutine
import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.common.view.LabelArrowRightSectionCardView
import com.brarovan.mmh.common.view.settings.ChatSectionCardView
import com.brarovan.mmh.common.view.settings.MyMojoHealthSectionCardView
import com.brarovan.mmh.common.view.settings.RatioTypeSectionCardView
import com.brarovan.mmh.common.view.settings.SettingsTileView
import com.brarovan.mmh.common.view.settings.UnitsSectionCardView
import com.brarovan.mmh.feature.chat.ui.ChatViewModel
import com.brarovan.mmh.feature.main.MainViewModel
import com.brarovan.mmh.feature.supplies.SuppliesViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.openUrl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@AndroidEntryPoint
class SettingsFragment : SettingsBaseFragment() {

    /**
     * Hilt injects this field when the fragment attaches; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var navigator: NotificationPermissionPrompter

    /**
     * activityViewModels scopes these to the hosting activity, so every fragment of that activity
     * gets the same instances.
     */
    val settingsViewModel by activityViewModels<SettingsViewModel>()
    val mainViewModel by activityViewModels<MainViewModel>()
    val chatViewModel by activityViewModels<ChatViewModel>()
    private val featureViewModel by activityViewModels<DisposableViewModel>()
    private val suppliesViewModel by activityViewModels<SuppliesViewModel>()
    /**
     * The lazy value is computed on first access and cached, so a first read while the view is
     * null keeps null and later navigate calls do nothing.
     */
    val navController by lazy { view?.findNavController() }

    /**
     * The view's binding; throws IllegalStateException outside the view's lifecycle.
     */
    val binding: FragmentSettingsBinding
        /**
         * Casts whatever requireBinding returns, so a binding of any other type throws
         * ClassCastException here.
         */
        @JvmName("settingsBinding") get() = requireBinding() as FragmentSettingsBinding

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen from another one logs it again.
        analyticsTracker.logScreen("Settings")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the coroutine is tied to the view lifecycle, it is cancelled when the view is
        // destroyed, and each new view launches its own.
        viewLifecycleOwner.lifecycleScope.launch {
            observeDataCoroutine()
        }

        (binding as FragmentSettingsBinding).apply {
            // Formats the app_version string resource with the two arguments passed here.
            val appVersion = resources.getString(R.string.app_version, "1.10.0", 1432)
            appVersionTextView.text = appVersion
            mmhSectionCardView.onActionTakenListener = SectionCardClickHandler(this@SettingsFragment)
            notificationsSectionCardView.onClickListener = OpenNotificationsListAction(this@SettingsFragment)
            // The tile body and its open button lead to different places: a tap on the tile goes
            // to ChatClickListener, and a tap on the button opens a URL.
            helpCenterTile.setOnClickListener(ChatClickListener(3, this@SettingsFragment))
            helpCenterTile.openButton.setOnClickListener {
                openUrl("https://help.vendor.example")
            }
            howtoVideosTile.openButton.setOnClickListener {
                openUrl("https://videos.vendor.example")
            }

            unitsSectionCardView.onUnitChangedListener = SettingsItemSelectedHandler(this@SettingsFragment)

            ratioTypeCardView.onRatioTypeChangedListener = SettingsValueChangedHandler(this@SettingsFragment)

            // Shows the ratio type description through the companion's dialog, which has a single
            // OK button.
            ratioTypeCardView.onInfoTappedListener = {
                showAlertDialog(this@SettingsFragment, R.string.ratio_type_description)
            }

            meterSectionCardView.onClickListener = OpenMeterAction(this@SettingsFragment)
            readingsSectionCardView.onClickListener = OpenReadingsDataAction(this@SettingsFragment)

            // Returns false when the key has never been written.
            val pushNotificationsEnabled = settingsViewModel.userDetailsRepository.sharedPreferences
                .getBoolean("chatPushNotificationsAreEnabled", false)
            // Reads the flow's current value once, so later emissions do not move the switch.
            val showTags = settingsViewModel.userDetailsRepository.shouldAlwaysShowChatFabFlow.value
            // A new handler is built for each toggle and called with the new checked state.
            val onPushNotificationsChecked: (Boolean) -> Unit = {
                ChatNotificationsToggleHandler(this@SettingsFragment)(it)
            }
            val onTagsChecked: (Boolean) -> Unit = { enable ->
                ChatFabToggleHandler(this@SettingsFragment)(enable)
            }
            val onOpenChatClicked: () -> Unit = {
                navController?.navigate(R.id.chatFragment)
            }

            // The open-chat button is visible only while the chat FAB is not forced on. For
            // example, if showTags is true, this passes false and hides the button.
            chatSection.setOpenChatVisible(!showTags)
            val chatBinding = chatSection.binding
            // The binding exposes these views with general types, so the layout must supply a
            // SwitchCompat here or the cast throws.
            val pushNotificationsSwitch = chatBinding.buttonView as SwitchCompat
            // The checked state is set before any listener is attached, so loading the stored
            // values does not call the toggle handlers.
            pushNotificationsSwitch.isChecked = pushNotificationsEnabled
            val tagsSwitch = chatBinding.tagsView as SwitchCompat
            tagsSwitch.isChecked = showTags
            pushNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
                onPushNotificationsChecked(isChecked)
            }
            // Updates the visibility of the open-chat button before the handler runs, keeping the
            // button the opposite of the tags switch.
            tagsSwitch.setOnCheckedChangeListener { _, isChecked ->
                chatSection.setOpenChatVisible(!isChecked)
                onTagsChecked(isChecked)
            }
            (chatBinding.flexView as MaterialButton).setOnClickListener {
                onOpenChatClicked()
            }
        }

        val model = settingsViewModel
        (model.viewModelScope + Dispatchers.IO).launch {
            model.refreshSettings()
        }
    }

    // Inflates the layout and binds its views; a missing required view fails with its resource name.
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // With a null parent, the inflated root is created without layout params from a parent.
        val view = inflater.inflate(R.layout.fragment_settings, null, false)
        // missingId is moved forward before each lookup, so an early exit names the view that
        // failed. For example, if chatSection is absent, missingId still equals R.id.chatSection
        // when the exception is built.
        var missingId = R.id.appVersionTextView
        run bind@{
            val appVersionTextView =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.appVersionTextView) ?: return@bind
            missingId = R.id.chatSection
            val chatSection =
                ViewBindings.findChildViewById<ChatSectionCardView>(view, R.id.chatSection) ?: return@bind
            missingId = R.id.chatTextView
            val chatTextView =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.chatTextView) ?: return@bind
            missingId = R.id.dataTextView
            // Some views are only checked for presence and are not passed into the binding.
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dataTextView) ?: return@bind
            missingId = R.id.guideline
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) ?: return@bind
            missingId = R.id.helpCenterTile
            val helpCenterTile =
                ViewBindings.findChildViewById<SettingsTileView>(view, R.id.helpCenterTile) ?: return@bind
            missingId = R.id.howtoVideosTile
            val howtoVideosTile =
                ViewBindings.findChildViewById<SettingsTileView>(view, R.id.howtoVideosTile) ?: return@bind
            missingId = R.id.meterSectionCardView
            val meterSectionCardView =
                ViewBindings.findChildViewById<LabelArrowRightSectionCardView>(view, R.id.meterSectionCardView)
                    ?: return@bind
            missingId = R.id.mmhSectionCardView
            val mmhSectionCardView =
                ViewBindings.findChildViewById<MyMojoHealthSectionCardView>(view, R.id.mmhSectionCardView)
                    ?: return@bind
            missingId = R.id.mmhSectionTextView
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.mmhSectionTextView) ?: return@bind
            missingId = R.id.notificationsSectionCardView
            val notificationsSectionCardView =
                ViewBindings.findChildViewById<LabelArrowRightSectionCardView>(
                    view,
                    R.id.notificationsSectionCardView
                ) ?: return@bind
            missingId = R.id.ratioTypeCardView
            val ratioTypeCardView =
                ViewBindings.findChildViewById<RatioTypeSectionCardView>(view, R.id.ratioTypeCardView)
                    ?: return@bind
            missingId = R.id.readingsSectionCardView
            val readingsSectionCardView =
                ViewBindings.findChildViewById<LabelArrowRightSectionCardView>(view, R.id.readingsSectionCardView)
                    ?: return@bind
            missingId = R.id.remindersTextView
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.remindersTextView) ?: return@bind
            // The root must be a ScrollView; any other root type throws ClassCastException.
            val rootView = view as ScrollView
            missingId = R.id.unitsSectionCardView
            val unitsSectionCardView =
                ViewBindings.findChildViewById<UnitsSectionCardView>(view, R.id.unitsSectionCardView)
                    ?: return@bind
            missingId = R.id.unitsTextView
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.unitsTextView) ?: return@bind
            // This return leaves inflateBinding itself, so the throw below runs only if a lookup
            // returned null.
            return FragmentSettingsBinding(
                rootView,
                appVersionTextView,
                chatSection,
                chatTextView,
                helpCenterTile,
                howtoVideosTile,
                meterSectionCardView,
                mmhSectionCardView,
                notificationsSectionCardView,
                ratioTypeCardView,
                readingsSectionCardView,
                unitsSectionCardView
            )
        }
        // Turns the numeric ID into its full resource name so the error message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Instance shortcut that passes this fragment to the companion function.
     */
    fun showAlertDialog(@StringRes messageId: Int) = showAlertDialog(this, messageId)

    private companion object {

        const val defaultValue = 0

        @JvmStatic
        fun showAlertDialog(fragment: SettingsFragment, @StringRes messageId: Int) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // dialog is built.
            val dialog = MaterialDialog(fragment.requireContext())
            dialog.message(messageId)
            // The positive button only dismisses the dialog; nothing else happens when it is
            // pressed.
            dialog.positiveButton(R.string.ok_button_text) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
