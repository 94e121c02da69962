/*
 * Feeds a RecyclerView with glucose and ketone readings and picks one of three row layouts: a
 * Compose card for the first row, a three-tile card for combined readings, and a single-tile card
 * for everything else. ListAdapter diffs each submitted list with the nested callback.
 * onCreateViewHolder builds each row's views and binding by hand, and onBindViewHolder hands the
 * model to the holder's bind. The two view-based holders share a base that fills the date, source,
 * tags and edit button, plus a note text that loadNote fills asynchronously in the scope given by
 * scopeProvider. The adapter's hideSensitive, glucoseUnit and ratioType fields are read only when
 * a row binds, so rows already on screen need refresh() to see new values.
 */
package app.readings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding2.FlexCardBinding
import app.binding2.MaterialCardBinding
import app.compose.ReadingCard
import app.readings.model.GlucoseUnit
import app.readings.model.RatioType2
import app.readings.model.ReadingKind
import app.readings.model.ReadingSource
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.brarovan.mmh.common.view.TagsView
import com.brarovan.mmh.common.view.TileView
import com.brarovan.mmh.common.view.UnitTileView
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.SingleReading
import com.mymojohealth.app.R
import dates.serializeDate
import extensions.setBottomMarginDimen
import glucose.format.GlucoseFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import range2.MinMaxRange

/**
 * Work outside the list goes through the constructor lambdas. onItemClick and onTagEdit report
 * taps, loadNote supplies a row's note, and minMaxProvider supplies the range handed to tiles.
 * scopeProvider is asked for a scope on every bind, and hasChatFab decides the last row's extra
 * margin.
 */
