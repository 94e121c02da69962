/*
 * Builds the navigation action from the notifications list to the custom reminder screen. It puts
 * the reminder id into the argument bundle under "customReminderIdToEdit". Equality and hashing
 * use that id alone, so two actions for the same reminder compare equal.
 */
package com.brarovan.mmh.feature.notificationsList

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mymojohealth.app.R

class NotificationsListDirections private constructor() {

    /**
     * If no id is given, the argument is sent as -1.
     */
    class ToCustomReminderAction(val customReminderIdToEdit: Int = -1) : NavDirections {

        override val arguments: Bundle
            get() {
                // Each read builds a new Bundle, so a caller can change the result without
                // affecting the action.
                val result = Bundle()
                result.putInt("customReminderIdToEdit", this.customReminderIdToEdit)
                return result
            }

        override val actionId: Int = R.id.action_notificationsListFragment_to_customReminderFragment

        override fun equals(other: Any?): Boolean {
            return this === other || other is ToCustomReminderAction && customReminderIdToEdit == other.customReminderIdToEdit
        }

        override fun hashCode(): Int {
            return customReminderIdToEdit
        }

        override fun toString(): String {
            return "ActionNotificationsListFragmentToCustomReminderFragment(customReminderIdToEdit=$customReminderIdToEdit)"
        }

    }

    companion object
}
