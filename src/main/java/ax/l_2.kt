// Joins ax.l_2 (R8-merged statics) to androidx.viewbinding.ViewBindings and androidx.lifecycle's lifecycleScope.
package ax

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object l_2 {
    @JvmStatic
    fun <T : View> o(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun q(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}

@Suppress("DEPRECATION")
fun LifecycleCoroutineScope.b(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)
