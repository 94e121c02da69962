// Joins R8's names for datatransport's dropped-event reasons to the real LogEventDropped.Reason values.
package events

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

object DroppedEvent {
    object Reason {
        val MAX_RETRIES_REACHED: LogEventDropped.Reason = LogEventDropped.Reason.MAX_RETRIES_REACHED
        val INVALID_PAYLOD: LogEventDropped.Reason = LogEventDropped.Reason.INVALID_PAYLOD
    }
}
