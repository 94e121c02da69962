/*
 * On each click, calls show on the held HelpCenterFragment with brameDorFragment.w() and the class
 * name as tag, then logs a trade_up analytics event that ends with the meter label.
 */
package app.bramedor.ui

import android.view.View
import app.readings.model.MeterType2
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.bramedor.BrameDorFragment

class ContactUsClickListener(
  val helpCenterFragment: HelpCenterFragment,
  val brameDorFragment: BrameDorFragment,
  val meterType: MeterType2
): View.OnClickListener {
  override fun onClick(view: View?) {
    helpCenterFragment.show(brameDorFragment.w(), HelpCenterFragment::class.java.name)
    brameDorFragment.analyticsTracker.trackEvent("trade_up", "Contact us clicked: ${meterType.label}")
  }
}
