/*
 * Fills the XLabelPoint binding with a recycle reminder. It sets the same four visibilities as the
 * notice binder and the recycle icon, then picks the title, description and meter image by the
 * meter's ordinal. The support button then gets a ContactUsFragmentClickListener around a new
 * HelpCenterFragment.
 */
package app.bramedor.ui

import android.view.View
import com.mymojohealth.app.databinding.FragmentBramedorBinding as XLabelPoint
import app.images.ImageBinder
import app.readings.model.MeterType2
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.bramedor.BrameDorFragment
import com.mymojohealth.app.R

class RecycleNoticeBinder(
  val meterType: MeterType2,
  val brameDorFragment: BrameDorFragment
) : Function1<XLabelPoint, Unit> {
  override fun invoke(p: XLabelPoint) {
    p.brameDorNowButton.visibility = View.GONE
    p.learnMoreButton.visibility = View.GONE
    p.contactSupportButton.visibility = View.VISIBLE
    p.bannerImageView.visibility = View.GONE

    // This runs before the branch, so even the throwing ordinal 0 case has already applied the
    // visibility changes and this icon.
    ImageBinder.setImageResource(p.meterImageViewIcon, R.drawable.ic_recycle)
    // branches follow the declaration order of the meter types
    when (meterType.ordinal) {
      // Ordinal 0 is rejected with IllegalArgumentException, so callers must not bind that meter
      // type here.
      0 -> {
        throw IllegalArgumentException("FORA can not be NEAR_EXPIRATION_DATE")
      }
      1 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_reminder_to_recycle_old_keto_mojo)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_recycle_old_keto_mojo)
        ImageBinder.setImageResource(p.meterImageView, R.drawable.trade_up_brarovan)
      }
      2 -> {
        p.titleText.text = brameDorFragment.x().getString(R.string.bramedor_title_reminder_to_recycle_bkt)
        p.descriptionText.text = BrameDorFragment.getRegionalString(brameDorFragment, R.string.bramedor_text_recycle_old_keto_mojo)
        ImageBinder.setImageResource(p.meterImageView, R.drawable.trade_up_bkt)
      }
    }
    val fragment = HelpCenterFragment()
    p.contactSupportButton.setOnClickListener(ContactUsFragmentClickListener(fragment, brameDorFragment, meterType))
  }
}
