/*
 * Feeds each incoming string to every client parser, looping over a copy so list changes mid-loop
 * don't disturb it.
 */
package app.ble

internal class ListenerBroadcaster(
    private val client: MeasurementDevice,
) : io.reactivex.functions.Consumer<String> {

    override fun accept(data: String) {
        client.parsers.toList().forEach { parser ->
            parser.process(data)
        }
    }
}
