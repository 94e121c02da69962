/*
 * Shows the chat sheet's menu button only while the navigation destination is the messaging
 * screen, updating on every back stack change.
 */
package app.chat.list

import android.view.View
import com.brarovan.mmh.feature.chat.ui.ChatBottomSheetFragment
import com.mymojohealth.app.R
import androidx.navigation.NavController

suspend fun collectBackButtonVisibility(
    navController: NavController,
    fragment: ChatBottomSheetFragment
) {
    navController.currentBackStackEntryFlow.collect { navBackStackEntry ->
        fragment.binding!!.menuButton.visibility =
            if (navBackStackEntry.destination.label != fragment.requireContext()
                .getString(R.string.chat_messaging_fragment_label)
            ) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }
}
