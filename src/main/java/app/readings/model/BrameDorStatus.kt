package app.readings.model

/**
 * Trade-up state of a meter. BrameDorFragment branches on the ordinal: 1 offers the trade-up, 2
 * reminds of the coming expiration and 4 asks to recycle the expired meter.
 */
enum class BrameDorStatus {
    BRAMEDOR_DISABLED,
    NOT_ON_LIST,
    TRADED_UP_NEAR_EXPIRATION_DATE,
    TRADED_UP_NOT_EXPIRED,
    TRADED_UP_EXPIRED,
    CHECK_FAILED,
}
