/*
 * Navigates the activity's nav controller to the chat destination.
 */
package app.main.state

import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R

class OpenChatAction(
        private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            navController.navigate(R.id.chatFragment)
        }
    }
}
