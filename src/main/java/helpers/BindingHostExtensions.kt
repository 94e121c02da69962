package helpers

import androidx.viewbinding.ViewBinding
import app.viewbinding.BindingHost

/**
 * Runs [binder] on the host's current binding, which must be of the binder's binding type; throws
 * IllegalStateException outside the view's lifecycle.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> BindingHost<*>.applyBindings(binder: (T) -> Unit) {
    binder(requireBinding() as T)
}
