/*
 * A Material card that inflates the reminder settings layout as its child, wraps the child views
 * in a binding, and forwards row taps and title edits to function properties. The binding is built
 * while properties are initialized: it inflates, attaches the layout, and then checks each
 * required view in order. The click and text listeners are installed in onFinishInflate, and each
 * one reads its function property only when the event fires. A host can therefore replace the
 * callbacks at any time after inflation. The host also writes the displayed values straight into
 * the binding's views.
 */
package com.brarovan.mmh.feature.customReminder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.binding2.LinearFrameBinding
import app.binding2.SectionCardBinding2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import customreminder.ui.CustomTitleChangedDefault
import customreminder.ui.EditorActionHandler
import customreminder.ui.TestOptionClickDefault
import customreminder.ui.TestRepetitionClickDefault
import customreminder.ui.TestTimeClickDefault

class CustomReminderSectionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs, 0) {
    /** Callbacks */
    var testOptionClickListener: () -> Unit = TestOptionClickDefault
    /**
     * Each callback starts with a shared default and can be reassigned by the host screen.
     */
    var testTimeClickListener: () -> Unit = TestTimeClickDefault
    var testRepetitionClickListener: () -> Unit = TestRepetitionClickDefault
    /**
     * Receives the whole current text after each change. This includes programmatic setText calls,
     * such as the fragment pushing a title back into the input.
     */
    var customTitleInputChangedListener: (String) -> Unit = CustomTitleChangedDefault

    /** Userinput helpers */
    private val editorActionListener = EditorActionHandler()

    /** View items */
    val binding: SectionCardBinding2 = LayoutInflater
        .from(context)
        .inflate(R.layout.view_custom_reminder_settings_section, this, false)
        .also { addView(it) }
        .run {
            var missingId = R.id.customTitleTextInput
            val customTitleTextInput = ViewBindings.findChildViewById<TextInputEditText>(this, missingId)
            if (customTitleTextInput != null) {
                missingId = R.id.manualTimeLayout
                // The manual time row must exist, and so must its own manualTimeTV child. A
                // missing child throws at once with its own ID, not through missingId.
                val manualTimeView = ViewBindings.findChildViewById<View>(this, missingId)
                if (manualTimeView != null) {
                    val manualTimeTV = ViewBindings.findChildViewById<MaterialTextView>(manualTimeView, R.id.manualTimeTV)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                manualTimeView.resources.getResourceName(R.id.manualTimeTV)
                        )
                    // The fragment casts this binding's rootGroup and auxView back to LinearLayout
                    // and MaterialTextView, so the views passed in must keep those types.
                    val manualTimeLayout = LinearFrameBinding(0, manualTimeTV, manualTimeView as LinearLayout)
                    missingId = R.id.regionDividerView
                    // The divider is required but not kept in the binding.
                    if (ViewBindings.findChildViewById<View>(this, missingId) != null) {
                        missingId = R.id.selectedTestOptionTV
                        val selectedTestOptionTV = ViewBindings.findChildViewById<MaterialTextView>(this, missingId)
                        if (selectedTestOptionTV != null) {
                            missingId = R.id.selectedTestRepetitionTV
                            val selectedTestRepetitionTV = ViewBindings.findChildViewById<MaterialTextView>(this, missingId)
                            if (selectedTestRepetitionTV != null) {
                                missingId = R.id.selectedTestTimeTV
                                val selectedTestTimeTV = ViewBindings.findChildViewById<MaterialTextView>(this, missingId)
                                if (selectedTestTimeTV != null) {
                                    missingId = R.id.testOptionLayout
                                    val testOptionLayout = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                                    if (testOptionLayout != null) {
                                        missingId = R.id.testRepetitionLayout
                                        val testRepetitionLayout = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                                        if (testRepetitionLayout != null) {
                                            missingId = R.id.testTimeLayout
                                            val testTimeLayout = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
                                            if (testTimeLayout != null) {
                                                // return@run makes this binding the value of the run
                                                // block and therefore of the property.
                                                return@run SectionCardBinding2(
                                                    this as LinearLayout,
                                                    customTitleTextInput,
                                                    manualTimeLayout,
                                                    selectedTestOptionTV,
                                                    selectedTestRepetitionTV,
                                                    selectedTestTimeTV,
                                                    testOptionLayout,
                                                    testRepetitionLayout,
                                                    testTimeLayout,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // missingId holds the ID of the last lookup tried. For example, if testOptionLayout is
            // absent, the message names testOptionLayout.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

    /**
     * The framework calls this after the card is inflated from XML, so the listeners below are
     * attached only for cards created that way.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.testOptionLayout.setOnClickListener {
            testOptionClickListener.invoke()
        }

        binding.testTimeLayout.setOnClickListener {
            testTimeClickListener.invoke()
        }

        binding.testRepetitionLayout.setOnClickListener {
            testRepetitionClickListener.invoke()
        }

        binding.customTitleTextInput.run{
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable is skipped; otherwise its string goes to the current
                    // listener.
                    editable?.toString()?.let(customTitleInputChangedListener)
                }
            })
            setOnEditorActionListener(editorActionListener)
        }

    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
