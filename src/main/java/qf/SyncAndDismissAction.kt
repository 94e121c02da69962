package qf

import com.brarovan.mmh.feature.data.MeterFragment
import com.brarovan.mmh.feature.main.MainActivity

/**
 * A positive-button handler that starts a sync through the hosting MainActivity's launcher and
 * then dismisses the dialog. If the activity is not a MainActivity or has no launcher, only the
 * dismiss happens.
 */
class SyncAndDismissAction(private val fragment: MeterFragment, private val dialog: com.afollestad.materialdialogs.MaterialDialog) : (com.afollestad.materialdialogs.MaterialDialog) -> Unit {
        override fun invoke(converter: com.afollestad.materialdialogs.MaterialDialog) {
            (fragment.activity as? MainActivity)?.syncActivityLauncher?.launchSync()
            dialog.dismiss()
        }
    }
