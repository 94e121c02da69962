package helpers

import androidx.viewbinding.ViewBinding
import app.viewbinding.BindingHost

/**
 * Hands the host's binding, as the binding type that the binder takes, to the binder (for example
 * to set the click listeners of the views in it). Throws outside the view's lifecycle.
 */
@Suppress("UNCHECKED_CAST")
fun <B : ViewBinding> BindingHost<*>.applyBindings(bindingOperations: (B) -> Unit) {
    bindingOperations(requireBinding() as B)
}
