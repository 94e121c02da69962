/*
 * Supplies the hosting activity's ViewModelStore, so the filters view model is shared across that
 * activity.
 */
package com.brarovan.mmh.feature.charts.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FiltersStoreLookup(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
