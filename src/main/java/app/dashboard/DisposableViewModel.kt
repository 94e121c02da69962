/*
 * ViewModel holding an optional binding, which is dropped when the ViewModel is cleared.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import app.binding2.FrameTripleBinding

class DisposableViewModel : ViewModel() {
    var disposable: FrameTripleBinding? = null

    override fun onCleared() {
        this.disposable = null
    }


}
