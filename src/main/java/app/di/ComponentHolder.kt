/*
 * Makes ComponentHolder another name for app.telemetry.DebugMetricsHelper, adding no behavior.
 */
package app.di

typealias ComponentHolder = app.telemetry.DebugMetricsHelper
