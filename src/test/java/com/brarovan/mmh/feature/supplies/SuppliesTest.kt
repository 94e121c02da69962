package com.brarovan.mmh.feature.supplies

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import backend.StateFile
import com.brarovan.mmh.feature.main.MainActivity
import com.mymojohealth.app.R
import java.net.URLDecoder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import supplies.checkShopifyStatusIfNeeded
import testing.AppHost
import testing.settle
import testing.texts

/**
 * J30 and J31 from the app's start: the supplies tab of the bottom navigation with the category chips of the
 * main bar, and the store connection that the same tab opens once the login's status check found the
 * account not connected, against the backend stand-in's store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SuppliesTest {
    private fun store(status: String) = Json.decodeFromString(StateFile.serializer(),
        """{"products":[${product("p1", "v1", "Strips 50", "strips", "19.90", null)},
        ${product("p2", "v2", "Meter kit", "meter-kit", "49.00", "39.00")},
        ${product("p3", "v3", "Strips 100", "strips", "34.90", null)}],
        "user":{"user_id":"u1","email":"me@app.example","shopify_account_status":"$status"},
        "shopify_configs":[{"id":1,"name":"Region US"}],
        "shipping":{"rates":[{"is_default":true,"max_delivery_days":5,"min_delivery_days":2,"rate_name":"Standard"}]}}""")

    private fun product(id: String, variant: String, title: String, tag: String, amount: String, discounted: String?) =
        """{"product_id":"$id","description":"","online_store_url":"https://shop.example/products/$id","tags":["$tag"],"title":"$title",
        "variants":[{"variant_id":"$variant","image":null,"price":{"amount":"$amount","currency_code":"USD"},
        "discounted_price":${discounted?.let { "\"$it\"" }}}],"affiliate_link_params":null,"ehr_practice":null}"""

    @get:Rule
    val host = AppHost(store("connected_verified"))

    private fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())

    /** The composed nodes of the window, each with its own texts and those of the children that it merges. */
    private fun nodes(activity: MainActivity): List<SemanticsNode> =
        roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun texts(activity: MainActivity) = nodes(activity).flatMap { it.texts() }

    /** Waits for the clickable node that shows [text] and clicks it. */
    private fun click(activity: MainActivity, text: String) {
        var node: SemanticsNode? = null
        settle {
            node = nodes(activity).firstOrNull { text in it.texts() && SemanticsActions.OnClick in it.config }
            node != null
        }
        assertTrue("no button $text in ${texts(activity)}", node != null)
        node!!.config[SemanticsActions.OnClick].action!!()
    }

    private fun waitForText(activity: MainActivity, text: String) {
        settle { text in texts(activity) }
        assertTrue("$text not in ${texts(activity)}", text in texts(activity))
    }

    @Test
    fun theStoresProductsShowByCategoryAndBuyOpensTheCheckoutInTheBrowser() {
        host.signIn()
        // The first start stores the account's store status; the screen reads it as it opens, on the next start.
        val first = host.mainActivity()
        host.idleUntil { first.userDetailsRepo.sharedPreferences.getBoolean("hasShopifyAccount", false) }
        first.finish()
        val activity = host.mainActivity()
        activity.binding.bottomNavigation.selectedItemId = R.id.suppliesFragment
        waitForText(activity, "Strips 100")
        assertEquals(R.id.suppliesFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.binding.filterTypeGroup.isShown)
        val shown = texts(activity)
        assertTrue(shown.toString(), "Strips 50" in shown && "Meter kit" !in shown)
        assertTrue(shown.toString(), activity.getString(R.string.ships_in_min_max_days, 2, 5, "").trim() in shown.joinToString())

        activity.findViewById<View>(R.id.filterTypeKits).performClick()
        waitForText(activity, "Meter kit")
        assertTrue("Strips 50" !in texts(activity))
        assertTrue(texts(activity).toString(), "\$39.00" in texts(activity))

        click(activity, activity.getString(R.string.supplies_buy_now))
        // The screen shows its progress indicator meanwhile, which asks for frames without end: one task at a time.
        var started: Intent? = null
        repeat(2000) {
            if (started == null) {
                shadowOf(Looper.getMainLooper()).runOneTask()
                Thread.sleep(5)
                started = shadowOf(activity).nextStartedActivity
            }
        }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        // The store's sign-in link that returns to the checkout of the kit's variant.
        val link = started!!.data.toString()
        val url = host.backend.url
        assertTrue(link, link.startsWith(url + "shop/account/login?return_url="))
        assertEquals(url + "shop/cart/v2:1", URLDecoder.decode(link.substringAfter("return_url=").substringBefore('?'), "UTF-8"))
        // Back from the browser, the screen reloads as on resume, and its progress indicator ends.
        val supplies = activity.suppliesViewModel.value
        supplies.fetchData()
        repeat(2000) {
            if (supplies.isLoading.value) {
                shadowOf(Looper.getMainLooper()).runOneTask()
                Thread.sleep(5)
            }
        }
        waitForText(activity, "Meter kit")
    }

    @Test
    fun aFailedLoadShowsTheErrorWithRetry() {
        // The store can't be reached: the backend is down from the start.
        host.backend.stop()
        val activity = host.mainActivity()
        activity.binding.bottomNavigation.selectedItemId = R.id.suppliesFragment
        host.idleUntil { activity.suppliesViewModel.value.state.value == SuppliesViewModel.UiState.Empty }
        waitForText(activity, activity.getString(R.string.please_check_connection_and_try_again))
    }

    @Test
    fun theStoreConnectionOpensFromTheSuppliesTabAndItsStepsEndConnected() {
        val state = host.backend.state
        state.user = store("not_connected").user
        host.signIn()
        val activity = host.mainActivity()
        // As the login does once signed in: the store status check, which finds the account not connected.
        val supplies = activity.suppliesViewModel.value
        // The start's user fetch gives the account's e-mail, which the store may use.
        host.idleUntil { activity.userDetailsRepo.email.value != null }
        (supplies.viewModelScope + Dispatchers.IO).launch { checkShopifyStatusIfNeeded(supplies) }
        host.idleUntil { supplies.fetchStarted }
        activity.binding.bottomNavigation.selectedItemId = R.id.suppliesFragment
        host.idle()
        assertEquals(R.id.obroRixFragment, activity.navController.currentDestination?.id)

        click(activity, activity.getString(R.string.connect))
        click(activity, activity.getString(R.string.supplies_manager_onboarding_use_mmh_email_button))
        click(activity, activity.getString(R.string.connect))
        // The store e-mail is set and waits for its link.
        host.idleUntil { state.shopifyEmailTokens.isNotEmpty() }
        assertEquals("not_connected_email_verification_required", state.user["shopify_account_status"].toString().trim('"'))

        // The e-mail's link opens the screen with its token.
        val linked = host.mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("com.brarovan.mmh://shopify-confirm-email/${state.shopifyEmailTokens.single()}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertEquals(R.id.obroRixFragment, linked.navController.currentDestination?.id)
        waitForText(linked, linked.getString(R.string.supplies_manager_onboarding_connected_title))
        assertEquals("me@app.example", state.user["shopify_email"].toString().trim('"'))
    }
}
