/*
 * Defines the tracking contract: implementers supply three logging calls, and every other method
 * forwards to one of them, so a new tracker only has to implement those three.
 */
package app.analytics

interface AnalyticsTracker {
    fun logEvent(eventName: String, params: Map<String, String>)
    fun logScreen(screenName: String)
    fun logEventValue(eventName: String, eventValue: String)

    // The same calls under the names the screens use.
    fun trackEvent(eventName: String, eventValue: String) = logEventValue(eventName, eventValue)
    fun trackEvent(eventName: String, params: Map<String, String>) = logEvent(eventName, params)
    fun track(eventName: String, params: Map<String, String>) = logEvent(eventName, params)
    fun logEventMap(eventName: String, params: Map<String, String>) = logEvent(eventName, params)
    fun logSimpleEvent(eventName: String, eventValue: String) = logEventValue(eventName, eventValue)
    /**
     * Wraps the single key and value in a one-entry map before logging it.
     */
    fun reportPair(key: String, value: String, eventName: String) = logEvent(eventName, mapOf(key to value))
}
