/*
 * Wraps RadioItemBinding.inflate as a function value, which StoreSelectionAdapter hands to its
 * view holders as their creator.
 */
package app.supplies.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.RadioItemBinding

internal val ItemBindingInflater: (LayoutInflater, ViewGroup, Boolean) -> RadioItemBinding = { inflater, root, attachToRoot ->
    RadioItemBinding.inflate(inflater, root, attachToRoot)
}
