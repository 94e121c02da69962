/*
 * Function object that pops the back stack to the readings list and keeps that destination, used
 * here as a dialog's dismiss handler.
 */
package com.brarovan.mmh.feature.manualAddEditReading.ui

import androidx.navigation.fragment.findNavController
import com.mymojohealth.app.R

internal class PopBackToReadingsListCallback(
    private val fragment: ManualAddEditFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack(R.id.readingsFragment, false)
    }
}
