package app.readings.model

import java.util.Date

/**
 * A reminder to test, set up by the user. testRepetition holds the days of the week it repeats on,
 * 1 to 7; the custom title, when set, is shown instead of the default one.
 */
data class CustomReminder(
    val id: Int,
    var enabled: Boolean,
    var testOption: TestOption,
    var testTime: Date,
    var testRepetition: List<Int>,
    var defaultTitle: String,
    var customTitle: String?,
) {
    enum class TestOption {
        GLUCOSE,
        KETONE,
        GLUCOSE_AND_KETONE_FOR_GKI,
        KETONE_BREATH,
        KETONE_URINE,
    }
}
