/*
 * Opens MainActivity with a confirm-email deep link and checks both outcomes on the confirm-email
 * screen, against a backend that holds the single token t1. openLink builds the VIEW intent, waits
 * until the screen's progress bar is gone, and returns the activity with its binding. The test
 * opens the same token twice and expects the second attempt to be refused.
 */
package com.brarovan.mmh.feature.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import app.binding2.ConfirmEmailBinding
import backend.StateFile
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHost

/** J09: the e-mail's confirmation link opens MainActivity on the confirm-email screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ConfirmEmailFragmentTest {
    @get:Rule
    val host = AppHost(StateFile(emailTokens = listOf("t1")))

    private fun openLink(token: String): Pair<MainActivity, ConfirmEmailBinding> {
        // The token is the link's last path segment.
        val main = host.mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("com.brarovan.mmh://confirm-email/$token"))
            // As Android relaunches it from the mail app's link (NavController asks for a task of its own).
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val views = (host.screen(main) as ConfirmEmailFragment).requireBinding() as ConfirmEmailBinding
        // The progress bar turning GONE marks the end of the backend check.
        host.idleUntil { views.progressBar.visibility == View.GONE }
        return main to views
    }

    @Test
    fun aGoodTokenShowsSuccessAndABadOneTheErrorWithItsWayToTheLogin() {
        val (first, confirmed) = openLink("t1")
        assertEquals(View.VISIBLE, confirmed.successGroup.visibility)
        assertEquals(View.GONE, confirmed.errorGroup.visibility)
        // Closing leads to the readings list.
        confirmed.closeFab.performClick()
        host.idle()
        assertEquals(R.id.readingsFragment, first.navController.currentDestination?.id)

        // The stand-in takes each token once.
        val (main, refused) = openLink("t1")
        assertEquals(View.VISIBLE, refused.errorGroup.visibility)
        assertEquals(View.GONE, refused.successGroup.visibility)
        refused.loginButton.performClick()
        host.idle()
        assertEquals(R.id.loginFragment, main.navController.currentDestination?.id)
    }
}
