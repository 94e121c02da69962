/*
 * Shows a Lottie loading view while chat connects, then moves to the channels list. It shares the
 * activity-scoped ChatViewModel with the other chat screens. When the view is created, it sets the
 * shared title and checks channelsState: if it is already true, it navigates at once. Otherwise it
 * watches the flow and navigates on the first true value seen while resumed.
 */
package com.brarovan.mmh.feature.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.chat.list.HiltLoaderFragment
import com.airbnb.lottie.LottieAnimationView
import com.mymojohealth.app.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatLoaderFragment : HiltLoaderFragment(){
    /**
     * Scoped to the activity, so the title and connection flags written or read here are the same
     * instances other fragments in that activity see.
     */
    private val viewModel: ChatViewModel by activityViewModels()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.view_chat_loader,
            container, false
        ) ?: throw NullPointerException("rootView")
        // The cast requires the root of view_chat_loader to be a LottieAnimationView; any other
        // root type throws ClassCastException here.
        return rootView as LottieAnimationView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Writes through the mutable alias, so anything collecting the view model's title sees the
        // connecting text.
        viewModel.titleState.value = getString(R.string.chat_connecting_title)

        val channelState = viewModel.channelsState
        // Reads the current value once: true skips collection entirely, so no coroutine is started
        // for an already-connected chat.
        if (channelState.value){
            findNavController().navigate(R.id.chatChannelsListFragment)
        }
        else {
            // This runs on the fragment's lifecycleScope, not the view's, and collects only while
            // the fragment is resumed, starting again with the current value on each resume.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.channelsState.collect { isConnected ->
                        if (isConnected) {
                            // only navigate while the fragment is resumed; navigation failures are ignored
                            if (isResumed) {
                                runCatching {
                                    findNavController().navigate(R.id.chatChannelsListFragment)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
