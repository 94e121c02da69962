/*
 * Hosts the screen that erases the meter's readings. It inflates the layout, starts a coroutine
 * that observes the view model's states for the activity's lifecycle, and starts the deletion.
 */
package com.brarovan.mmh.feature.sync

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import com.mymojohealth.app.databinding.ActivityDeleteReadingsBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Erases the readings stored on the meter: connects it, asks for confirmation, erases, and shows
 * each step.
 */
class DeleteReadingsActivity : Hilt_DeleteReadingsActivity() {
    lateinit var binding: ActivityDeleteReadingsBinding
    val viewModel: DeleteReadingsViewModel by viewModels()

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteReadingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch { DeleteReadingsStateObserver(this@DeleteReadingsActivity).observe() }
        // Deletion starts only on a fresh launch. After a configuration change the view model
        // survives and its flow keeps running, so connecting again is skipped.
        if (savedInstanceState == null) viewModel.startDeletion(this)
    }
}
