package com.brarovan.mmh.feature.settings

import android.view.View
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import backend.StateFile
import com.brarovan.mmh.feature.main.MainActivity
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
import org.robolectric.annotation.Config
import testing.AppHost

/** J33: Settings, opened from MainActivity's top bar, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    @get:Rule
    val host = AppHost(StateFile(user = buildJsonObject {
        put("user_id", JsonPrimitive("user-1")); put("email", JsonPrimitive("pat@example.org"))
        put("default_glucose_unit", JsonPrimitive("mgdl")); put("glucose_ketone_ratio_type", JsonPrimitive("GKI"))
    }))

    private fun user(key: String) = host.backend.state.user[key]?.jsonPrimitive?.content

    private fun settings(main: MainActivity): SettingsFragment {
        if (main.navController.currentDestination?.id != R.id.settingsFragment) main.binding.settingsButton.performClick()
        host.idle()
        return host.screen(main) as SettingsFragment
    }

    @Test
    fun eachSettingChangesTheUserAndTheAppState() {
        host.signIn()
        val main = host.mainActivity()
        val views = settings(main).binding
        host.idleUntil { views.mmhSectionCardView.isSignedIn() }
        views.unitsSectionCardView.buttonsByUnit.getValue(GlucoseUnit.MMOLL).performClick()
        host.idleUntil { user("default_glucose_unit") == "mmoll" }
        assertEquals(GlucoseUnit.MMOLL, main.userDetailsRepo.glucoseUnit.value)
        views.ratioTypeCardView.buttonsByType.getValue(RatioType2.DBR).performClick()
        host.idleUntil { user("glucose_ketone_ratio_type") == "DBR" }
        assertEquals(RatioType2.DBR, main.userDetailsRepo.ratioType.value)

        for ((card, destination) in listOf(views.meterSectionCardView to R.id.meterFragment, views.readingsSectionCardView to R.id.readingsDataFragment,
            views.notificationsSectionCardView to R.id.notificationsListFragment)) {
            settings(main)
            card.getChildAt(0).performClick()
            host.idle()
            assertEquals(destination, main.navController.currentDestination?.id)
            main.navController.popBackStack(); host.idle()
        }
    }
}
