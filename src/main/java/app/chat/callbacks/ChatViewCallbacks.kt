/*
 * Implements several unrelated callbacks on one class, and each reads owner and argument as its
 * own types; kind matters only to execute. A readings refresh starts a cloud sync or stops the
 * spinner. Picked attachments are copied to the cache if needed and turned into Attachment objects
 * for the composer's listener. The message list loads its newest page through the state plugin
 * unless that page has already been reached. The remaining callbacks report a tab selection and
 * either query pending events or record dropped ones.
 */
package app.chat.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.MimeTypeMap

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import attachment.AttachmentMetaData

import io.getstream.result.call.CoroutineCall

import channel.ChannelState
import channel.NewestLoadCallback

import com.brarovan.mmh.feature.readings.ReadingsFragment

import input.TextCallback

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView

import java.io.File
import java.io.FileOutputStream
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import app.binding2.ReadingsBinding as ReadingsLayout

import logging.ChatLog

import messages.MessageListModel
import messages.NewestMessagesAction

import events.DroppedEvent

import pages.ListTabPage

import picker.AttachmentPickerFragment

import plugin.LoadNewestMessagesBlock
import plugin.PluginScopes

import strings.StringConcat

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as SyncGuard

import tabs.TabContainer
import tabs.TabState

import com.google.android.datatransport.runtime.TransportContext as DeliveryContext

/**
 * Callbacks for the readings refresh, the attachment selection, the message list, the tab input and
 * the event uploader. [kind] selects the uploader work done in [execute].
 */
