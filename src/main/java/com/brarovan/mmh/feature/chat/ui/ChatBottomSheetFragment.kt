/*
 * Shows the chat screens in a full-height bottom sheet dialog, with a title bar above a nested
 * fragment container that has its own navigation controller. onCreateView wraps the required child
 * views in a binding, which onViewCreated and the margin helper read and onDestroyView clears.
 * Screens in the container write the activity-scoped ChatViewModel's titleState, which this sheet
 * displays. The up button shows only when the nested back stack has an earlier entry.
 */
package com.brarovan.mmh.feature.chat.ui

import app.analytics.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.chat.list.BottomSheetShowListener
import app.chat.list.HiltBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mymojohealth.app.R
import app.binding2.FragmentHostBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.binding.BindingHelper

class ChatBottomSheetFragment : HiltBottomSheetFragment() {

    /**
     * Non-null from onCreateView until onDestroyView; code that can run outside that window reads
     * it with a safe call.
     */
    var binding: FragmentHostBinding? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Scoped to the activity, so this sheet and the channel list inside its container share the
     * same titleState.
     */
    val viewModel by activityViewModels<ChatViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat_bottom_sheet, container, false)

        // Fails with the id of the first required child view that is missing
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.chatFragmentContainer)
            ?: missingView(R.id.chatFragmentContainer)
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.chatTitleTextView)
            ?: missingView(R.id.chatTitleTextView)
        val backButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.closeChatButton)
            ?: missingView(R.id.closeChatButton)
        val menuButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.titleBarBackButton)
            ?: missingView(R.id.titleBarBackButton)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.titleBarBackground)
            ?: missingView(R.id.titleBarBackground)

        binding = FragmentHostBinding(
            view as ConstraintLayout,
            fragmentContainer,
            titleView,
            backButton,
            menuButton
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val rolesString = viewModel.userDetailsRepository.sharedPreferences
            .getString("currentMmhUsersRolesStringWithSeparators", null)
        // Roles are split on commas with no trimming, so "patient,hcp" gives true, while "patient,
        // hcp" or a missing preference gives false.
        val isHCP = rolesString?.split(",").orEmpty().contains("hcp")
        BindingHelper.reportPair(
            "user_is_hcp",
            isHCP.toString(),
            analyticsTracker,
            "chat_opened"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has already set the binding by the time this runs.
        val binding = checkNotNull(this.binding)

        val chatNavController = binding.fragmentContainer.getFragment<Fragment>().findNavController()

        // These collectors run in the fragment's scope, which can outlast the view, so they update
        // through the nullable binding and do nothing while it is null.
        lifecycleScope.launch {
            chatNavController.currentBackStackEntryFlow.collect {
                // At the nested graph's first screen there is no previous entry, so the up button
                // hides; after navigating deeper it shows, and navigateUp below pops one level.
                this@ChatBottomSheetFragment.binding?.menuButton?.isVisible =
                    chatNavController.previousBackStackEntry != null
            }
        }

        lifecycleScope.launch {
            viewModel.titleState.collect { title ->
                this@ChatBottomSheetFragment.binding?.titleView?.text = title
            }
        }

        binding.menuButton.setOnClickListener {
            chatNavController.navigateUp()
        }

        binding.backButton.setOnClickListener {
            dismiss()
        }
        // The button's width is only measured after layout; if this ran earlier the width would be
        // 0 and the title would get no margins.
        binding.titleView.doOnLayout {
            applyMarginsEquivalentToButtonWidth()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Opens fully expanded and at full height instead of at the peek height.
            setOnShowListener(BottomSheetShowListener(this@ChatBottomSheetFragment))
            // Resizes the dialog window when the keyboard opens, so the message input stays above
            // the keyboard.
            window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    // Keeps the title centred by reserving the title bar button's width on both sides
    private fun applyMarginsEquivalentToButtonWidth() {
        val binding = checkNotNull(this.binding)
        val width = binding.menuButton.width
        val titleView = binding.titleView
        (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(width, params.topMargin, width, params.bottomMargin)
            // Reassigning the params requests a new layout, so the new margins take effect.
            titleView.layoutParams = params
        }
    }

    companion object
}
