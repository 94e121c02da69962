/*
 * Hosts a single channel's message list and composer. onCreateView inflates the layout, checks
 * that both required child views exist, and keeps them in a LinearRowBinding. onViewCreated binds
 * each view to its own view model. Both view models are built by one lazily created factory
 * configured with the channel id from the navigation arguments, and both are stored in this
 * fragment's own ViewModelStore. onResume and onPause log the screen and set a shared visibility
 * flag for as long as the fragment is in the foreground.
 */
package com.brarovan.mmh.feature.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.binding2.LinearRowBinding
import app.chat.ChatMessageListener
import app.chat.list.ChatMessagingFragmentArgs
import app.chat.list.HiltMessagingFragment
import app.chat.list.MessageClickListener
import com.mymojohealth.app.R
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import messages.ComposerViewModel
import messages.MessagesViewModel
import messages.ChatViewModelFactory
import composer.MessageComposerViewModelBinding
import messages.MessageListViewModelBinding
import client.ChatClientConfig
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import extensions.FragmentScopes
import kotlin.LazyThreadSafetyMode

class ChatMessagingFragment : HiltMessagingFragment(){

    /**
     * Non-null only from onCreateView until onDestroyView; onViewCreated relies on this with a
     * non-null assertion.
     */
    var binding: LinearRowBinding? = null

    companion object

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = inflater.inflate(
            R.layout.fragment_chat_messaging,
            container,
            false
        )
        // Tracks which lookup is in progress so the exception below names the view that was
        // actually missing; it switches to the list id only after the composer is found.
        var missingId = R.id.messageComposerView
        val messageComposer = ViewBindings.findChildViewById<MessageComposerView>(inflatedView, missingId)
        if (messageComposer != null) {
            missingId = R.id.messageListView
            val messageList = ViewBindings.findChildViewById<MessageListView>(inflatedView, missingId)
            if (messageList != null) {
                // The root is cast to LinearLayoutCompat, so the layout root must be one;
                // onViewCreated later reads secondaryView as the list and rootGroup as the
                // composer, so these arguments must land in those properties or its casts fail.
                val layoutBinding = LinearRowBinding(0, inflatedView as LinearLayoutCompat, messageList, messageComposer)
                binding = layoutBinding
                val root = layoutBinding.root
                return root
            }
        }
        // Reached only when a lookup returned null; for example a missing composer leaves
        // missingId at messageComposerView, and its resource name goes into the message.
        val resourceName = inflatedView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // itself may live on in the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Chat Messaging")
        // The flag is true only between onResume and onPause, so other code can tell whether this
        // screen is in the foreground.
        FragmentScopes.chatScreenVisible = true
    }

    override fun onPause() {
        super.onPause()
        FragmentScopes.chatScreenVisible = false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.let { layoutBinding ->
            val messageList = layoutBinding.secondaryView as MessageListView
            messageList.setMessageLongClickListener(MessageClickListener())
            messageList.setShowAvatarPredicate(ChatMessageListener())
            // Binding to viewLifecycleOwner stops the list's observation when the view is
            // destroyed, not when the fragment is.
            MessageListViewModelBinding.bind(messagesViewModel, messageList, viewLifecycleOwner)

            val messageComposer = layoutBinding.rootGroup as MessageComposerView
            MessageComposerViewModelBinding.bind(composerViewModel, messageComposer, viewLifecycleOwner)
        }
    }

    private val argsLazy by navArgs<ChatMessagingFragmentArgs>()

    /**
     * Created on first view model access, which needs an attached context and the nav arguments;
     * both view models reuse this one factory instance.
     */
    private val chatClientLazy by lazy {
        ChatViewModelFactory(
            context = requireContext(),
            cid = argsLazy.channelId,
            config = ChatClientConfig.default()
        )
    }
    /**
     * The fragment itself serves as the store owner; no locking, as it is touched only from the
     * main thread when the view models are first accessed.
     */
    private val storeOwner by lazy(LazyThreadSafetyMode.NONE) {
        this as ViewModelStoreOwner
    }

    /**
     * Stored in this fragment's ViewModelStore, so the view model lasts across this fragment's
     * recreation but is not shared with the activity; extras fall back to Empty if the owner
     * supplies none.
     */
    private val messagesViewModel: MessagesViewModel by createViewModelLazy(
        MessagesViewModel::class,
        { storeOwner.viewModelStore },
        extrasProducer = {
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { chatClientLazy })

    /**
     * Uses the same store, extras and factory as the list view model, so both are created against
     * the same channel id.
     */
    private val composerViewModel: ComposerViewModel by createViewModelLazy(
        ComposerViewModel::class,
        { storeOwner.viewModelStore },
        extrasProducer = {
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { chatClientLazy })

}
