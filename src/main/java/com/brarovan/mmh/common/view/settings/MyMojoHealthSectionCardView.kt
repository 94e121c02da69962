/*
 * Shows the account card for the health service, with connection status, signed-in email, last
 * sync time and selected region, and reports taps as Action values through one callback. Assigning
 * email, lastSyncDate or region redraws the whole card through refreshUi, so callers set state and
 * never touch views. Signed-in state is not stored but derived from email being non-null, and it
 * decides visibility, colours, texts and which action the connect button sends.
 */
package com.brarovan.mmh.common.view.settings

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.mymojohealth.app.R
import app.binding2.MaterialCardBinding
import app.readings.model.Region
import extensions.resolveLocale
import views.ViewLookup
import java.text.SimpleDateFormat
import java.util.Date

class MyMojoHealthSectionCardView(context: Context, attrs: AttributeSet?) :
        MaterialCardView(context, attrs, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Closed set of user intents sent to onActionTakenListener; each is a singleton object, so
     * listeners can match them in an exhaustive when.
     */
    sealed class Action {
        object ViewTapped : Action()
        object SyncTapped : Action()
        object RegionTapped : Action()
        object ConnectTapped : Action()
        object LogoutTapped : Action()
    }

    private val binding: MaterialCardBinding

    init {
        // attachToRoot is false so that inflate returns the layout root, which the lookups search
        // and which is later cast to LinearLayout; the root is then added to this card.
        val view = LayoutInflater.from(context).inflate(
                R.layout.view_my_mojo_health_section, this@MyMojoHealthSectionCardView, false)
        addView(view)

        // Fails with the resource name of the first required child that is missing
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val connectButton = ViewLookup.findChildViewById(view, R.id.connectButton) as MaterialButton?
                ?: missingView(R.id.connectButton)
        val lastSyncContainerLayout = ViewLookup.findChildViewById(view, R.id.lastSyncContainerLayout) as ConstraintLayout?
                ?: missingView(R.id.lastSyncContainerLayout)
        val lastSyncTextView = ViewLookup.findChildViewById(view, R.id.lastSyncTextView) as MaterialTextView?
                ?: missingView(R.id.lastSyncTextView)
        val lastSyncTitleTextView = ViewLookup.findChildViewById(view, R.id.lastSyncTitleTextView) as MaterialTextView?
                ?: missingView(R.id.lastSyncTitleTextView)
        val mmhConnectionStatusTextView = ViewLookup.findChildViewById(view, R.id.mmhConnectionStatusTextView) as MaterialTextView?
                ?: missingView(R.id.mmhConnectionStatusTextView)
        ViewLookup.findChildViewById(view, R.id.mmhContainerLayout) as LinearLayout?
                ?: missingView(R.id.mmhContainerLayout)
        val mmhDividerView: View = ViewLookup.findChildViewById(view, R.id.mmhDividerView)
                ?: missingView(R.id.mmhDividerView)
        val mmhTextView = ViewLookup.findChildViewById(view, R.id.mmhTextView) as MaterialTextView?
                ?: missingView(R.id.mmhTextView)
        val regionChevronImageView = ViewLookup.findChildViewById(view, R.id.regionChevronImageView) as ImageView?
                ?: missingView(R.id.regionChevronImageView)
        val regionContainerLayout = ViewLookup.findChildViewById(view, R.id.regionContainerLayout) as LinearLayout?
                ?: missingView(R.id.regionContainerLayout)
        val regionDividerView: View = ViewLookup.findChildViewById(view, R.id.regionDividerView)
                ?: missingView(R.id.regionDividerView)
        val selectedRegionTextView = ViewLookup.findChildViewById(view, R.id.selectedRegionTextView) as MaterialTextView?
                ?: missingView(R.id.selectedRegionTextView)
        val syncButton = ViewLookup.findChildViewById(view, R.id.syncButton) as MaterialButton?
                ?: missingView(R.id.syncButton)

        binding = MaterialCardBinding(view as LinearLayout, connectButton, lastSyncContainerLayout,
                lastSyncTextView, lastSyncTitleTextView, mmhConnectionStatusTextView, mmhDividerView, mmhTextView,
                regionChevronImageView, regionContainerLayout, selectedRegionTextView, syncButton)
    }

    /**
     * Exposes the binding's tagsView as a button; the cast throws if that view is not a
     * MaterialButton.
     */
    val syncButton: MaterialButton
        get() = binding.tagsView as MaterialButton

    /**
     * Defaults to a no-op, so taps made before a listener is set are dropped. The click handlers
     * read this property when a tap happens, so replacing it takes effect without another
     * refreshUi.
     */
    var onActionTakenListener: (Action) -> Unit = {}

    var email: String? = null
        set(value) {
            field = value
            refreshUi()
        }

    var lastSyncDate: Date? = null
        set(value) {
            field = value
            refreshUi()
        }

    var region: Region? = null
        set(value) {
            field = value
            refreshUi()
        }

    /**
     * Rebuilds every view from email, lastSyncDate and region. It also sets the click listeners
     * again on each call, and each new listener replaces the one before it.
     */
    fun refreshUi() {
        binding.run {
            rootLayout.visibility = if (isSignedIn()) View.VISIBLE else View.GONE
            infoView.visibility = if (isSignedIn()) View.VISIBLE else View.GONE

            // The region row colour depends on night mode and on the connection state
            val uiModeFlags = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Example: with night mode on and signed in, the colour is text_color; with night mode
            // off and signed in, it is tile_gray; signing out swaps the two. If the night bits are
            // undefined or resources is null, the value matches neither branch and text_color is
            // used.
            val color = when (uiModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    if (isSignedIn()) {
                        context.getColor(R.color.text_color)
                    } else {
                        context.getColor(R.color.tile_gray)
                    }
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (isSignedIn()) {
                        context.getColor(R.color.tile_gray)
                    } else {
                        context.getColor(R.color.text_color)
                    }
                }
                else -> context.getColor(R.color.text_color)
            }
            (tileView as MaterialTextView).setTextColor(color)
            iconView.imageTintList = ColorStateList.valueOf(color)

            cardView.run {
                // The sign-in check runs when the button is tapped, not when refreshUi ran, so the
                // action sent always matches the current email.
                setOnClickListener { onActionTakenListener(if (isSignedIn()) Action.LogoutTapped else Action.ConnectTapped) }
            }

            syncButton.setOnClickListener { onActionTakenListener(Action.SyncTapped) }

            tagLayout.setOnClickListener { onActionTakenListener(Action.RegionTapped) }
            subtitleView.setOnClickListener { onActionTakenListener(Action.ViewTapped) }

            // A null date shows the never string. Otherwise the format pattern comes from
            // resources and is applied in the locale returned by resolveLocale.
            titleView.text = lastSyncDate?.let { SimpleDateFormat(context.getString(R.string.last_sync_date_format), context.resolveLocale()).format(it) }
                    ?: context.getString(R.string.never)
            // Known codes map to localised names, a null region gives an empty string, and any
            // other code uses the region's own name. For example, a region with code EU is shown
            // as region_name_eu inside region_pattern.
            val region = when (region?.code) {
                "US" -> context.getString(R.string.region_name_us)
                "EU" -> context.getString(R.string.region_name_eu)
                "CA" -> context.getString(R.string.region_name_ca)
                null -> ""
                else -> region!!.name
            }!!
            (tileView as MaterialTextView).text = context.getString(R.string.region_pattern, region)

            // Both branches write the status text and the button label, so a change of sign-in
            // state overwrites whatever the previous call wrote. Only the signed-in path tags the
            // email view.
            if (isSignedIn()) {
                (actionView as MaterialTextView).text = email
                (cardView as MaterialButton).text = context.getString(R.string.logout)
                actionView.tag = resources.getString(R.string.view_sanitizing_tag)
            }
            if (!isSignedIn()) {
                (actionView as MaterialTextView).text = context.getString(R.string.not_connected)
                (cardView as MaterialButton).text = context.getString(R.string.connect)
            }
        }
    }

    /**
     * Any non-null email counts as signed in, whatever its content.
     */
    fun isSignedIn() = email != null
}
