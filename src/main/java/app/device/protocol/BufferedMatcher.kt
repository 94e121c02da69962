/*
 * Decides, chunk by chunk, when buffered notification text forms a whole response, and reports
 * half the buffered count as progress until then.
 */
package app.device.protocol

class BufferedMatcher(
    private val state: MarkerState,
    private val onResult: (Any) -> Unit,
) : (Any, Any) -> Any? {
    override fun invoke(buffered: Any, current: Any): Any? {
        val responses = buffered as List<String>
        val incoming = current as String

        if (state.markers.any { incoming.contains(it) }) {
            state.sawMarker = true
        }

        val hasFullResponse = responses
            .takeLast(2)
            .joinToString("")
            .contains("7B01200110D16600000B0903047D")
        if (hasFullResponse) {
            state.sawMarker = false
        }

        // After a marker, a 7D alone no longer ends the buffer; only the fixed frame spread over
        // the last two chunks does.
        val hasTerminator = hasFullResponse || (!state.sawMarker && incoming.contains("7D"))
        if (!hasTerminator) {
            onResult(responses.size / 2.0)
        }
        return hasTerminator
    }
}
