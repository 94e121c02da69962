package app.ui.manualreading

import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R
import extensions.openUrl

/**
 * KetonesUrlOpener: Opens the page that explains the difference between ketones.
 */
class KetonesUrlOpener(private val fragment: ManualAddEditFragment) : () -> Unit {
    override fun invoke() {
        // The link comes from string resources, so it can differ per locale.
        fragment.openUrl(fragment.getString(R.string.difference_between_ketones_url))
    }
}
