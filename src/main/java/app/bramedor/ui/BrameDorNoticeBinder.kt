/*
 * Fills the shared XLabelPoint binding with a blocked or recycle notice for one meter type. It
 * hides the action buttons and the banner, and shows the contact-support button. It then picks the
 * title, description, meter image and icon by the meter's ordinal. The description text comes from
 * BrameDorFragment's regional helpers, and serialNumber feeds the formatted variant. Last, the
 * support button gets a ContactUsClickListener wrapping a new HelpCenterFragment.
 */
package app.bramedor.ui

import android.view.View
import com.mymojohealth.app.databinding.FragmentBramedorBinding as XLabelPoint
import app.images.ImageBinder
import app.readings.model.MeterType2
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import com.mymojohealth.app.R

class BrameDorNoticeBinder(
  val meterType: MeterType2,
  val brameDorFragment: BrameDorFragment,
  val serialNumber: String?
) : Function1<XLabelPoint, Unit> {
  /**
   * Visibility is set again on every call, so any state an earlier bind left on these four views
   * is overwritten.
   */
  override fun invoke(p: XLabelPoint) {
    p.brameDorNowButton.visibility = View.GONE
    p.learnMoreButton.visibility = View.GONE
    p.contactSupportButton.visibility = View.VISIBLE
    p.bannerImageView.visibility = View.GONE

    // branches follow the declaration order of the meter types
    when (meterType.ordinal) {
      // Ordinal 0 uses the plain regional recycle text. Ordinals 1 and 2 pass serialNumber, which
      // may be null, to the formatted helper.
      0 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_reminder_to_recycle_fora)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_recycle_fora)
        ImageBinder.setImageResource(p.meterImageView, R.drawable.trade_up_fora)
        ImageBinder.setImageResource(p.meterImageViewIcon, R.drawable.ic_recycle)
      }
      1 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_old_keto_mojo_blocked)
        p.descriptionText.text = BrameDorFragment.getRegionalFormattedString(brameDorFragment, serialNumber)
        ImageBinder.setImageResource(p.meterImageView, R.drawable.trade_up_brarovan)
        ImageBinder.setImageResource(p.meterImageViewIcon, R.drawable.ic_blocked)
      }
      2 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_old_bkt_blocked)
        p.descriptionText.text = BrameDorFragment.getRegionalFormattedString(brameDorFragment, serialNumber)
        ImageBinder.setImageResource(p.meterImageView, R.drawable.trade_up_bkt)
        ImageBinder.setImageResource(p.meterImageViewIcon, R.drawable.ic_blocked)
      }
    }
    // Each bind creates a new HelpCenterFragment and replaces the button's previous listener.
    val fragment = HelpCenterFragment()
    p.contactSupportButton.setOnClickListener(ContactUsClickListener(fragment, brameDorFragment, meterType))
  }
}
