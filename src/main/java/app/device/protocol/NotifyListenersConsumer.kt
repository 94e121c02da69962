/*
 * Fans each incoming string out to the session's eight parser slots, in fixed order from first to
 * eighth.
 */
package app.device.protocol

import io.reactivex.functions.Consumer

class NotifyListenersConsumer<T>(
    private val device: MeterDeviceSession
) : Consumer<String> {

    override fun accept(t: String) {
        listOf(
            device.firstParser,
            device.secondParser,
            device.thirdParser,
            device.fourthParser,
            device.fifthParser,
            device.sixthParser,
            device.seventhParser,
            device.eighthParser
        ).forEach {
            // Unset slots are null and skipped; a parser that throws stops delivery to the slots
            // after it.
            if (it != null) {
                it.process(t)
            }
        }
    }
}
