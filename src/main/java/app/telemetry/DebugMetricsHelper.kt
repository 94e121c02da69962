package app.telemetry

/**
 * Application-scoped helper that the App is injected with at start.
 */
class DebugMetricsHelper
