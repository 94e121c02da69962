package binding

import androidx.viewbinding.ViewBinding
import app.viewbinding.BindingHost

/**
 * Runs [block] on the host's binding; only between onCreateView and onDestroyView.
 */
fun <T : ViewBinding> BindingHost<T>.ui(block: T.() -> Unit) = requireBinding().block()
