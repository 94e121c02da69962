/*
 * Settings section that shows the unhide-all-readings control only while the activity-scoped
 * ReadingsDataViewModel reports hidden readings, and logs the screen on each resume.
 */
package com.brarovan.mmh.feature.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import com.brarovan.mmh.feature.data.base.BaseReadingsFragment
import qf.UnhideAllReadingsAction
import com.mymojohealth.app.databinding.FragmentReadingsDataBinding

class ReadingsDataFragment : BaseReadingsFragment() {

    val readingsViewModel: ReadingsDataViewModel by activityViewModels()

    /**
     * Must be assigned before onResume runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    val binding: FragmentReadingsDataBinding
        get() = getBinding() as FragmentReadingsDataBinding

    override fun onResume() {
        super.onResume()
        analyticsTracker.logScreen("Settings Readings")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.unhideAllReadingsSection.onClickListener = UnhideAllReadingsAction(this)
        // Collects while the view lifecycle is at least STARTED; each emission shows the section
        // for true and sets it GONE for false.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            readingsViewModel.hasHiddenReadings.collect { hasHiddenReadings ->
                binding.unhideAllReadingsSection.isVisible = hasHiddenReadings
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        FragmentReadingsDataBinding.inflate(inflater)
}
