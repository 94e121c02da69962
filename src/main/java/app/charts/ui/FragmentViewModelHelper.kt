package app.charts.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Intrinsics

object FragmentViewModelHelper {
    /**
     * Returns the default ViewModelProvider.Factory of the fragment's activity;
     * [key] is the message used when that factory is null.
     */
    @JvmStatic
    fun obtainViewModelFactory(fragment: Fragment, key: String): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException when the fragment has no activity, before
        // the null check is reached.
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        Intrinsics.checkNotNullExpressionValue(factory, key)
        return factory
    }
}