class ReadingAdapter(
    private val context: Context,
    private val userSettings: GlucoseFormatter,
    private val onItemClick: (ReadingModel) -> Unit,
    private val onTagEdit: (String, Boolean) -> Unit,
    val onTagDelete: (String, Boolean) -> Unit,
    val loadNote: suspend (ReadingModel) -> String?,
    private val minMaxProvider: (ReadingModel) -> MinMaxRange,
    private val scopeProvider: () -> CoroutineScope,
    private val hasChatFab: () -> Boolean
) : ListAdapter<ReadingModel, ReadingAdapter.ReadingViewHolder>(DIFF_CALLBACK) {
    private companion object {
        val DIFF_CALLBACK = DiffCallback()
    }

    /**
     * Two models count as the same item only when they are equal. For such pairs, the content
     * check compares the device serial number (null on both sides counts as a match), the reading
     * time and the reading type.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ReadingModel>() {
        override fun areItemsTheSame(oldItem: ReadingModel, newItem: ReadingModel) : Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ReadingModel, newItem: ReadingModel) : Boolean {
            val oldTs = oldItem.readingTime
            val newTs = newItem.readingTime
            return (oldItem.device?.serialNumber == newItem.device?.serialNumber) &&
                (oldTs == newTs) &&
                (oldItem.readingType == newItem.readingType)
        }
    }

    /**
     * Subclasses supply views through the abstract getters and must call super.bind first, because
     * it sets itemAlpha, which they then apply to their item layout.
     */
    abstract inner class BaseReadingViewHolder(binding: ViewBinding) : ReadingViewHolder(binding.root) {
        protected var itemAlpha: Float = 1f
        /**
         * Holds the note load started by the last bind, so a rebind of this reused holder can
         * cancel it.
         */
        private var noteJob: Job? = null
        /**
         * Reads the reading from the tag of the tapped view's ConstraintLayout parent, which bind
         * sets on the note text's parent. If the parent is another type or the tag is missing, the
         * tap does nothing.
         */
        private val parentClickListener: (View) -> Unit = { view ->
            val reading = (view.parent as? ConstraintLayout)?.tag as? ReadingModel
            if (reading != null) {
                onItemClick(reading)
            }
        }

        private val tagClickListener: (View) -> Unit = { view ->
            val reading = view.tag as? ReadingModel
            if (reading != null) {
                val isGki = reading.readingType == ReadingKind.GKI
                // Single readings are reported by localId and other readings by id, together with
                // whether the row is a GKI reading.
                val readingId = if (reading is SingleReading) reading.localId else reading.id!!
                onTagEdit(readingId, isGki)
            }
        }

        /**
         * Fills the views that both layout-based row types share. Listeners and tags are set again
         * on each call because a recycled holder still carries the previous row's.
         */
        override fun bind(item: ReadingModel) {
            // Rows are dimmed to half opacity only when hideSensitive is on and hiddenAt is
            // non-null.
            itemAlpha = if (hideSensitive && item.hiddenAt != null) 0.5f else 1f
            editButton().apply {
                isVisible = true
                tag = item
                setOnClickListener(tagClickListener)
            }
            sourceTileView().apply {
                // A manually entered reading always shows the source tile with the manual label.
                // Otherwise the tile shows the device's short id and is hidden when there is no
                // device.
                if (item.origin == ReadingSource.USER_ENTERED) {
                    isVisible = true
                    valueText = context.getString(R.string.manual)
                } else {
                    isVisible = item.device != null
                    val deviceId = item.device?.getShortId()
                    valueText = deviceId ?: ""
                }
            }
            // The date text is built from the reading's zone, its original offset and its reading
            // time.
            dateView().text = item.readingZoneId.serializeDate(item.originalOffset, item.readingTime)

            tagsView().apply {
                // Hidden readings get an extra visibility chip
                tags = (
                    (item.tags.orEmpty().takeUnless { item.hiddenAt != null } ?: item.tags.orEmpty().plus(context.resources.getString(R.string.chip_visibility_hidden)))
                )
                // Example: tags [a] with hiddenAt set become [a, hidden chip] and the tile shows.
                // No tags with hiddenAt null give an empty list, and the tile hides.
                isVisible = tags.isNotEmpty()
            }

            // Each bind collapses the note to one line and stores the item on the note's
            // ConstraintLayout parent, which parentClickListener reads when the note is tapped.
            ketosisInfoView().apply {
                maxLines = 1
                (parent as? ConstraintLayout)?.tag = item
                val chatClickListener = parentClickListener
                setOnClickListener(chatClickListener)
            }

            arrowToggle().apply {
                setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_chevron_down
                    )
                )
                // Tapping the chevron toggles the note between one line and unlimited lines. The
                // current state is read from maxLines itself, and the icon turns 180 degrees when
                // the note is expanded.
                setOnClickListener {
                    val infoView = ketosisInfoView()
                    val collapsed = infoView.maxLines == 1
                    infoView.maxLines = if (collapsed) Int.MAX_VALUE else 1
                    rotation = if (collapsed) 180f else 0f
                }
            }

            // The cancel comes before the launch because loadNote suspends; without it, an earlier
            // load could finish later and write its note into the row now bound here.
            noteJob?.cancel()
            noteJob = scopeProvider().launch {
                val ketoInfo = loadNote(item)
                // If this job was cancelled while loadNote ran, this throws and the stale note is
                // never shown.
                ensureActive()
                ketosisInfoView().apply {
                    // A null or blank note hides the text. Otherwise the text is shown and its
                    // ellipsis is checked once it has been laid out.
                    if (!ketoInfo.isNullOrBlank()) {
                        visibility = View.VISIBLE
                        text = ketoInfo

                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)

                                // Show the arrow only when the single line is cut off
                                post {
                                    val textLayout = layout
                                    val hasEllipsis = textLayout != null && textLayout.getEllipsisCount(lineCount - 1) > 0
                                    arrowToggle().isVisible = hasEllipsis
                                }
                            }
                        })
                    } else {
                        visibility = View.GONE
                    }
                }

                // Runs right after the text is set and before the posted check. It shows the arrow
                // for any non-empty note, and the posted check then keeps the arrow only if the
                // line is ellipsized.
                arrowToggle().isVisible = !ketoInfo.isNullOrEmpty()
            }
        }

        /**
         * Each subclass maps these getters to views of its own binding, and bind calls them each
         * time instead of caching the views.
         */
        abstract fun arrowToggle(): ImageView
        protected abstract fun dateView(): MaterialTextView
        protected abstract fun editButton(): AppCompatImageButton
        abstract fun ketosisInfoView(): MaterialTextView
        protected abstract fun sourceTileView(): TileView
        protected abstract fun tagsView(): TagsView
    }

    /**
     * Hosts the Compose card for the first row; each bind replaces the whole content.
     */
    inner class ComposeViewHolder(val composeView: ComposeView) :
        ReadingViewHolder(composeView) {
        /**
         * Becomes true once the content has composed and is not set back to false here.
         */
        var initialized = false

        init {
            composeView.apply {
                // Dispose the Composition when viewLifecycleOwner is destroyed
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            }
        }
        override fun bind(item: ReadingModel) {
            composeView.setContent {
                // The note starts empty in each new composition, so the card shows no description
                // until loadNote returns. A null note becomes an empty string.
                val latestReading = remember { mutableStateOf("") }

                // The adapter's settings are read when the content composes. They are plain
                // fields, not Compose state, so a change appears only after the row is bound
                // again, for example through refresh().
                val glucoseUnit = glucoseUnit
                val ratioType = ratioType
                val userSettings = userSettings

                // Keyed on item, so the note load restarts when a different reading is bound into
                // the same composition.
                LaunchedEffect(item) {
                    val reading = loadNote(item) ?: ""
                    latestReading.value = reading
                }

                // The latest reading is shown bold; a tap on it opens its details.
                ReadingCard(
                    reading = item,
                    glucoseUnit = glucoseUnit,
                    ratioType = ratioType,
                    formatter = userSettings,
                    valueDescription = latestReading.value,
                    highlighted = true,
                    minMaxValue = minMaxProvider(item),
                    formatDate = { date -> item.readingZoneId.serializeDate(item.originalOffset, date) },
                    onReadingClick = ItemSelectionLambda(this@ReadingAdapter),
                )
                initialized = true
            }
        }
    }

    /**
     * Serves CombinedReading rows after the first. The large tile shows the whole reading, the
     * ketone tile its first part and the glucose tile its second part.
     */
    private inner class GkiViewHolder(private val binding: MaterialCardBinding) : BaseReadingViewHolder(binding) {
        override fun bind(item: ReadingModel) {
            super.bind(item)
            // Any other model keeps only what the base bind filled in.
            val reading = item as? CombinedReading ?: return
            binding.itemLayout.alpha = itemAlpha
            binding.gkiTileView.unit = glucoseUnit
            binding.gkiTileView.ratioType = ratioType
            // The dimension arrives in pixels as an Int; valueTextSize takes it as a Float.
            binding.gkiTileView.valueTextSize = binding.gkiTileView.context.resources.getDimensionPixelSize(R.dimen.text_size_very_big).toFloat()
            binding.gkiTileView.minMaxValue = minMaxProvider(item)
            binding.gkiTileView.reading = item
            binding.gkiTileView.setOnClickListener { onItemClick(item) }

            binding.ketonesUnitTileView.apply {
                unit = glucoseUnit
                titleTextColor = context.getColor(R.color.dark_gray)
                minMaxValue = minMaxProvider(item)
                this.reading = reading.first
                setOnClickListener { onItemClick(item) }
            }
            binding.glucoseUnitTileView.apply {
                unit = glucoseUnit
                titleTextColor = context.getColor(R.color.dark_gray)
                minMaxValue = minMaxProvider(item)
                this.reading = reading.second
                setOnClickListener { onItemClick(item) }
            }
            // For DBR, the note loses its compound drawables and its click listener, so the tap
            // that the base bind set no longer opens the reading.
            if (ratioType == RatioType2.DBR) {
                binding.ketosisInfoTv.apply {
                    setCompoundDrawablesRelative(null, null, null, null)
                    setOnClickListener(null)
                }
            }
            // This tag is set on the note view itself, while parentClickListener reads the
            // parent's tag, so the two do not clash.
            binding.ketosisInfoTv.setTag(context.resources.getString(R.string.view_sanitizing_tag))
        }

        override fun arrowToggle(): ImageView = binding.arrowToggleGkiDescription
        override fun dateView(): MaterialTextView = binding.dateTv
        override fun editButton(): AppCompatImageButton = binding.editReadingButton
        override fun ketosisInfoView(): MaterialTextView = binding.ketosisInfoTv
        override fun sourceTileView(): TileView = binding.sourceTile
        override fun tagsView(): TagsView = binding.tagsTile
    }

    /**
     * Serves every non-combined row after the first, with one unit tile showing the whole reading.
     */
    private inner class SingleViewHolder(private val binding: FlexCardBinding) : BaseReadingViewHolder(binding) {
        override fun bind(item: ReadingModel) {
            super.bind(item)
            binding.itemLayout.alpha = itemAlpha
            (binding.unitTileView as UnitTileView).apply {
                minMaxValue = minMaxProvider(item)
                unit = glucoseUnit
                reading = item
                setOnClickListener { onItemClick(item) }
            }
            binding.ketosisInfoTv.setTag(context.resources.getString(R.string.view_sanitizing_tag))
        }

        override fun arrowToggle(): ImageView = binding.arrowToggleGkiDescription
        override fun dateView(): MaterialTextView = binding.dateTv
        override fun editButton(): AppCompatImageButton = binding.editReadingButton
        override fun ketosisInfoView(): MaterialTextView = binding.ketosisInfoTv
        override fun sourceTileView(): TileView = binding.sourceTile
        override fun tagsView(): TagsView = binding.tagsTile
    }

    /**
     * A common base, so onBindViewHolder can call bind without knowing the row type.
     */
    abstract inner class ReadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ReadingModel)
    }

    /**
     * These are read only when a row binds. hideSensitive sets row dimming, glucoseUnit sets the
     * tile units, and ratioType sets the tile ratio and the DBR note handling.
     */
    var hideSensitive = false
    var glucoseUnit = GlucoseUnit.MGDL
    var ratioType = RatioType2.GKI

    /**
     * Example: readings [single, combined, single] give types 2, 1, 0. The first row is always the
     * Compose card whatever its model, and onCreateViewHolder relies on the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
           2
        } else if (getItem(position) is CombinedReading) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ReadingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // With 5 items, only position 4 gets the chat_fab_content_margin bottom margin, and only
        // while hasChatFab() returns true.
        val isLast = (position == itemCount - 1)
        if (isLast && hasChatFab()) {
            holder.itemView.setBottomMarginDimen(R.dimen.chat_fab_content_margin)
        }
    }

    /**
     * Builds the bindings by hand. Each view is looked up by id, a missing one throws a
     * NullPointerException naming the resource, and the found views go to the binding constructor
     * in its parameter order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_gki_reading, parent, false)
            val arrowToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.arrowToggleGkiDescription)
                ?: throw missingViewException(view, R.id.arrowToggleGkiDescription)
            val dateAndEditLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dateAndEditLayout)
                ?: throw missingViewException(view, R.id.dateAndEditLayout)
            val dateTv = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dateTv)
                ?: throw missingViewException(view, R.id.dateTv)
            val editReadingButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editReadingButton)
                ?: throw missingViewException(view, R.id.editReadingButton)
            // The layout must contain this view even though the binding doesn't keep it
            ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.flexBoxLayout)
                ?: throw missingViewException(view, R.id.flexBoxLayout)
            val gkiTileView = ViewBindings.findChildViewById<UnitTileView>(view, R.id.gkiTileView)
                ?: throw missingViewException(view, R.id.gkiTileView)
            val glucoseUnitTileView = ViewBindings.findChildViewById<UnitTileView>(view, R.id.glucoseUnitTileView)
                ?: throw missingViewException(view, R.id.glucoseUnitTileView)
            val itemLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.itemLayout)
                ?: throw missingViewException(view, R.id.itemLayout)
            // The layout must contain this view even though the binding doesn't keep it
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.braroVanIcon)
                ?: throw missingViewException(view, R.id.braroVanIcon)
            val ketonesUnitTileView = ViewBindings.findChildViewById<UnitTileView>(view, R.id.ketonesUnitTileView)
                ?: throw missingViewException(view, R.id.ketonesUnitTileView)
            val ketosisInfoTv = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.ketosisInfoTv)
                ?: throw missingViewException(view, R.id.ketosisInfoTv)
            val sourceTile = ViewBindings.findChildViewById<TileView>(view, R.id.sourceTile)
                ?: throw missingViewException(view, R.id.sourceTile)
            val tagsTile = ViewBindings.findChildViewById<TagsView>(view, R.id.tagsTile)
                ?: throw missingViewException(view, R.id.tagsTile)
            val binding = MaterialCardBinding(
                view as MaterialCardView, arrowToggle, dateAndEditLayout, dateTv, editReadingButton,
                gkiTileView, glucoseUnitTileView, itemLayout, ketonesUnitTileView, ketosisInfoTv,
                sourceTile, tagsTile
            )
            GkiViewHolder(binding)
        } else if (viewType == 2) {
            // The Compose card has no layout file; a bare ComposeView is created in code.
            ComposeViewHolder(ComposeView(parent.context))
        } else {
            // Type 0, and any value other than 1 or 2, falls through to the single-reading layout.
            val view = inflater.inflate(R.layout.item_single_reading, parent, false)
            val arrowToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.arrowToggleGkiDescription)
                ?: throw missingViewException(view, R.id.arrowToggleGkiDescription)
            val dateAndEditLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dateAndEditLayout)
                ?: throw missingViewException(view, R.id.dateAndEditLayout)
            val dateTv = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.dateTv)
                ?: throw missingViewException(view, R.id.dateTv)
            val editReadingButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.editReadingButton)
                ?: throw missingViewException(view, R.id.editReadingButton)
            val flexBoxLayout = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.flexBoxLayout)
                ?: throw missingViewException(view, R.id.flexBoxLayout)
            val itemLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.itemLayout)
                ?: throw missingViewException(view, R.id.itemLayout)
            val braroVanIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.braroVanIcon)
                ?: throw missingViewException(view, R.id.braroVanIcon)
            val ketosisInfoTv = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.ketosisInfoTv)
                ?: throw missingViewException(view, R.id.ketosisInfoTv)
            val sourceTile = ViewBindings.findChildViewById<TileView>(view, R.id.sourceTile)
                ?: throw missingViewException(view, R.id.sourceTile)
            val tagsTile = ViewBindings.findChildViewById<TagsView>(view, R.id.tagsTile)
                ?: throw missingViewException(view, R.id.tagsTile)
            val unitTileView = ViewBindings.findChildViewById<UnitTileView>(view, R.id.unitTileView)
                ?: throw missingViewException(view, R.id.unitTileView)
            val binding = FlexCardBinding(
                view as MaterialCardView, arrowToggle, dateAndEditLayout, dateTv, editReadingButton,
                flexBoxLayout, itemLayout, braroVanIcon, ketosisInfoTv, sourceTile, tagsTile, unitTileView
            )
            SingleViewHolder(binding)
        }
    }

    /**
     * getResourceName turns the numeric id into its package:type/name form for the message.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Disposing on recycle makes the next setContent compose from scratch, so remembered state
     * such as the note text starts empty again.
     */
    override fun onViewRecycled(holder: ReadingViewHolder) {
        if (holder is ComposeViewHolder) {
            holder.composeView.disposeComposition()
        }
    }

    /**
     * Binds the rows on screen again, so that changed settings reach them.
     */
    fun refresh() = notifyItemRangeChanged(0, itemCount)

    /**
     * ListAdapter computes the diff off the main thread. commitCallback may be null, and when
     * given it runs once the new list is in place.
     */
    fun submitReadings(list: List<ReadingModel>, commitCallback: Runnable?) {
        submitList(list, commitCallback)
    }
}

