// Joins px.h0_2 to okio.Sink.
package px

typealias h0_2 = okio.Sink
