// Joins calls.Call to io.getstream.result.call.Call (stream-result-call), whose results are never null.
package calls

typealias Call<T> = io.getstream.result.call.Call<T & Any>