class ChatViewCallbacks(
  @JvmField val owner: Any,
  @JvmField val kind: Int,
  @JvmField val argument: Any,
) :
  SyncGuard.CriticalSection<Any?>,
  SwipeRefreshLayout.OnRefreshListener,
  TextCallback,
  MessageListView.h0_2 {

  /**
   * A sync starts only when ConnectivityManager reports an active network; otherwise the spinner
   * is stopped at once, since SwipeRefreshLayout keeps spinning until told to stop.
   */
  override fun onRefresh() {
    val fragment = owner as ReadingsFragment
    val ui = argument as ReadingsLayout
    if (fragment.requireContext().getSystemService(ConnectivityManager::class.java).activeNetwork != null) fragment.mainViewModel.value.syncWithCloud(true)
    else ui.swipeRefreshLayout.setRefreshing(false)
  }

  /**
   * Each AttachmentMetaData becomes one Attachment, and the finished list goes to the composer's
   * selection listener in a single call; items that have a uri but no file are first copied into a
   * local cache file.
   */
  fun sendAttachments(attachments: List<*>) {
    val composer = owner as MessageComposerView
    val fragment = argument as AttachmentPickerFragment
    val attachmentSelectionListener = composer.attachmentSelectionListener
    val output = ArrayList<Attachment>(attachments.size)
    for (item in attachments) {
      val metaData = item as AttachmentMetaData
      val context: Context = fragment.e0()
      // The pattern gives the time of day as digits, for example 14:05:09.123 becomes "140509123",
      // which goes into the cache folder name.
      val format: Format = SimpleDateFormat("HHmmssSSS", Locale.US)
      val uri = metaData.uri
      var file = metaData.file
      // With neither a file nor a uri, the attachment is built with a null file.
      if (file == null && uri == null) {
        file = null
      } else if (file == null) {
        // Copy the content behind the uri into a fresh cache folder.
        val directory = File(
          context.getCacheDir(),
          com.bravemex.core.j_2.b("STREAM_", format.format(Date().getTime())),
        )
        directory.mkdirs()
        val title = metaData.title
        // When the title has no dot, substringAfterLast returns the whole title, so the extension
        // is empty only for an empty title or one ending in a dot, such as "photo.".
        val extension = if (title != null) title.substringAfterLast('.', title) else null
        val rawName = metaData.title
        var fileName =
          if (rawName != null)
            // Spaces, parentheses and slashes become underscores, for example "My (1)/a.png"
            // becomes "My__1__a.png".
            rawName.replace(" ", "_").replace("(", "_").replace(")", "_").replace("/", "_")
          else null
        val mimeType = metaData.mimeType
        // When the title gives no extension, the extension that MimeTypeMap gives for the MIME
        // type is joined on after a dot.
        if (extension.isNullOrEmpty() && !mimeType.isNullOrEmpty()) {
          fileName =
            StringConcat.concat(
              fileName,
              ".",
              MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType),
            )
        } else if (fileName == null) {
          fileName = ""
        }
        file = File(directory, fileName)
        // The uri cannot be null here: the case with both values null was handled above, and this
        // branch runs only when the file is null. If the resolver returns no stream the copy is
        // skipped, and use closes both streams.
        val inputStream = context.getContentResolver().openInputStream(uri!!)
        inputStream?.use { input ->
          FileOutputStream(file).use { output2 -> input.copyTo(output2) }
        }
      }
      val type = metaData.type
      var name = metaData.title
      // The display name falls back to the file's name, or to an empty string when there is no
      // file.
      if (name == null) {
        name = file?.getName() ?: ""
      }
      val fileSize = metaData.size.toInt()
      val mimeType = metaData.mimeType
      val title = metaData.title
      val attachment =
        Attachment(
          null,
          null,
          null,
          null,
          null,
          null,
          null,
          mimeType,
          fileSize,
          title,
          null,
          type,
          null,
          null,
          name,
          null,
          null,
          null,
          file,
        )
      output.add(attachment)
    }
    attachmentSelectionListener.invoke(output)
  }

  /**
   * The newest page is loaded only when the controller is not busy and the channel state does not
   * show that the newest messages were reached; in every other case NewestMessagesAction runs at
   * once.
   */
  override fun e() {
    val model = owner as MessageListModel
    val view = argument as MessageListView
    val onNewestLoaded = NewestMessagesAction(view)
    val controller = model.controller
    val messageLimit = controller.messageLimit
    if (!controller.isBusy()) {
      val state = controller.stateHolder.channelState.value as ChannelState?
      val newestReached = state?.newestMessagesReached()
      // A missing state or a missing flag counts as not reached, so a load is tried.
      if (state == null || newestReached == null || !(newestReached.value as Boolean)) {
        val client = controller.client
        val cid = controller.cid
        // The level-2 log line is built only when the validator allows that level for this tag.
        if (ChatLog.validator.isLoggable(2, "Chat:Client-StatePlugin")) {
          ChatLog.writer.log(
            2,
            "Chat:Client-StatePlugin",
            "[loadNewestMessages] cid: " + cid + ", messageLimit: " + messageLimit + ", userPresence: true",
            null,
          )
        }
        CoroutineCall(
            client.scopeFor(PluginScopes.STATE),
            LoadNewestMessagesBlock(cid, client, messageLimit, true, null),
          )
          .enqueue(NewestLoadCallback(onNewestLoaded, 0, controller))
        // Returning here skips the direct call below, so on this path the action goes only to
        // NewestLoadCallback.
        return
      }
    }
    onNewestLoaded.invoke()
  }

  /**
   * Same as the other tab callbacks, but for a ListTabPage; the typed text is not used.
   */
  override fun f(s: String) {
    val container = owner as TabContainer
    val page = argument as ListTabPage
    val i = ListTabPage.TYPE_ID
    container.listener().onSelected((page.currentState() as TabState.Ready).value)
  }

  /**
   * Kind 0 returns whether the store holds pending events for the delivery context. Any other kind
   * reads argument as a map from String keys to Int counts, records them and returns null.
   */
  override fun execute(): Any? {
    return when (kind) {
      0 -> {
        val uploader = owner as EventUploader
        val context = argument as DeliveryContext
        uploader.eventStore.hasPendingEventsFor(context)
      }
      else -> {
        val uploader = owner as EventUploader
        val droppedCounts = argument as Map<*, *>
        for (entry in droppedCounts.entries) {
          // Each count is recorded with reason INVALID_PAYLOD under its key as given, for example
          // "k" to 3 records 3 dropped events for "k".
          val count = (entry.value as Int).toLong()
          val reason = DroppedEvent.Reason.INVALID_PAYLOD
          val key = entry.key as String
          uploader.metricsStore.recordLogEventDropped(count, reason, key)
        }
        null
      }
    }
  }
}
