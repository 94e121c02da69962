/*
 * Fragment base that stores the binding made by the subclass's inflateBinding in onCreateView and
 * clears it in onDestroyView. requireBinding throws outside that span, and getBinding returns null
 * there.
 */
package app.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

public abstract class BindingFragment<T : ViewBinding> : Fragment, BindingHost<T> {

	private var binding: T? = null

	public constructor() : super()

	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflateBinding(inflater).also(::setBinding).root

	/**
	 * This method is left open, so an override must call super for the binding to be cleared.
	 */
	override fun onDestroyView() { binding = null; super.onDestroyView() }

	final override fun setBinding(binding: T) { this.binding = binding }
	final override fun requireBinding(): T = checkNotNull(binding) { "Not initialized or outside of lifecycle." }
	final override fun getBinding(): T? = binding
}
