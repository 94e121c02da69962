package app.mapper

import app.reminder.CustomReminderEntity
import app.readings.model.CustomReminder

/**
 * Converts reminders between the stored entity and the domain model. The two TestOption enums are
 * mapped constant for constant, with no renaming.
 */
class ReminderMapper {
    fun toDomainReminder(reminder: CustomReminderEntity) = CustomReminder(
        id = reminder.id,
        enabled = reminder.enabled,
        kind = reminder.kind.let {
            // This when has no else branch, so a new entity TestOption stops compilation here
            // until it is mapped.
            when (it) {
                CustomReminderEntity.TestOption.GLUCOSE -> CustomReminder.TestOption.GLUCOSE
                CustomReminderEntity.TestOption.KETONE -> CustomReminder.TestOption.KETONE
                CustomReminderEntity.TestOption.GLUCOSE_AND_KETONE_FOR_GKI -> CustomReminder.TestOption.GLUCOSE_AND_KETONE_FOR_GKI
                CustomReminderEntity.TestOption.KETONE_BREATH -> {
                    CustomReminder.TestOption.KETONE_BREATH
                }

                CustomReminderEntity.TestOption.KETONE_URINE -> CustomReminder.TestOption.KETONE_URINE
            }
        },
        time = reminder.time,
        days = reminder.days,
        title = reminder.title,
        note = reminder.note,
    )

    fun CustomReminder.toDtoReminder() = CustomReminderEntity(
        id = id,
        enabled = enabled,
        kind = kind.let {
            when (it) {
                CustomReminder.TestOption.GLUCOSE -> CustomReminderEntity.TestOption.GLUCOSE
                CustomReminder.TestOption.KETONE -> CustomReminderEntity.TestOption.KETONE
                CustomReminder.TestOption.GLUCOSE_AND_KETONE_FOR_GKI -> CustomReminderEntity.TestOption.GLUCOSE_AND_KETONE_FOR_GKI

                CustomReminder.TestOption.KETONE_BREATH -> CustomReminderEntity.TestOption.KETONE_BREATH
                CustomReminder.TestOption.KETONE_URINE -> CustomReminderEntity.TestOption.KETONE_URINE
            }
        },
        time = time,
        days = days,
        title = title,
        note = note,
    )
}
