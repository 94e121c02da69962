/*
 * Routes many unrelated callback interfaces through one object. Each override casts the stored
 * target to the single type that callback serves, so a hub built around the wrong target throws
 * ClassCastException on its first call. The methods share no state besides that target, and none
 * depends on another having run first. The work covers chat search, message events, resetting
 * dropped-log tables, reacting to a Bluetooth enable result, forwarding bundles and reaction
 * clicks, piping a task outcome into a completion source, a two-branch numeric curve and
 * rescheduling pending events.
 */
package app.bridge

import analytics.BundleListener
import analytics.BundleSource
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import channels.ChannelHandler
import chat.ChatFragment
import chatevents.MessageEvent
import com.google.firebase.messaging.FirebaseMessaging
import com.mymojohealth.app.R
import com.afollestad.materialdialogs.MaterialDialog
import io.InputHandler
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.LinkAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.reactions.edit.internal.EditReactionsView
import io.getstream.chat.android.ui.feature.search.SearchInputView
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView
import java.util.Objects
import messages.MessageFragment
import app.bravemex.BraveMexManager
import c9.EventStore
import reactions.ReactionFilterListener
import app.chat.callbacks.SyncWorker
import app.chat.callbacks.pendingEvents
import state.StateCallback
import app.sync.callbacks.BluetoothEnableDeclinedAction as NotNowClickListener
import app.sync.callbacks.SyncActivityLauncher
import app.sync.callbacks.SyncLaunchRetryAction as UnderstandClickListener
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import topics.TopicSync
import androidx.activity.result.*

class CallbackHub(val target: Any) : DeviceDao, SynchronizationGuard.CriticalSection<Any?>, EventStore.StoreFunction, StateCallback,
    BundleListener, Continuation<Any?, Any?>, OnSuccessListener<Any?>, androidx.activity.result.ActivityResultCallback<Any?>, com.bravemex.core.t_2.a_2,
    ChannelHandler.Callback, SearchInputView.a_2, InputHandler.Callback, MessageListView.r_2,
    LinkAttachmentView.a_2, ReactionFilterListener,
    io.getstream.chat.android.ui.feature.messages.list.reactions.user.internal.a_2.a_3 {

    // An emptied search query brings the channel list back
    override fun a(query: String) {
        // Only an empty query acts; any other text leaves both lists untouched, and a null binding
        // makes the !! throw.
        val fragment = target as ChatFragment
        if (query.length == 0) {
            val binding = fragment.binding!!
            val channelListView: View = binding.channelListView as ChannelListView
            // 0 is View.VISIBLE and 8 is View.GONE, so the channel list reappears and the search
            // results drop out of layout entirely.
            channelListView.setVisibility(0)
            val searchBinding = fragment.binding!!
            val searchResultListView: View = searchBinding.searchResultListView as SearchResultListView
            searchResultListView.setVisibility(8)
        }
    }

    // Given the SQLiteDatabase, it first deletes every row of log_event_dropped, then records the
    // store clock's current time as the last metrics upload; null is returned because no value is
    // needed.
    override fun apply(o: Any?): Any? {
        val store = target as EventStore
        val database = o as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The UPDATE has no WHERE clause, so every row of global_log_event_state gets the same
        // timestamp.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
            .execute()
        return null
    }

    override fun onActivityResult(o: Any?) {
        val launcher = target as SyncActivityLauncher
        val result = o as androidx.activity.result.ActivityResult
        // -1 is Activity.RESULT_OK, meaning Bluetooth was turned on and sync starts at once; any
        // other code, such as a cancel, shows the rationale dialog instead.
        if (result.resultCode == -1) {
            launcher.launchSync()
        } else {
            val dialog = MaterialDialog(launcher.activity)
            dialog.title(R.string.permission_title)
            dialog.message(R.string.bluetooth_prompt_message)
            dialog.positiveButton(R.string.rationale_understand_button, click = UnderstandClickListener(launcher))
            // The negative button's listener receives both the dialog and the launcher, while the
            // positive one gets only the launcher.
            dialog.negativeButton(R.string.not_now, click = NotNowClickListener(dialog, launcher))
            dialog.show()
        }
        // Built and logged after either branch; a result code of 0, for example, yields "Bluetooth
        // was not enabled by user".
        val message = "SyncActivityLauncher: Bluetooth was " + (if (result.resultCode != -1) "not " else "") + "enabled by user"
        BraveMexManager.log("SyncActivityLauncher", message)
    }

    override fun c(message: Message) {
        val fragment = target as MessageFragment
        fragment.viewModel().onEvent(MessageEvent(message))
    }

    // The bundle, null included, goes unchanged to the source's listener.
    override fun onBundle(bundle: Bundle?) {
        (target as BundleSource).listener.onBundle(bundle)
    }

    override fun onSuccess(o: Any?) {
        val messaging = target as FirebaseMessaging
        val topicSync = o as TopicSync
        // Sync is considered only when auto-init is on and the operation queue has a head entry;
        // peek() leaves that entry in the queue.
        if (messaging.isAutoInitEnabled() && topicSync.operationStore.peek() != null) {
            // The flag is read under TopicSync's own monitor, and scheduleSync(0L) asks for an
            // immediate run only when it reads false.
            val scheduled = synchronized(topicSync) {
                topicSync.syncScheduled
            }
            if (!scheduled) {
                topicSync.scheduleSync(0L)
            }
        }
    }

    override fun onReactionClick(reaction: String) {
        val view = target as EditReactionsView
        val listener = view.h1
        // With no listener set, the reaction click is silently dropped.
        if (listener != null) {
            listener.onReactionClick(reaction)
        }
    }

    // Copies a finished task's outcome into the completion source, as a result on success and as
    // its exception otherwise; the continuation itself yields null.
    override fun then(task: Task<Any?>): Any? {
        val sink = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            sink.setResult(task.result)
        } else {
            val exception = task.exception
            // A failed task must carry an exception; a null one throws NullPointerException here
            // instead of reaching setException.
            Objects.requireNonNull(exception)
            sink.setException(exception!!)
        }
        return null
    }

    override fun transform(value: Double): Double {
        val params = target as CurveParams
        val scale = params.scale
        val threshold = params.threshold
        val linearScale = params.linearScale
        // Inverse-shaped curve: at or above threshold*linearScale it takes the exponent-th root,
        // subtracts offset and divides by scale, while below it divides by linearScale. With
        // exponent 2, offset 0, scale 1, threshold 1 and linearScale 2, an input of 4 gives 2.0
        // and an input of 1 gives 0.5.
        return if (value >= threshold * linearScale) {
            (Math.pow(value, 1.0 / params.exponent) - params.offset) / scale
        } else {
            value / linearScale
        }
    }

    override fun execute(): Any? {
        val worker = target as SyncWorker
        // Each event the store reports as pending is handed to the scheduler with 1 as the second
        // argument; an empty result schedules nothing.
        for (event in worker.store.pendingEvents()) {
            worker.scheduler.schedule(event, 1)
        }
        return null
    }
}
