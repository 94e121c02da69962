package app.telemetry

/**
 * Marks the objects that provide the app's dependencies.
 */
interface DiModule
