package app.readings.model

/**
 * Trade-up state of a meter. BrameDorFragment branches on the ordinal: 1 offers the trade-up, 2
 * tells from when the traded-up meter is blocked and 4 asks to recycle it before that (the three
 * states that BrameDorRepository keeps as the meter state; FORA 6 meters are never near expiration).
 */
enum class BrameDorStatus {
    BRAMEDOR_DISABLED,
    NOT_ON_LIST,
    TRADED_UP_NOT_EXPIRED,
    TRADED_UP_EXPIRED,
    TRADED_UP_NEAR_EXPIRATION_DATE,
    CHECK_FAILED,
}
