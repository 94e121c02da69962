package extensions

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.DisposableHandle

/**
 * The scopes that screens launch their work in, the view lookup that bindings use, and whether a
 * chat or channel screen is showing.
 */
object FragmentScopes {

    /** Set while a chat screen is showing; chat pushes are not shown then. */
    @JvmField
    @Volatile
    var chatScreenVisible = false

    /** Set while a channel screen is showing; chat pushes are not shown then. */
    @JvmField
    @Volatile
    var channelScreenVisible = false

    /** The view with this id in rootView's tree, rootView itself included, or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? =
        ViewBindings.findChildViewById<View>(rootView, id)

    /** Cancelled when the owner is destroyed. */
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    /** Cancelled when the fragment's view is destroyed. */
    fun viewScope(fragment: Fragment): LifecycleCoroutineScope =
        fragment.viewLifecycleOwner.lifecycleScope

    /** Disposing the handle disposes the view's composition. */
    fun composition(view: ComposeView): DisposableHandle =
        DisposableHandle { view.disposeComposition() }
}
