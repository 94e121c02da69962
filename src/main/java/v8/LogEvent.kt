// Joins v8.LogEvent (R8 name) to datatransport's TransportContext: the backend, priority and extras
// that the events of one context share.
package v8

typealias LogEvent = com.google.android.datatransport.runtime.TransportContext
