/*
 * State shared across responses: the marker frames and whether one was seen.
 */
package app.device.protocol

class MarkerState {
    val markers: List<String> = listOf("7B01200110DDAA0009", "7B0120011016AA0009", "7B01200110DEAA0015")
    var sawMarker = false
}
