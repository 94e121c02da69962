/*
 * Lists the signed-in chat user's channels of type patient_hcp or patient_all_hcps, with the most
 * recent last_updated first, in the chat library's ChannelListView. The filter and sort are fixed
 * once at construction and passed to a fragment-scoped ChannelListViewModel, which onViewCreated
 * binds to the view. While resumed, the fragment sets the shared title, logs the screen and raises
 * a global visibility flag that onPause lowers.
 */
package com.brarovan.mmh.feature.chat.ui

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.chat.list.ChannelClickListener
import app.chat.list.ChatItemDelegate
import app.chat.list.HiltChannelListFragment
import com.mymojohealth.app.R
import app.binding2.LinearTextBinding
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModel
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModelFactory
import io.getstream.chat.android.ui.viewmodel.channels.bindView
import javax.inject.Inject
import extensions.FragmentScopes

class ChatChannelListFragment : HiltChannelListFragment() {

    private var binding: LinearTextBinding? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    val viewModel by activityViewModels<ChatViewModel>()

    /**
     * Built lazily once per fragment and used to create every channel row.
     */
    private val viewHolderFactory by lazy { ChatItemDelegate() }

    /**
     * Set only in init, and only when a user is already connected; otherwise it stays null.
     */
    var user: User? = null

    private val queryConfig: ChannelListViewModelFactory

    /**
     * Runs when the fragment is constructed, so the filter captures whichever user is current at
     * that moment; with no user, the filter is null.
     */
    init {
        val filter: FilterObject? = ChatClient.instance().getCurrentUser()?.let {
            user = it
            Filters.and(
                Filters.`in`("type", listOf("patient_hcp", "patient_all_hcps")),
                Filters.`in`("members", it.id)
            )
        }
        queryConfig = ChannelListViewModelFactory(filter, QuerySortByField.descByName("last_updated"))
    }

    /**
     * Created from queryConfig on first access, which is bindView in onViewCreated, and kept for
     * this fragment's lifetime.
     */
    private val channelListViewModel: ChannelListViewModel by viewModels { queryConfig }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat_channels_list, container, false)

        val channelListView = ViewBindings.findChildViewById<ChannelListView>(view, R.id.channelListView)
        // Throws with the resource name if the layout lacks the channel list, so a broken layout
        // fails at inflation rather than later.
        if (channelListView == null) {
            val resourceName = view.resources.getResourceName(R.id.channelListView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = LinearTextBinding(view as LinearLayoutCompat, channelListView, 0)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // ChatBottomSheetFragment collects titleState and shows this text in its title bar.
        viewModel.titleState.value = resources.getString(R.string.chat_your_conversations)
        analyticsTracker.logScreen("Chat Channels List")
        // True only between this screen's onResume and onPause.
        FragmentScopes.channelScreenVisible = true
    }

    override fun onPause() {
        super.onPause()
        FragmentScopes.channelScreenVisible = false
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inflated without a parent, which is why the lint check is suppressed; layout params are
        // supplied when it is set as the loading view.
        val loadingView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_chat_loader, null)
        val binding = checkNotNull(this.binding)
        // secondaryView holds the ChannelListView that was passed to the binding in onCreateView.
        val channelListView = binding.secondaryView as ChannelListView

        channelListView.setLoadingView(
                view = loadingView,
                layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        )

        channelListView.setViewHolderFactory(viewHolderFactory)
        // Both lambdas return false for every channel, which hides the more-options and delete
        // actions on all rows.
        channelListView.setIsMoreOptionsVisible { false }
        channelListView.setIsDeleteOptionVisible { false }
        // Binding to viewLifecycleOwner ties the list updates to the view, so they stop when the
        // view is destroyed.
        channelListViewModel.bindView(channelListView, viewLifecycleOwner)
        // Titles the conversation and opens the clicked channel's messages.
        channelListView.setChannelItemClickListener(ChannelClickListener(this))
    }

    companion object
}
