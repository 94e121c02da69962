/*
 * Starts the app with one region served by the test backend and checks the shell. It covers the
 * application's graph and handlers, MainActivity's start destination and bottom navigation, the
 * startup settings refresh into the region table, and the in-app review callback. The activity is
 * created only where a test calls mainActivity, so the first test can check the application before
 * and after an activity starts. The tests read state from the activity, its view model and its
 * preferences as well as from the screen.
 */
package com.brarovan.mmh.feature.main

import android.app.PendingIntent
import android.content.Intent
import app.di.FunctionConsumer
import app.main.state.fetchAppAndUserSettingsIfNeeded
import backend.StateFile
import c9.ReviewCallback
import com.brarovan.mmh.application.App
import com.brarovan.mmh.common.ApplicationStateObserver
import com.brarovan.mmh.network.readings.model.Location
import com.brarovan.mmh.network.readings.model.RegionModel
import com.brarovan.mmh.network.readings.model.RegionProperties
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.mymojohealth.app.R
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.runBlocking
import testing.AppHost
import testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J01 to J04: the app's own start (App, its graph and MainActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainShellTest {
    /**
     * The only region served; the third test expects its code, EU, to reach the database.
     */
    private val region = RegionModel("Europe", "EU", "mmoll", Location("http://127.0.0.1:1/", "http://127.0.0.1:1/"), RegionProperties("mmh-android"))
    @get:Rule
    val host = AppHost(StateFile(regions = listOf(region)))

    private fun mainActivity() = host.mainActivity()

    private fun idle() = host.idle()

    @Test
    fun appStartsWithItsGraphProcessObserverAndErrorHandler() {
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.debugMetricsHelper)
        assertNotNull(app.analyticsTracker)
        assertNotNull(app.braveMexManager)
        // The app's FunctionConsumer is installed as RxJava's global error handler, so errors that
        // no subscriber handles go to it.
        assertTrue(RxJavaPlugins.getErrorHandler() is FunctionConsumer)
        // The observer follows the process lifecycle: a started activity brings the app to the foreground.
        mainActivity()
        assertEquals(ApplicationStateObserver.ApplicationState.FOREGROUND, app.applicationStateObserver.state.value)
    }

    @Test
    fun shellOpensOnTheReadingsAndTheBottomNavigationSwitchesUnlessSignInIsNeeded() {
        val activity = mainActivity()
        assertEquals(R.id.readingsFragment, activity.navController.currentDestination?.id)
        // On the readings screen both the top bar and the add-reading button show; the chart
        // screen below swaps the button for its filter bar.
        assertTrue(activity.binding.topBar.isShown && activity.binding.addReadingButton.isShown)

        activity.binding.bottomNavigation.selectedItemId = R.id.chartFragment
        idle()
        assertEquals(R.id.chartFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.binding.chartFilterBar.isShown && !activity.binding.addReadingButton.isShown)

        // Signed out, the dashboard stays closed and a prompt says why.
        activity.binding.bottomNavigation.selectedItemId = R.id.dashboardFragment
        idle()
        assertEquals(R.id.chartFragment, activity.navController.currentDestination?.id)
        val prompt = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The prompt's texts are passed as the failure message, so a mismatch prints what the
        // dialog did show.
        assertTrue(prompt.toString(), activity.getString(R.string.sync_to_cloud_prompt_info) in prompt)
    }

    @Test
    fun startupRefreshBringsTheRegionListIntoTheDatabase() {
        val viewModel = mainActivity().viewModel
        // Cleared so that the refresh starts from an unsynced state; it must be set again once the
        // fetch has run.
        viewModel.lastSyncDate = null
        // runBlocking waits for every coroutine launched in the scope passed in, so the fetch has
        // finished before the database is read.
        runBlocking { viewModel.fetchAppAndUserSettingsIfNeeded(this) }
        assertEquals(listOf("EU"), runBlocking { viewModel.regionsRepository.getAllRegions() }.map { it.code })
        assertNotNull(viewModel.lastSyncDate)
    }

    @Test
    fun reviewPromptOpensPlaysDialogAndRecordsTheAttempt() {
        val activity = mainActivity()
        val prefs = activity.viewModel.appReviewPromptHandler.prefs
        // commit writes at once: 3 syncs since the last call and 1 call so far. After the
        // callback, the sync count should reset to 0 and the call count rise to 2.
        prefs.edit().putInt("successfulSyncsSinceLastInAppReviewApiCall", 3).putInt("numberOfInAppReviewApiCalls", 1).commit()
        // This PendingIntent must come back unchanged as the confirmation_intent extra of the
        // started activity.
        val confirmation = PendingIntent.getActivity(activity, 0, Intent("review"), PendingIntent.FLAG_IMMUTABLE)

        // The callback gets a task that has already completed with a ReviewInfo built from the
        // confirmation intent, so the review flow runs straight away.
        ReviewCallback(activity, ReviewManagerFactory.create(activity))
            .onReviewTaskComplete(Tasks.forResult(ReviewInfo.zzc(confirmation, false)))

        assertEquals(0, prefs.getInt("successfulSyncsSinceLastInAppReviewApiCall", -1))
        assertEquals(2, prefs.getInt("numberOfInAppReviewApiCalls", 0))
        // Robolectric records the launched Play Core dialog wrapper activity as the next started
        // activity instead of running it.
        val dialog = shadowOf(activity).nextStartedActivity
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name, dialog.component?.className)
        assertEquals(confirmation, dialog.getParcelableExtra<PendingIntent>("confirmation_intent"))
    }
}
