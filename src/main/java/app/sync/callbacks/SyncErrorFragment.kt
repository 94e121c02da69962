/*
 * Fragment shown when a sync fails, offering a retry button and a help dialog. It shares the
 * activity's SyncViewModel, builds its view binding by hand with checks for required views, and
 * wires both buttons once the view is created.
 */
package app.sync.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.feature.sync.SyncViewModel
import com.mymojohealth.app.R

import app.binding.BindingHelper
import app.binding2.SyncErrorBinding
import common.BaseBindingFragment
import com.brarovan.mmh.feature.settings.HelpCenterFragment
import app.clicks.RetrySyncListener

class SyncErrorFragment : BaseBindingFragment<SyncErrorBinding>() {
    val viewModel: SyncViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        BindingHelper.ui(this) {
            tryAgainBtn.setOnClickListener(RetrySyncListener(5, this@SyncErrorFragment))
            getHelpBtn.setOnClickListener {
                // The tag lookup stops repeated taps from stacking a second help dialog while one
                // is already showing.
                if (childFragmentManager.findFragmentByTag(HelpCenterFragment::class.java.name) == null) {
                    HelpCenterFragment().show(childFragmentManager, HelpCenterFragment::class.java.name)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): SyncErrorBinding {
        val view = inflater.inflate(R.layout.fragment_sync_error, null, false)
        // missingId always holds the view currently being checked, so a failure names the first
        // absent one. For example, if titleTv is missing, the descriptionTv and getHelpBtn checks
        // pass and the exception names titleTv.
        var missingId = R.id.descriptionTv
        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.descriptionTv) != null) {
            missingId = R.id.getHelpBtn
            val getHelpBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.getHelpBtn)
            if (getHelpBtn != null) {
                missingId = R.id.titleTv
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.titleTv) != null) {
                    missingId = R.id.tryAgainBtn
                    val tryAgainBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.tryAgainBtn)
                    if (tryAgainBtn != null) {
                        // descriptionTv and titleTv are only checked for presence; the binding
                        // keeps just the root and the two buttons. The root must be a
                        // ConstraintLayout or the cast throws.
                        return SyncErrorBinding(view as ConstraintLayout, getHelpBtn, tryAgainBtn)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        const val NO_RESULT_CODE = 0
    }
}
