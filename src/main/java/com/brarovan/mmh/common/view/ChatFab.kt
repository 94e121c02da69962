/*
 * A floating chat button with an unread-count badge. The constructor inflates view_chat_fab and
 * binds its counter TextView and FloatingActionButton. If a view is missing, it throws a
 * NullPointerException that names the missing ID. FAB clicks go to the replaceable onClick lambda,
 * and setting counter updates the badge text and visibility.
 */
package com.brarovan.mmh.common.view

import app.ui.actions.NoOpClickCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import app.binding2.FrameContainerBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mymojohealth.app.R
import extensions.FragmentScopes

class ChatFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0, 0) {
    /**
     * Assigned once in init; firstView is the counter text and secondView is the FAB.
     */
    private val binding: FrameContainerBinding

    var counter = 0
        set(value) {
            (binding.firstView as TextView).also { tv ->
                tv.isInvisible = value < 1
                // Caps the text at two characters: 12 shows as 9+, and 9 shows as 9.
                tv.text = if (value > 9) "9+" else "$value"
            }
            field = value
        }

    /**
     * Read each time a click happens, so a later reassignment works without re-registering the
     * listener.
     */
    var onClick: () -> Unit = NoOpClickCallback

    init {
        val vi = LayoutInflater.from(context)
        // attachToRoot false followed by addView makes the inflated root this FrameLayout's child.
        val parent = vi.inflate(R.layout.view_chat_fab, this, false)
        addView(parent)

        binding = run {
            // missingId follows the lookups, so the error names counter if it is absent and fab
            // otherwise.
            var missingId = R.id.counter
            val counterView = FragmentScopes.findChildViewById(parent, R.id.counter) as TextView?
            if (counterView != null) {
                missingId = R.id.fab
                val fab = FragmentScopes.findChildViewById(parent, R.id.fab) as FloatingActionButton?
                if (fab != null) {
                    return@run FrameContainerBinding(1, counterView, fab, parent as FrameLayout)
                }
            }
            val resourceName = parent.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // click listener
        binding.secondView.setOnClickListener { onClick.invoke() }
    }
}
