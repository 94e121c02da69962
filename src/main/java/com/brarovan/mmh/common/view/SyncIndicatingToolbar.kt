/*
 * A toolbar that shows sync progress through a bound layout with a linear progress indicator,
 * logo, progress image and info text. Setting state calls applyState while state still holds the
 * old value, so applyState can stop the previous indicator before starting the next one. Equal
 * states are ignored. Idle shows the logo after stopping. Syncing and CloudSyncing stop, then
 * start with their own string resource. SyncingMeter only updates the linear bar. SyncIconLoader
 * builds the SyncIndicatorDrawable lazily on first access.
 */
package com.brarovan.mmh.common.view

import app.ui.actions.SyncIconLoader
import app.ui.actions.SyncIndicatorStarter
import app.ui.actions.SyncIndicatorStopper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding2.ToolbarBinding as SyncIndicatingToolbarBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.common.view.SyncIndicatingToolbar.SyncState.CloudSyncing
import com.brarovan.mmh.common.view.SyncIndicatingToolbar.SyncState.Idle
import com.brarovan.mmh.common.view.SyncIndicatingToolbar.SyncState.Syncing
import com.brarovan.mmh.common.view.SyncIndicatingToolbar.SyncState.SyncingMeter
import com.mymojohealth.app.R
import drawables.SyncIndicatorDrawable
import extensions.FragmentScopes

class SyncIndicatingToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialToolbar(context, attrs, 0) {
    // created on first use
    private val drawableLazy = lazy(SyncIconLoader(context))

    private val drawable: SyncIndicatorDrawable
        get() = drawableLazy.value

    /**
     * The first call to this creates the drawable.
     */
    fun drawableOf(): SyncIndicatorDrawable = drawable

    /**
     * init either assigns this or throws, so after construction the ui?.let calls always run.
     */
    private var ui: SyncIndicatingToolbarBinding? = null

    var state: SyncState = Idle
        set(value) {
            // SyncingMeter compares by value, so SyncingMeter(0.5) twice in a row is ignored,
            // while a change to 0.6 goes through.
            if (value == field) return
            applyState(value)
            // Assigned after applyState, so inside applyState the state property still reads the
            // previous value.
            field = value
        }

    fun applyState(newState: SyncState) {
        // Stops the indicator when the old state is not SyncingMeter and differs from the new one.
        // Syncing to Idle stops here and again in the Idle branch. SyncingMeter(0.3) to
        // SyncingMeter(0.6) skips this stop.
        if (state !is SyncingMeter && state != newState) {
            ui?.let(SyncIndicatorStopper(this))
        }
        when (newState) {
            Idle -> {
                ui?.let(SyncIndicatorStopper(this))
                // The non-null assertion relies on ui being set in init before the first
                // applyState.
                ui!!.logoIv.isVisible = true
            }

            Syncing -> {
                ui?.let(SyncIndicatorStopper(this))
                ui?.let(SyncIndicatorStarter(this, R.string.syncing_in_progress))
            }

            is SyncingMeter -> {
                // This is the only branch that does not stop; it shows the linear bar and sets its
                // value.
                ui?.let(SyncProgressUpdater(newState))
            }

            CloudSyncing -> {
                ui?.let(SyncIndicatorStopper(this))
                ui?.let(SyncIndicatorStarter(this, R.string.cloud_sync_in_progress))
            }
        }
    }

    init {
        val vi = LayoutInflater.from(context)
        val parent = vi.inflate(R.layout.view_sync_indicating_toolbar, this, false)
        addView(parent)
        ui = run {
            var missingId = R.id.linearProgressIndicator
            val progressIndicator =
                FragmentScopes.findChildViewById(parent, R.id.linearProgressIndicator) as LinearProgressIndicator?
            if (progressIndicator != null) {
                missingId = R.id.logoIv
                val logo = FragmentScopes.findChildViewById(parent, R.id.logoIv) as ImageView?
                if (logo != null) {
                    missingId = R.id.progressBarIndicator
                    val progressBar =
                        FragmentScopes.findChildViewById(parent, R.id.progressBarIndicator) as AppCompatImageView?
                    if (progressBar != null) {
                        missingId = R.id.syncInfoTv
                        val syncInfo = FragmentScopes.findChildViewById(parent, R.id.syncInfoTv) as MaterialTextView?
                        if (syncInfo != null) {
                            return@run SyncIndicatingToolbarBinding(
                                parent as ConstraintLayout,
                                progressIndicator,
                                logo,
                                progressBar,
                                syncInfo,
                            )
                        }
                    }
                }
            }
            val resourceName = parent.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Called directly because state starts at Idle without going through its setter; this
        // gives the views the Idle look once the binding exists.
        applyState(state)
    }

    /**
     * Syncing, Idle and CloudSyncing are singletons compared by identity, and SyncingMeter
     * compares by its progress value.
     */
    sealed class SyncState {
        object Syncing : SyncState()
        object Idle : SyncState()
        object CloudSyncing : SyncState()
        data class SyncingMeter(val progress: Double) : SyncState()
    }

    class SyncProgressUpdater(private val state: SyncState) :
        (SyncIndicatingToolbarBinding) -> Unit {
        override fun invoke(ui: SyncIndicatingToolbarBinding): Unit = with(ui) {
            linearProgressIndicator.apply {
                isVisible = true
                // Scales and truncates toward zero: 0.5 becomes 50 and 0.427 becomes 42. The cast
                // assumes a SyncingMeter state, which applyState only passes from its SyncingMeter
                // branch.
                progress = ((state as SyncingMeter).progress * 100).toInt()
            }
        }
    }
}
