/*
 * Fills the XLabelPoint binding with an upgrade offer. It hides both meter images, picks the title
 * and description by the meter's ordinal, optionally sets the banner image, and attaches listeners
 * to the two action buttons. It never changes button or banner visibility, so those keep whatever
 * state the binding already had.
 */
package app.bramedor.ui

import android.view.View
import com.mymojohealth.app.databinding.FragmentBramedorBinding as XLabelPoint
import app.images.ImageBinder
import app.readings.BrameDorClickListener
import app.readings.model.MeterType2
import app.ui.ClickDispatcher
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import com.mymojohealth.app.R

class UpgradeOfferBinder(
  val meterType: MeterType2,
  val brameDorFragment: BrameDorFragment,
  val showBanner: Boolean
) : Function1<XLabelPoint, Unit> {
  override fun invoke(p: XLabelPoint) {
    p.meterImageView.visibility = View.GONE
    p.meterImageViewIcon.visibility = View.GONE

    // branches follow the declaration order of the meter types
    when (meterType.ordinal) {
      0 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_switch_to_keto_mojo)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_switch_to_keto_mojo)
      }
      // Ordinals 1 and 2 share the free-upgrade title and differ only in their description string.
      1 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_free_meter_upgrade)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_free_meter_upgrade)
      }
      2 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_free_meter_upgrade)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_free_meter_upgrade_bkt)
      }
    }

    // When showBanner is false, the banner view is left untouched, neither cleared nor hidden.
    if (showBanner) {
      ImageBinder.setImageResource(p.bannerImageView, R.drawable.trade_up_gki)
    }

    val brameDorClickListener = BrameDorClickListener(brameDorFragment, 1, meterType)
    p.brameDorNowButton.setOnClickListener(brameDorClickListener)

    // Both listeners receive the meter type; each call installs new instances over earlier ones.
    p.learnMoreButton.setOnClickListener(ClickDispatcher(brameDorFragment, 3, meterType))
  }
}
