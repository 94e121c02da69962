/*
 * Sealed contract for the binding fragments: the subclass supplies inflateBinding, and the host
 * stores and exposes the result.
 */
package app.viewbinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

public sealed interface BindingHost<T : ViewBinding> {

	public fun inflateBinding(inflater: LayoutInflater): T

	public fun setBinding(binding: T)
	public fun requireBinding(): T
	public fun getBinding(): T?
}
