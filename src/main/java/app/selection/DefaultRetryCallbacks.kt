/*
 * Groups retry-related callbacks, with `id` choosing the branch in `apply` and `d`. `apply` can
 * list the transport contexts that have events, throw a lock timeout, or advance a cursor. The
 * other methods return a registrar's components, enforce a one-character selection, throw for
 * unset retry, delete and pin handlers, and report the target SDK.
 */
package app.selection

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView

class DefaultRetryCallbacks(val id: Int) : SelectionAdjustment, i1.h_2, c9.EventStore.StoreFunction, rd.f_2.a_2,
    mc.f_2, vc.a_2.a_3<Any?>, MessageListView.a0_2, MessageListView.q_2,
    MessageListView.x_2 {
    override fun a(registrar: ComponentRegistrar): List<Component<*>> =
        registrar.components

    override fun apply(input: Any?): Any? {
        return when (id) {
            // The join keeps only contexts that have at least one event, and `distinct` removes
            // the duplicates that several events would produce. Each row is then mapped by
            // `DefaultCursorCallbacks(4)`.
            2 -> c9.EventStore.runQuery(
                (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                ),
                DefaultCursorCallbacks(4)
            )

            // Always throws, wrapping the given throwable as the cause of the timeout.
            3 -> throw SynchronizationException(
                "Timed out while trying to acquire the lock.", input as Throwable
            )

            else -> (input as Cursor).moveToNext()
        }
    }

    /**
     * The selection is left unadjusted except for the check that it spans at least one character.
     */
    override fun adjust(layout: SelectionLayout): Selection =
        ensureAtLeastOneChar(SelectionAdjustment.None.adjust(layout), layout)

    override fun c(message: Message) {
        throw IllegalStateException("onMessageRetryHandler must be set.")
    }

    override fun f(message: Message) {
        throw IllegalStateException("onMessageDeleteHandler must be set.")
    }

    override fun g(message: Message?) {
        throw IllegalStateException("onMessagePinHandler must be set.")
    }

    override fun d(jsonReader: JsonReader): Any? {
        return when (id) {
            7 -> vc.a_2.b(jsonReader)
            else -> vc.a_2.a(jsonReader)
        }
    }

    /**
     * Returns an empty string when no application info is available.
     */
    override fun e(context: Context): String = context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    /**
     * Returns its input unchanged.
     */
    override fun j(d: Double): Double = d
}
