/*
 * Supplies the hosting activity's default ViewModel creation extras; it throws if the fragment is
 * detached.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ChartStoreFallbackLookup(private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}
