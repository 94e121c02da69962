/*
 * Supplies the hosting activity's default ViewModel factory for the filters view model; throws if
 * the fragment is detached.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FiltersFactoryLookup(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
