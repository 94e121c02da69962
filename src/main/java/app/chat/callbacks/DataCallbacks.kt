/*
 * Implements several unrelated callbacks on one class, and each casts owner and argument to its
 * own types; kind picks the tab page type in f. The main path reads a batch of stored events from
 * SQLite. It first takes the context's own priority, tops up from the other priorities, then adds
 * each event's metadata rows. Other entries hand a Firebase token on as a PushDevice, report tab
 * selections, clear a pending request key, and load events through the uploader.
 */
package app.chat.callbacks

import android.database.sqlite.SQLiteDatabase

import delivery.Priority

import input.TextCallback

import io.getstream.chat.android.ui.feature.search.SearchInputView

import messaging.RequestDeduplicator

import pages.FeedTabPage
import pages.GridTabPage

import push.FirebaseTokenFetcher
import chat.push.PushDevice
import push.PushProvider

import rows.RowCollector

import store.PersistedEvent
import store.SimplePersistedEvent
import store.SqlEventStore

import sync.SyncGuard

import tabs.TabContainer
import tabs.TabState

import tasks.CompletionListener
import com.google.android.gms.tasks.Task
import tasks.ResultTransform

import transport.DeliveryContext

/**
 * Callbacks for the event store queries, the push token request, the tab input and the request
 * bookkeeping. [kind] selects the tab page handled in [f].
 */
class DataCallbacks(
  @JvmField val owner: Any,
  @JvmField val kind: Int,
  @JvmField val argument: Any,
) :
  SyncGuard.Section,
  SqlEventStore.SqlFunction,
  ResultTransform,
  CompletionListener,
  SearchInputView.b_2,
  TextCallback {

  /**
   * Fills up to loadBatchSize events. For example, with a batch of 100 and 60 found at the
   * context's priority, the next priority in Priority.values() order is asked for 40, and the loop
   * stops once no room is left.
   */
  override fun apply(o: Any?): Any {
    val store = owner as SqlEventStore
    val context = argument as DeliveryContext
    val database = o as SQLiteDatabase
    val config = store.config
    val list = store.loadEvents(database, context, config.loadBatchSize())
    // Fill the remaining batch with events of the other priorities.
    for (priority in Priority.values()) {
      if (priority != context.priority()) {
        val remaining = config.loadBatchSize() - list.size
        if (remaining <= 0) {
          break
        }
        val builder = DeliveryContext.builder()
        builder.setBackendName(context.backendName())
        builder.setPriority(priority)
        // The backend name and extras are copied, so only the priority differs from the caller's
        // context.
        builder.extras = context.extras()
        list.addAll(store.loadEvents(database, builder.build(), remaining))
      }
    }
    val metadataMap = HashMap<Long, Set<SqlEventStore.Metadata>>()
    // This builds a filter such as "event_id IN (3,7,9)"; with no events it becomes "event_id IN
    // ()".
    val stringBuilder = StringBuilder("event_id IN (")
    for (i in 0 until list.size) {
      stringBuilder.append((list[i] as PersistedEvent).id())
      if (i < list.size - 1) {
        stringBuilder.append(',')
      }
    }
    stringBuilder.append(')')
    // The metadata rows are collected into metadataMap, keyed by event id.
    SqlEventStore.readCursor(
      database.query(
        "event_metadata",
        arrayOf("event_id", "name", "value"),
        stringBuilder.toString(),
        null,
        null,
        null,
        null,
      ),
      RowCollector(2, metadataMap),
    )
    // Events that have metadata are replaced in place by copies carrying it, with the same id,
    // context and list position; events without metadata are left as they were.
    val listIterator = list.listIterator()
    while (listIterator.hasNext()) {
      val next = listIterator.next() as PersistedEvent
      if (!metadataMap.containsKey(next.id())) {
        continue
      }
      val eventBuilder = next.event().toBuilder()
      for (metadata in metadataMap[next.id()]!!) {
        eventBuilder.addMetadata(metadata.name, metadata.value)
      }
      listIterator.set(SimplePersistedEvent(next.id(), next.context(), eventBuilder.build()))
    }
    return list
  }

  /**
   * A successful task passes a PushDevice, built from the token and the fetcher's provider name,
   * to the callback. A failed task is only logged, so the callback is never invoked.
   */
  override fun onComplete(task: Task<Any?>) {
    val fetcher = owner as FirebaseTokenFetcher
    @Suppress("UNCHECKED_CAST")
    val onPushDeviceGenerated = argument as (PushDevice) -> Unit
    val successful = task.isSuccessful()
    val logger = fetcher.logger
    if (successful) {
      if (logger.validator.isLoggable(3, logger.tag)) {
        logger.writer.log(3, logger.tag, "Firebase returned token successfully", null)
      }
      val token = task.result() as String
      val provider = PushProvider.FIREBASE
      val providerName = fetcher.providerName
      onPushDeviceGenerated.invoke(PushDevice(token, providerName))
    } else {
      if (logger.validator.isLoggable(3, logger.tag)) {
        logger.writer.log(3, logger.tag, "Error: Firebase didn't returned token", null)
      }
    }
  }

  /**
   * Kind 5 handles a GridTabPage and any other kind a FeedTabPage; both forward the page's ready
   * value and ignore the text.
   */
  override fun f(s: String) {
    when (kind) {
      5 -> {
        val container = owner as TabContainer
        val page = argument as GridTabPage
        val i = GridTabPage.TYPE_ID
        container.listener().onSelected((page.currentState() as TabState.Ready).value)
      }
      else -> {
        val container = owner as TabContainer
        val page = argument as FeedTabPage
        val i = FeedTabPage.TYPE_ID
        container.listener().onSelected((page.currentState() as TabState.Ready).value)
      }
    }
  }

  override fun then(task: Task<Any?>): Any? {
    val deduplicator = owner as RequestDeduplicator
    val key = argument as String
    // The key is removed while holding the deduplicator's lock, so other code that syncs on it
    // sees pending change all at once; the task itself is returned unchanged.
    synchronized(deduplicator) {
      deduplicator.pending.remove(key)
      return task
    }
  }

  /**
   * Returns the uploader store's events for the delivery context.
   */
  override fun execute(): Any? {
    val uploader = owner as EventUploader
    val context = argument as DeliveryContext
    return uploader.eventStore.loadEventsFor(context)
  }
}
