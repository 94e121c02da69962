/*
 * Inflates the radio-item binding used for region rows. The constructor is private, so INFLATER is
 * the only instance, and the class has no fields, so every holder can share it.
 */
package app.fragment.hilt

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.RadioItemBinding

internal class RegionItemInflater private constructor() :
    (LayoutInflater, ViewGroup?, Boolean) -> RadioItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): RadioItemBinding {
        return RadioItemBinding.inflate(inflater, root, attachToRoot)
    }

    internal companion object {
        val INFLATER = RegionItemInflater()
    }
}
