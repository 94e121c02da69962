package app.ui.manualreading

import com.afollestad.materialdialogs.MaterialDialog
import com.brarovan.mmh.feature.manualAddEditReading.ui.ManualAddEditFragment
import com.mymojohealth.app.R

/**
 * Asks for confirmation first. The reading is deleted only through SubmitReadingClick on
 * the positive button. The negative button just closes the dialog.
 */
class DeleteReadingDialogAction(private val fragment: ManualAddEditFragment) : () -> Unit {
    override fun invoke() {
        MaterialDialog(fragment.requireContext()).apply {
            title(res = R.string.delete_reading)
            message(res = R.string.this_will_delete_reading)
            positiveButton(res = R.string.thousand_readings_dialog_delete, click = SubmitReadingClick(fragment))
            negativeButton()
        }.show()
    }
}
