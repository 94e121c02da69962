/*
 * Moves from the settings fragment to the chat destination without checking the current
 * destination first.
 */
package app.fragment.hilt

import androidx.navigation.fragment.NavHostFragment
import com.mymojohealth.app.R
import com.brarovan.mmh.feature.settings.SettingsFragment

internal class OpenChatAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigate(R.id.chatFragment)
    }
}
