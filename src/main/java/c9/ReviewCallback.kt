/*
 * Serves as one callback for three separate interfaces, and each method casts the untyped owner
 * and helper fields to the types it needs. If the constructor was given other types, the call
 * throws ClassCastException. onItemSelected navigates, onReviewTaskComplete records review-prompt
 * counters and opens the review dialog, and apply checks whether stored events reference a context
 * id.
 */
package c9

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import bq.ItemSelectedListener
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.brarovan.mmh.feature.main.MainActivity
import ja.ReviewErrorReporter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import ja.ReviewTaskListener
import java.util.Date
import op.ItemContainer
import op.SelectionState
import ub.ReviewInfo
import ub.ReviewManager
import ub.ReviewResultReceiver
import ub.confirmationIntent
import ub.handler
import ub.isNoOp
import v8.LogEvent
import vp.SelectionFragment

class ReviewCallback(
  @JvmField val owner: Any,
  @JvmField val helper: Any
) : ItemSelectedListener, ReviewTaskListener, EventStore.DatabaseFunction<Boolean?> {
  override fun onItemSelected(item: String) {
    val container = owner as ItemContainer
    val value = (helper as SelectionFragment).selectedItem() as SelectionState.Item<Int>
    // The selected item's Int value is used as the navigation target.
    container.navigator().navigateTo(value.value)
  }

  override fun onReviewTaskComplete(task: Task<*>) {
    val mainActivity = owner as MainActivity
    val reviewManager = helper as ReviewManager
    val context: Context = mainActivity
    // A failed review task changes no counters and shows no dialog.
    if (task.isSuccessful) {
      val viewModel = mainActivity.viewModel
      val currentDate = Date()
      val reviewPromptHandler = viewModel.appReviewPromptHandler
      // A missing count reads as 0, so the first successful call stores 1.
      val initialCount = reviewPromptHandler.prefs.getInt("numberOfInAppReviewApiCalls", 0)
      val newCount = initialCount + 1
      // Resets the sync counter and stamps the current time with the new count; apply() writes
      // asynchronously.
      reviewPromptHandler.prefs.edit()
        .putInt("successfulSyncsSinceLastInAppReviewApiCall", 0)
        .putLong("lastInAppReviewApiCallTimestamp", currentDate.time)
        .putInt("numberOfInAppReviewApiCalls", newCount)
        .apply()
      mainActivity.analyticsTracker.logEvent(
        "app_review_requested",
        mapOf("time_attempted" to "Attempt number: $newCount")
      )
      val reviewInfo = task.getResult() as ReviewInfo
      // A no-op ReviewInfo reports a null error instead of launching the dialog.
      if (reviewInfo.isNoOp()) {
        ReviewErrorReporter.report(null)
      } else {
        val dialogIntent = Intent(context, PlayCoreDialogWrapperActivity::class.java)
        dialogIntent.putExtra("confirmation_intent", reviewInfo.confirmationIntent())
        dialogIntent.putExtra("window_flags", mainActivity.window.decorView.windowSystemUiVisibility)
        val sink = TaskCompletionSource<Any?>()
        val resultReceiver = ReviewResultReceiver(reviewManager.handler, sink)
        dialogIntent.putExtra("result_receiver", resultReceiver)
        context.startActivity(dialogIntent)
      }
    }
  }

  override fun apply(db: SQLiteDatabase?): Boolean {
    val eventStore = owner as EventStore
    val event = helper as LogEvent
    // Returns false without querying when the event has no context id.
    val row = EventStore.contextIdFor(db, event) ?: return false

    // True when at least one events row has this context id; LIMIT 1 stops after the first match.
    return EventStore.runQuery(
      eventStore.openDatabase().rawQuery(
        "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
        arrayOf<String?>(row.toString())),
      // Case 4 of the merged app.selection.DefaultRetryCallbacks (left out): advances the cursor.
      object : EventStore.StoreFunction {
        // moveToNext returns true only when the query produced a row.
        override fun apply(o: Any?): Any? = (o as android.database.Cursor).moveToNext()
      }) as Boolean
  }
}
