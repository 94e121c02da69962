/*
 * Sets the swipe refresh layout and the three state layouts of the readings binding to GONE, so
 * none of them shows or takes up layout space.
 */
package app.readings

import android.view.View
import app.binding2.ReadingsBinding as ReadingsLayoutBinding

/**
 * Hides all state views (swipeRefreshLayout and state constraint layouts).
 */
object HideStateViewsLambda : (ReadingsLayoutBinding) -> Unit {
    override fun invoke(binding: ReadingsLayoutBinding) {
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.emptyStateConstraintLayout.visibility = View.GONE
        binding.initialStateConstraintLayout.visibility = View.GONE
        binding.noVisibleReadingsStateConstraintLayout.visibility = View.GONE
    }
}
