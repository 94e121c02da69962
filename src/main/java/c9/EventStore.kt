// c9.EventStore: R8's name for datatransport's SQLiteEventStore (transport-runtime). The members
// used here are private or package-private there, so they are written here on the same schema
// (tables transport_contexts and events).
package c9

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.datatransport.runtime.util.PriorityMapping
import v8.LogEvent

abstract class EventStore {

    /**
     * A step run on the event database.
     */
    interface DatabaseFunction<T> {
        fun apply(db: SQLiteDatabase?): T
    }

    /**
     * A step run on a query's cursor or the database (R8 merges these steps into the multiplexed dispatchers).
     */
    interface StoreFunction {
        fun apply(o: Any?): Any?
    }

    abstract fun openDatabase(): SQLiteDatabase

    /** The wall clock that stamps the metrics uploads. */
    abstract val clock: Clock

    /**
     * Adds [count] events of [logSource] dropped for [reason] to the log_event_dropped counts.
     */
    fun recordDropped(count: Int, reason: LogEventDropped.Reason, logSource: String) {
        val db = openDatabase()
        val args = arrayOf<Any>(count, logSource, reason.number)
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", args)
        val changed = db.compileStatement("SELECT changes()").simpleQueryForLong()
        if (changed == 0L) {
            db.execSQL("INSERT INTO log_event_dropped (events_dropped_count, log_source, reason) VALUES (?, ?, ?)", args)
        }
    }

    companion object {
        /**
         * The row id of the context's entry in transport_contexts, or null if it has none.
         */
        @JvmStatic
        fun contextIdFor(db: SQLiteDatabase?, context: LogEvent): Long? {
            val extras = context.extras
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = arrayListOf(context.backendName, PriorityMapping.toInt(context.priority).toString())
            if (extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(extras, Base64.DEFAULT))
            } else {
                selection.append(" and extras is null")
            }
            db ?: return null
            db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null).use {
                return if (it.moveToNext()) it.getLong(0) else null
            }
        }

        /**
         * Runs [function] on the cursor and closes it.
         */
        @JvmStatic
        fun runQuery(cursor: Cursor, function: StoreFunction): Any? =
            cursor.use { function.apply(it) }
    }
}
