/*
 * Implements five unrelated callbacks on one class, and each reads the shared owner and argument
 * fields as the types it needs, so an instance works only as the callback whose types it was built
 * with. A finished token request is folded into the auth state, saved and time-stamped before the
 * completion function runs. A task result can be sent on to a bound service. Other entries report
 * a tab selection, mark uploaded events as sent, or complete a result source.
 */
package app.chat.callbacks

import android.content.Context
import android.content.Intent

import auth.AuthManager

import delivery.ScheduleCallback

import exec.InlineExecutor

import input.TextCallback

import messaging.BroadcastProcessor

import net.openid.appauth.AuthorizationException

import pages.DetailTabPage

import platform.ApiLevel

import results.ResultMapper

import scheduling.ScheduledResult

import sync.SyncGuard

import tabs.TabContainer
import tabs.TabState

import com.google.android.gms.tasks.Task
import tasks.ResultSource
import tasks.ResultTransform

/**
 * Callbacks for the token response, the broadcast result, the schedule result, the tab input and the
 * event uploader.
 */
class AuthCallbacks(
  @JvmField val owner: Any,
  @JvmField val argument: Any,
) : SyncGuard.Section, ScheduleCallback, ResultTransform, net.openid.appauth.AuthorizationService.TokenResponseCallback, TextCallback {

  /**
   * Owner must be an AuthManager and argument a no-argument function, or the casts throw
   * ClassCastException before any state changes.
   */
  override fun onTokenRequestCompleted(response: net.openid.appauth.TokenResponse?, error: AuthorizationException?) {
    val manager = owner as AuthManager
    @Suppress("UNCHECKED_CAST")
    val onFinished = argument as () -> Unit
    val authState = manager.authState
    // With no auth state yet, the update is skipped, but whatever the manager holds is still
    // passed to save below.
    if (authState != null) {
      authState.update(response, error)
    }
    // Read again from the manager so the stored value is the state as it stands after the update.
    val currentState = manager.authState
    val storage = manager.storage
    storage.save(currentState)
    val currentTimeMillis = System.currentTimeMillis()
    // The receipt time is written with apply, so it is committed in the background and onFinished
    // can run before it reaches disk.
    storage.preferences.edit().putLong("token_received_at", currentTimeMillis).apply()
    onFinished.invoke()
  }

  /**
   * Owner must be a Context and argument the service Intent; the bound-service result replaces the
   * task only when ApiLevel.isRecent() holds and the task result is 402, and otherwise the task
   * passes through unchanged.
   */
  override fun then(task: Task<Any?>): Any? {
    val context = owner as Context
    val serviceIntent = argument as Intent
    val lock = BroadcastProcessor.lock
    // A 402 result is retried through the bound service.
    return if (ApiLevel.isRecent() && (task.result() as Int) == 402) {
      BroadcastProcessor.bindToService(context, serviceIntent).thenApply(InlineExecutor(2), ResultMapper(7))
    } else {
      task
    }
  }

  /**
   * The typed text is ignored; the page's ready value goes to the container's listener, and a page
   * not in TabState.Ready makes the cast throw.
   */
  override fun f(s: String) {
    val container = owner as TabContainer
    val page = argument as DetailTabPage
    val i = DetailTabPage.TYPE_ID
    container.listener().onSelected((page.currentState() as TabState.Ready).value)
  }

  /**
   * Marks the given events as sent in the uploader's store and returns null, as there is no result
   * value.
   */
  override fun execute(): Any? {
    val uploader = owner as EventUploader
    val events = argument as Iterable<*>
    uploader.eventStore.recordSuccess(events)
    return null
  }

  /**
   * Completes the source with either the error or the stored result, never both.
   */
  override fun onScheduled(error: Exception?) {
    val source = owner as ResultSource
    val result = argument as ScheduledResult
    if (error != null) {
      source.setException(error)
    } else {
      source.setResult(result)
    }
  }
}
