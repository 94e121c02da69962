/*
 * RecyclerView holder base that inflates its binding against the parent without attaching it, then
 * uses the binding's root as the item view.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

public abstract class BindingViewHolder<T : ViewBinding, I> : RecyclerView.ViewHolder {
	public val binding: T

	public constructor(parent: ViewGroup, creator: (LayoutInflater, ViewGroup, Boolean) -> T)
			: this(binding = creator(LayoutInflater.from(parent.context), parent, false))

	private constructor(binding: T) : super(binding.root) { this.binding = binding }
}
