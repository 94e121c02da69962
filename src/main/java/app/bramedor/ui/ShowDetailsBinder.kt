/*
 * Binds only the details button, attaching a new SectionClickHandler built from 14 and
 * brameDorFragment, which replaces any earlier listener.
 */
package app.bramedor.ui

import com.mymojohealth.app.databinding.FragmentBramedorBinding as XLabelPoint
import app.clicks.SectionClickHandler
import com.brarovan.mmh.feature.bramedor.BrameDorFragment

class ShowDetailsBinder(val brameDorFragment: BrameDorFragment) : Function1<XLabelPoint, Unit> {
  override fun invoke(p: XLabelPoint) {
    val handler = SectionClickHandler(14, brameDorFragment)
    p.detailsButton.setOnClickListener(handler)
  }
}
