/*
 * Toggle handler for a custom reminder row. It runs ChangeCustomReminderEnabledCoroutine with the
 * id and the new checked state on the view model's scope, using the IO dispatcher, so the work is
 * bound to the view model rather than the fragment's view.
 */
package com.brarovan.mmh.feature.notificationsList

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reminders.ChangeCustomReminderEnabledCoroutine

class OnReminderToggled(private val fragment: NotificationsListFragment) : (Int, Boolean) -> Unit {

    override fun invoke(id: Int, checked: Boolean) {
        val model = fragment.notificationsViewModel
        model.viewModelScope.launch(Dispatchers.IO) { ChangeCustomReminderEnabledCoroutine(model, id, checked)() }
    }

}
