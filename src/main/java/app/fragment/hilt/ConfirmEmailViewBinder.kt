/*
 * Hooks the help, login and close buttons of a confirm-email binding to the fragment's
 * onViewClicked, passing each clicked view along.
 */
package app.fragment.hilt

import app.binding2.ConfirmEmailBinding
import com.brarovan.mmh.feature.settings.ConfirmEmailFragment

internal class ConfirmEmailViewBinder(
    private val fragment: ConfirmEmailFragment
) : (ConfirmEmailBinding) -> Unit {
    /**
     * setOnClickListener replaces earlier listeners, so invoking this twice on one binding leaves
     * one handler per button.
     */
    override fun invoke(binding: ConfirmEmailBinding) {
        binding.getHelpBtn.setOnClickListener { fragment.onViewClicked(it) }
        binding.loginButton.setOnClickListener { fragment.onViewClicked(it) }
        binding.closeFab.setOnClickListener { fragment.onViewClicked(it) }
    }
}
