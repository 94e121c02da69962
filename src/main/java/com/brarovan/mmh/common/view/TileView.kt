/*
 * A LinearLayout that shows a title and a value text through a lazily created TileBinding, styled
 * from the TilesAttrs attributes at construction. The init block reads each attribute with a
 * fallback, some chosen by night mode, applies it to the title or value view, then recycles the
 * TypedArray. The titleText and valueText properties read and write the bound text views directly,
 * and an empty title hides the title view.
 */
package com.brarovan.mmh.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.binding2.TileBinding
import com.mymojohealth.app.R
import app.ui.actions.TileInflater

@SuppressLint("ResourceType")
open class TileView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Created by TileInflater on first access, which happens in init through the titleText setter,
     * so every later use sees the same binding.
     */
    val ui: TileBinding by lazy(TileInflater(context, this))

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TilesAttrs, 0, 0)
            .apply {
                // Missing attributes become empty strings, so a tile declared without a title
                // starts with its title hidden.
                titleText = getString(1).orEmpty()
                valueText = getString(6).orEmpty()

                let {
                    val textColor =
                        getColor(
                            2,
                            context.getColor(R.color.dark_gray)
                        )
                    ui.titleTv.setTextColor(textColor)
                }

                let {
                    // Attribute index 0 sets the title size here and the value size again below,
                    // both defaulting to text_size_normal.
                    val textSize =
                        getDimensionPixelSize(
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.text_size_normal)
                        )
                    ui.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                let {
                    val font =
                        getResourceId(4, R.font.inter_regular)
                    ui.valueTv.typeface = ResourcesCompat.getFont(context, font)
                }

                let {
                    val textSize =
                        getDimensionPixelSize(
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.text_size_normal)
                        )
                    ui.valueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }

                // Night mode only picks the fallbacks for the value text colour and the value
                // background tint; explicit attributes 7 and 3 win in either mode.
                val darkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

                let {
                    val textColor =
                        if (darkMode) R.color.tile_gray else R.color.tile_light_gray_text_color
                    ui.valueTv.setTextColor(
                        getColor(7, context.getColor(textColor))
                    )
                }

                let {
                    // Read as a resource id and resolved through getColorStateList, so the tint
                    // follows that colour resource's states.
                    val backgroundTintList = getResourceId(
                        3,
                        if (darkMode) R.color.background_night_color else R.color.tile_light_gray
                    )
                    ui.valueTv.setBackgroundTintList(context.getColorStateList(backgroundTintList))
                }
            }
            .recycle()
    }

    var titleText: String
        get() = ui.titleTv.text.toString()
        set(value) {
            // An empty title hides the title view
            ui.titleTv.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            ui.titleTv.text = value
        }
    var valueText: String
        get() = ui.valueTv.text.toString()
        set(value) {
            ui.valueTv.text = value
        }

}
