/*
 * Builds the view binding for the cloud sync screen by inflating its layout and checking that each
 * of ten child views exists before wrapping the root view. The checks run in a fixed order and
 * stop at the first child that is absent. The resource name of that child goes into the thrown
 * exception, so a broken layout fails while the binding is built. A binding is returned only when
 * every check passes.
 */
package com.brarovan.mmh.feature.sync

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.viewbinding.BindingFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import databinding.FragmentCloudSyncBinding

/**
 * The type argument is the base ViewBinding, so BindingFragment sees the FragmentCloudSyncBinding
 * returned below only through that interface.
 */
class CloudSyncFragment : BindingFragment<ViewBinding>() {

    /**
     * Gets its result by inflating, checking the children one by one, and either wrapping the root
     * or throwing; it never returns a partly checked binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // The layout is inflated with a null parent and attachToRoot false, so the root stays
        // detached and is handed back without being added to any container.
        val view = inflater.inflate(R.layout.fragment_cloud_sync, null, false)
        // Every required child must be present before the binding is created
        var id = R.id.animationView
        // Before each check, id is set to the view about to be looked up, so on failure it names
        // the first missing child. For example, if animationView and logoImageView are found but
        // statusTv is not, id holds R.id.statusTv when control falls through to the throw.
        if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animationView) != null) {
            id = R.id.logoImageView
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logoImageView) != null) {
                id = R.id.statusTv
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.statusTv) != null) {
                    id = R.id.syncCloudAccountDifferenceInfoTv
                    if (ViewBindings.findChildViewById<MaterialTextView>(
                            view, R.id.syncCloudAccountDifferenceInfoTv
                        ) != null
                    ) {
                        id = R.id.syncCloudBottomImageView
                        if (ViewBindings.findChildViewById<AppCompatImageView>(
                                view, R.id.syncCloudBottomImageView
                            ) != null
                        ) {
                            id = R.id.syncCloudDescriptionBottomTv
                            if (ViewBindings.findChildViewById<MaterialTextView>(
                                    view, R.id.syncCloudDescriptionBottomTv
                                ) != null
                            ) {
                                id = R.id.syncCloudDescriptionMiddleTv
                                if (ViewBindings.findChildViewById<MaterialTextView>(
                                        view, R.id.syncCloudDescriptionMiddleTv
                                    ) != null
                                ) {
                                    id = R.id.syncCloudDescriptionTopTv
                                    if (ViewBindings.findChildViewById<MaterialTextView>(
                                            view, R.id.syncCloudDescriptionTopTv
                                        ) != null
                                    ) {
                                        id = R.id.syncCloudMiddleImageView
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(
                                                view, R.id.syncCloudMiddleImageView
                                            ) != null
                                        ) {
                                            id = R.id.syncCloudTopImageView
                                            if (ViewBindings.findChildViewById<AppCompatImageView>(
                                                    view, R.id.syncCloudTopImageView
                                                ) != null
                                            ) {
                                                // The root is cast to ConstraintLayout; a layout
                                                // with another root type would fail here with a
                                                // ClassCastException rather than the exception
                                                // below.
                                                return FragmentCloudSyncBinding(view as ConstraintLayout)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified name, of the form package:id/entry, which
        // makes the missing view identifiable in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object
}
