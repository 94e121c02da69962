package app.analytics

/**
 * Sink for analytics events; names and values are always plain strings.
 */
interface AnalyticsTracker {
    fun logEvent(eventName: String, params: Map<String, String>)
    fun logScreen(screenName: String)
    fun logEventValue(eventName: String, eventValue: String)
}
