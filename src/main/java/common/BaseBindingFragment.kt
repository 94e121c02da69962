package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import base.BaseFragment

/**
 * Base of the sync screens that build their own binding; it lives from onCreateView to
 * onDestroyView.
 */
abstract class BaseBindingFragment<T : ViewBinding> : BaseFragment() {

    private var currentBinding: T? = null

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView.
     */
    val binding: T
        get() = checkNotNull(currentBinding) { "Not initialized or outside of lifecycle." }

    abstract fun createBinding(inflater: LayoutInflater): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater).also { currentBinding = it }.root

    override fun onDestroyView() {
        currentBinding = null
        super.onDestroyView()
    }
}
