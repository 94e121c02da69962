/*
 * Bottom sheet base whose onCreateView builds the view through the subclass's inflateBinding and
 * stores the binding until onDestroyView drops it. requireBinding throws outside that window,
 * while getBinding returns null there.
 */
package app.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public abstract class BindingBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment, BindingHost<T> {

	private var binding: T? = null

	public constructor() : super()

	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflateBinding(inflater).also(::setBinding).root

	/**
	 * The binding is cleared before super so that the destroyed views are no longer held.
	 */
	final override fun onDestroyView() { binding = null; super.onDestroyView() }

	final override fun setBinding(binding: T) { this.binding = binding }
	final override fun requireBinding(): T = checkNotNull(binding) { "Not initialized or outside of lifecycle." }
	final override fun getBinding(): T? = binding
}
