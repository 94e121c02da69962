// Joins f7.i_2 (R8-merged statics) to BindingHelper.reportPair: e logs one key/value pair as an
// analytics event.
package f7

import app.analytics.AnalyticsTracker
import app.binding.BindingHelper

object i_2 {
    @JvmStatic
    fun e(key: String, value: String, tracker: AnalyticsTracker, eventName: String) =
        BindingHelper.reportPair(key, value, tracker, eventName)
}
