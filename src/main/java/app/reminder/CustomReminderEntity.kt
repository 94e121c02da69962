package app.reminder

import java.util.Date

/**
 * One row of the CustomReminderEntity table. An id of 0 lets SQLite pick a new one on insert.
 */
data class CustomReminderEntity(
    @JvmField val id: Int,
    @JvmField val isEnabled: Boolean,
    @JvmField val testOption: ReminderKindDto,
    @JvmField val time: Date,
    @JvmField val repetition: List<Int>,
    @JvmField val defaultTitle: String,
    @JvmField val customTitle: String?,
) {
    /**
     * What the reminder asks the user to test; stored by name.
     */
    enum class ReminderKindDto {
        GLUCOSE,
        KETONE,
        GLUCOSE_AND_KETONE_FOR_GKI,
        KETONE_BREATH,
        KETONE_URINE,
    }
}