// The reading cards' views under their layout ids: MaterialCardBinding binds item_gki_reading and
// FlexCardBinding item_single_reading, each in the order of its constructor (view kind 0).
private val MaterialCardBinding.arrowToggleGkiDescription get() = iconView
private val MaterialCardBinding.dateTv get() = titleView
/**
 * These casts throw ClassCastException if the bound view turns out to be another type.
 */
private val MaterialCardBinding.editReadingButton get() = actionView as AppCompatImageButton
private val MaterialCardBinding.gkiTileView get() = infoView as UnitTileView
private val MaterialCardBinding.glucoseUnitTileView get() = extraView as UnitTileView
private val MaterialCardBinding.itemLayout get() = rootLayout
private val MaterialCardBinding.ketonesUnitTileView get() = tagLayout as UnitTileView
private val MaterialCardBinding.ketosisInfoTv get() = subtitleView
private val MaterialCardBinding.sourceTile get() = tileView as TileView
private val MaterialCardBinding.tagsTile get() = tagsView as TagsView
private val FlexCardBinding.arrowToggleGkiDescription get() = iconView as ImageView
private val FlexCardBinding.dateTv get() = titleView
private val FlexCardBinding.editReadingButton get() = buttonView as AppCompatImageButton
private val FlexCardBinding.itemLayout get() = constraintView as ConstraintLayout
private val FlexCardBinding.ketosisInfoTv get() = subtitleView
private val FlexCardBinding.sourceTile get() = tileLayout as TileView
private val FlexCardBinding.tagsTile get() = tagsView as TagsView
