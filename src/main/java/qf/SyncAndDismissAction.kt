package qf

import com.brarovan.mmh.feature.data.MeterFragment
import com.brarovan.mmh.feature.main.MainActivity

class SyncAndDismissAction(private val fragment: MeterFragment, private val dialog: r6.e_2) : (r6.e_2) -> Unit {
        /**
         * A sync starts only when the host is MainActivity, but the dialog closes in every case.
         */
        override fun invoke(converter: r6.e_2) {
            (fragment.activity as? MainActivity)?.syncActivityLauncher?.launchSync()
            dialog.dismiss()
        }
    }
