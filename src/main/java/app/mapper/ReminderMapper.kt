/*
 * Translates custom reminders between the stored entity and the domain model field by field, in
 * both directions.
 */
package app.mapper

import app.reminder.CustomReminderEntity
import app.readings.model.CustomReminder

class ReminderMapper {
    /**
     * Renames isEnabled to enabled, time to testTime and repetition to testRepetition, and copies
     * both titles straight across.
     */
    fun toDomainReminder(reminder: CustomReminderEntity) = CustomReminder(
        id = reminder.id,
        enabled = reminder.isEnabled,
        testOption = reminder.testOption.let {
            // Every stored kind maps to the same-named option, and because there is no else
            // branch, a new kind breaks compilation until it is given a branch.
            when (it) {
                CustomReminderEntity.ReminderKindDto.GLUCOSE -> CustomReminder.TestOption.GLUCOSE
                CustomReminderEntity.ReminderKindDto.KETONE -> CustomReminder.TestOption.KETONE
                CustomReminderEntity.ReminderKindDto.GLUCOSE_AND_KETONE_FOR_GKI -> CustomReminder.TestOption.GLUCOSE_AND_KETONE_FOR_GKI
                CustomReminderEntity.ReminderKindDto.KETONE_BREATH -> {
                    CustomReminder.TestOption.KETONE_BREATH
                }

                CustomReminderEntity.ReminderKindDto.KETONE_URINE -> CustomReminder.TestOption.KETONE_URINE
            }
        },
        testTime = reminder.time,
        testRepetition = reminder.repetition,
        defaultTitle = reminder.defaultTitle,
        customTitle = reminder.customTitle,
    )

    /**
     * The run block makes the domain reminder the receiver, so the unqualified names on the
     * right-hand side read from the argument.
     */
    fun toDtoReminder(reminder: CustomReminder) = reminder.run { CustomReminderEntity(
        id = id,
        isEnabled = enabled,
        testOption = testOption.let {
            when (it) {
                CustomReminder.TestOption.GLUCOSE -> CustomReminderEntity.ReminderKindDto.GLUCOSE
                CustomReminder.TestOption.KETONE -> CustomReminderEntity.ReminderKindDto.KETONE
                CustomReminder.TestOption.GLUCOSE_AND_KETONE_FOR_GKI -> CustomReminderEntity.ReminderKindDto.GLUCOSE_AND_KETONE_FOR_GKI

                CustomReminder.TestOption.KETONE_BREATH -> CustomReminderEntity.ReminderKindDto.KETONE_BREATH
                CustomReminder.TestOption.KETONE_URINE -> CustomReminderEntity.ReminderKindDto.KETONE_URINE
            }
        },
        time = testTime,
        repetition = testRepetition,
        defaultTitle = defaultTitle,
        customTitle = customTitle,
    ) }
}
