/*
 * Exercises Settings in MainActivity through a Robolectric host whose backend user starts with
 * mgdl and the GKI ratio type. Taps go through the real views and navigation. Results are read
 * from the backend's stored user via user(), from userDetailsRepo's flows and preferences, and
 * from Robolectric's record of started activities and requested permissions. The signed-in test
 * expects unit and ratio changes to reach the backend. The signed-out test expects the same taps
 * to change only the device, leaving the backend user with its starting values.
 */
package com.brarovan.mmh.feature.settings

import android.Manifest
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.fragment.hilt.RegionBottomSheetFragment
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import backend.StateFile
import com.brarovan.mmh.feature.main.MainActivity
import com.brarovan.mmh.feature.sync.SyncActivity
import com.mymojohealth.app.R
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppHost
import testing.texts

/** J33: Settings, opened from MainActivity's top bar, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val host = AppHost(StateFile(user = buildJsonObject {
        put("user_id", JsonPrimitive("user-1")); put("email", JsonPrimitive("pat@example.org"))
        put("default_glucose_unit", JsonPrimitive("mgdl")); put("glucose_ketone_ratio_type", JsonPrimitive("GKI"))
    }))

    /**
     * Returns the content of one field of the backend's current user, or null when the key is
     * absent.
     */
    private fun user(key: String) = host.backend.state.user[key]?.jsonPrimitive?.content

    private fun settings(main: MainActivity): SettingsFragment {
        // The top-bar button is clicked only when Settings isn't already the current destination,
        // so the navigation loop can call this after each popBackStack.
        if (main.navController.currentDestination?.id != R.id.settingsFragment) main.binding.settingsButton.performClick()
        host.idle()
        return host.screen(main) as SettingsFragment
    }

    @Test
    fun eachSettingChangesTheUserTheAppStateOrTheScreen() {
        host.signIn()
        val main = host.mainActivity()
        val views = settings(main).binding
        // The start's user refresh (its last step stores the user's id) is over before the first tap.
        host.idleUntil { views.mmhSectionCardView.isSignedIn() && main.userDetailsRepo.sharedPreferences.getString("userId", null) != null }
        views.unitsSectionCardView.buttonsByUnit.getValue(GlucoseUnit.MMOLL).performClick()
        // Waits for both the backend field and the repo flow, and the assertion below repeats the
        // same pair so a failure shows the values actually seen.
        host.idleUntil { user("default_glucose_unit") == "mmoll" && main.userDetailsRepo.glucoseUnit.value == GlucoseUnit.MMOLL }
        assertEquals("mmoll" to GlucoseUnit.MMOLL, user("default_glucose_unit") to main.userDetailsRepo.glucoseUnit.value)
        views.ratioTypeCardView.buttonsByType.getValue(RatioType2.DBR).performClick()
        host.idleUntil { user("glucose_ketone_ratio_type") == "DBR" && main.userDetailsRepo.ratioType.value == RatioType2.DBR }
        assertEquals("DBR" to RatioType2.DBR, user("glucose_ketone_ratio_type") to main.userDetailsRepo.ratioType.value)

        // Chat: push messages on (which asks for the notification permission), the chat button only for new messages.
        val chat = views.chatSection.binding
        (chat.buttonView as SwitchCompat).performClick()
        // Checked right after the click with no idle, so the preference must be written within the
        // click itself.
        assertTrue(main.userDetailsRepo.sharedPreferences.getBoolean("chatPushNotificationsAreEnabled", false))
        // lastRequestedPermission is Robolectric's record of the activity's latest runtime
        // permission request.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(main).lastRequestedPermission.requestedPermissions)
        (chat.tagsView as SwitchCompat).performClick()
        // Both the flow and the stored flag must be false; the stored read defaults to true, so a
        // missing key also fails the check.
        assertFalse(main.userDetailsRepo.shouldAlwaysShowChatFab.value || main.userDetailsRepo.sharedPreferences.getBoolean("shouldAlwaysShowChatFab", true))
        // The chat row stays visible after the toggle.
        assertEquals(View.VISIBLE, chat.constraintView.visibility)

        // The account card's last sync opens a partial cloud sync; the tiles' buttons open their sites.
        views.mmhSectionCardView.findViewById<View>(R.id.lastSyncTitleTextView).performClick()
        // isFullSync is read with a default of true, so this passes only if the intent carries
        // false explicitly.
        shadowOf(main).nextStartedActivity.let { assertEquals(SyncActivity::class.java.name to false, it.component?.className to it.getBooleanExtra("isFullSync", true)) }
        views.helpCenterTile.openButton.performClick()
        // The help tile's button starts a view intent whose data is the help centre's address.
        assertEquals("https://help.vendor.example", shadowOf(main).nextStartedActivity.dataString)
        // Each pair is a view and the destination its click must reach. settings(main) brings
        // Settings back first and popBackStack undoes each step, so every button is clicked from
        // Settings.
        for ((button, destination) in listOf(
            views.meterSectionCardView.getChildAt(0) to R.id.meterFragment, views.readingsSectionCardView.getChildAt(0) to R.id.readingsDataFragment,
            views.notificationsSectionCardView.getChildAt(0) to R.id.notificationsListFragment, chat.flexView to R.id.chatFragment,
        )) {
            settings(main)
            button.performClick()
            host.idle()
            assertEquals(destination, main.navController.currentDestination?.id)
            main.navController.popBackStack()
        }
    }

    @Test
    fun signedOutChangesStayOnTheDeviceAndTheAccountCardOffersTheBuiltInRegionWhileTheBackendListsNone() {
        // No signIn here, so the app starts signed out.
        val main = host.mainActivity()
        val views = settings(main).binding
        views.unitsSectionCardView.buttonsByUnit.getValue(GlucoseUnit.MMOLL).performClick()
        views.ratioTypeCardView.buttonsByType.getValue(RatioType2.DBR).performClick()
        host.idleUntil { main.userDetailsRepo.glucoseUnit.value == GlucoseUnit.MMOLL && main.userDetailsRepo.ratioType.value == RatioType2.DBR }
        assertEquals(GlucoseUnit.MMOLL to RatioType2.DBR, main.userDetailsRepo.glucoseUnit.value to main.userDetailsRepo.ratioType.value)
        // The backend user keeps its starting mgdl and GKI while the repo holds MMOLL and DBR.
        assertEquals("mgdl" to "GKI", user("default_glucose_unit") to user("glucose_ketone_ratio_type"))

        views.mmhSectionCardView.findViewById<View>(R.id.connectButton).performClick()
        host.idle()
        // The backend state sets no regions, and the sheet is expected to offer only the US name.
        val sheet = settings(main).childFragmentManager.findFragmentByTag(RegionBottomSheetFragment::class.java.name)!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.regionList)
        // Waits for at least one row to be laid out before reading the texts.
        host.idleUntil { list.childCount > 0 }
        assertEquals(listOf(main.getString(R.string.region_name_us)), texts(list))
    }
}
