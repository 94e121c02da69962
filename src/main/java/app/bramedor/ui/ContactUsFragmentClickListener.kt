/*
 * A click first shows the stored HelpCenterFragment via brameDorFragment.w(), tagged with
 * HelpCenterFragment's class name, then records a trade_up event whose text carries the meter
 * type's label.
 */
package app.bramedor.ui

import android.view.View
import app.readings.model.MeterType2
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import com.brarovan.mmh.feature.bramedor.BrameDorFragment

class ContactUsFragmentClickListener(val helpCenterFragment: HelpCenterFragment,
                                     val brameDorFragment: BrameDorFragment,
                                     val meterType: MeterType2): View.OnClickListener {
  override fun onClick(view: View?) {
    helpCenterFragment.show(brameDorFragment.w(), HelpCenterFragment::class.java.name)
    brameDorFragment.analyticsTracker.trackEvent("trade_up", "Contact us clicked: ${meterType.label}")
  }
}
