/*
 * Wraps the view model's fetchData as a no-argument callback, so invoking it starts a full
 * refetch.
 */
package com.brarovan.mmh.feature.supplies.ui

import com.brarovan.mmh.feature.supplies.SuppliesViewModel

class FetchDataReference(private val viewModel: SuppliesViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchData()
    }
}
