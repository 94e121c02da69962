/*
 * Meter versions, each flagging whether unit and time are supported.
 */
package app.device.parser

enum class MeterVersion(val supportsUnit: Boolean, val supportsTime: Boolean) {
    V12(false, false),
    V14(true, true),
    GK_PLUS(true, true),
    OTHER(false, false)
}
