/*
 * Shows the trade-up screen for the meter held in the repository's currentMeterState. It picks a
 * status-specific binder from the status ordinal and logs an analytics event for each case. The
 * text and URL helpers read the country code from the activity-scoped view model. For "EU",
 * resource strings get "GK+" replaced by "GKI", and URLs come from an EU, Canada or general
 * resource. The state must be set before the fragment opens; navigateBack clears it and leaves.
 */
package com.brarovan.mmh.feature.bramedor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker
import app.binding.BindingHelper
import app.readings.model.MeterType2
import app.bramedor.ui.BaseBrameDorFragment
import app.bramedor.ui.RecycleNoticeBinder
import app.bramedor.ui.ShowDetailsBinder
import app.bramedor.ui.BrameDorNoticeBinder
import app.bramedor.ui.UpgradeOfferBinder
import com.mymojohealth.app.R
import com.mymojohealth.app.databinding.FragmentBramedorBinding
import javax.inject.Inject

class BrameDorFragment : BaseBrameDorFragment() {
    // In the EU the product is named "GKI" instead of "GK+"
    fun getRegionString(resId: Int): String {
        return if (brameDorViewModel.countryCodeProvider.getCountryCode() == "EU")
            resources.getString(resId).replace("GK+", "GKI")
        else
            resources.getString(resId)
    }

    /**
     * The string is formatted with the arguments before the EU replacement, so "GK+" inside a
     * substituted argument is replaced too.
     */
    fun getOldMeterBlockedText(vararg formatArgs: Any): String {
        return if (brameDorViewModel.countryCodeProvider.getCountryCode() == "EU")
            resources.getString(R.string.bramedor_text_old_meter_blocked, *formatArgs).replace("GK+", "GKI")
        else
            resources.getString(R.string.bramedor_text_old_meter_blocked, *formatArgs)
    }

    /**
     * For example, country code "CA" gives bramedor_canada_url formatted with meterType.urlSlug,
     * and any code other than "EU" or "CA" gets the general URL.
     */
    fun getBrameDorUrl(meterType: MeterType2): String {
        val countryCode = brameDorViewModel.countryCodeProvider.getCountryCode()
        return if (countryCode == "EU")
            resources.getString(R.string.bramedor_eu_url, meterType.urlSlug)
        else if (countryCode == "CA")
            resources.getString(R.string.bramedor_canada_url, meterType.urlSlug)
        else
            resources.getString(R.string.bramedor_general_url, meterType.urlSlug)
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The instance is shared with the host activity, so the repository state set elsewhere in that
     * activity is visible here.
     */
    private val viewModel by activityViewModels<BrameDorViewModel>()

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        FragmentBramedorBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back to the screen logs it again.
        analyticsTracker.logScreen("Trade up")
    }

    val brameDorViewModel: BrameDorViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val meterState = brameDorViewModel.brameDorRepository.currentMeterState

        if (meterState == null) {
            navigateBack()
        } else {
            // The details binder is applied for every handled status, before the status-specific
            // binder.
            BindingHelper.applyBindings(this, ShowDetailsBinder(this))

            val meterType = meterState.meterType

            // The trade-up status is matched by its position in the enum
            when (meterState.brameDorStatus.ordinal) {
                // Ordinal 1 shows the upgrade offer, and the binder receives whether the region is
                // EU.
                1 -> {
                    val isEu = brameDorViewModel.countryCodeProvider.getCountryCode() == "EU"
                    BindingHelper.applyBindings(this, UpgradeOfferBinder(meterType, this, isEu))
                    analyticsTracker.logEventValue("trade_up", "Trade-Up shown: ${meterType.displayName}")
                }
                2 -> {
                    // Ordinal 2 shows a reminder that includes the meter state's expiration date.
                    BindingHelper.applyBindings(this, BrameDorNoticeBinder(meterType, this, meterState.expirationDate))
                    analyticsTracker.logEventValue("trade_up", "Reminder shown: ${meterType.displayName}")
                }
                // Ordinal 4 logs the same "Reminder shown" label as ordinal 2. Any other ordinal,
                // including 0 and 3, throws.
                4 -> {
                    BindingHelper.applyBindings(this, RecycleNoticeBinder(meterType, this))
                    analyticsTracker.logEventValue("trade_up", "Reminder shown: ${meterType.displayName}")
                }
                else -> throw IllegalArgumentException("BrameDorStatus should be TRADED_UP_EXPIRED or NOT_ON_LIST; otherwise, this Fragment should not be shown.")
            }
        }
    }

    fun navigateBack() {
        // The state is cleared first, so a later visit without newly set state navigates straight
        // back instead of reusing this meter.
        brameDorViewModel.brameDorRepository.currentMeterState = null

        NavHostFragment.findNavController(this).navigateUp()
    }

    companion object {
        /**
         * These companion functions only forward to the instance helpers of the fragment passed
         * in.
         */
        fun getRegionalString(fragment: BrameDorFragment, resId: Int): String = fragment.getRegionString(resId)

        @Suppress("UNCHECKED_CAST")
        fun getRegionalFormattedString(fragment: BrameDorFragment, vararg formatArgs: Any?): String =
            fragment.getOldMeterBlockedText(*(formatArgs as Array<Any>))

        fun getBrameDorUrl(meterType: MeterType2, fragment: BrameDorFragment): String = fragment.getBrameDorUrl(meterType)
    }
}
