package app.clicks

import android.view.View
import com.brarovan.mmh.feature.customReminder.TestRepetitionAdapter
import com.brarovan.mmh.feature.customReminder.TestTimeBottomSheetFragment.TestTime

/**
 * A row click shared by lists; kind selects the target. 5: a row of TestRepetitionAdapter selects
 * its tagged time again, so a tap on the checked manual row opens the time picker once more.
 */
class ItemClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val option = view.tag as? TestTime ?: return
                (target as TestRepetitionAdapter).setSelectedOption(option)
            }
        }
    }
}
