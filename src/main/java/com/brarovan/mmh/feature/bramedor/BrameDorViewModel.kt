package com.brarovan.mmh.feature.bramedor

import androidx.lifecycle.ViewModel
import app.fragment.hilt.RegionProvider
import app.repository.BrameDorRepository

/**
 * Activity-scoped, so BrameDorFragment shares one instance with its activity.
 */
class BrameDorViewModel(
    val brameDorRepository: BrameDorRepository,
    val countryCodeProvider: RegionProvider,
) : ViewModel()
