/*
 * Keeps a card's background in step with its corner radius and padding flags, and builds
 * ElementSets keyed by type. setRadius writes the radius and both card flags into the background
 * only when one of them differs, then always calls updatePadding. updatePadding either zeroes the
 * content padding or derives it from two margins computed by v.c_2. The companion reaches the
 * background through the card's content delegate and offers two ElementSet builders that swap in
 * or create one key entry for an ElementType.
 */
package app.cardview

import androidx.cardview.widget.CardView
import elements.ElementKey
import elements.ElementSet
import elements.elementKey
import elements.elementType
import registry.IdGenerator
import types.ElementType
import kotlin.math.ceil

class CardViewHelper {

    fun setRadius(delegate: v.a_2, radius: Float) {
        val background = delegate.getCardBackground()
        val content = delegate as CardView.a
        val useCompatPadding = content.`this$0`.useCompatPadding
        val preventCornerOverlap = content.`this$0`.preventCornerOverlap
        // Unchanged values skip the background refresh and redraw, but padding is still recomputed
        // afterwards.
        if (radius != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = radius
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        updatePadding(delegate)
    }

    fun updatePadding(delegate: v.a_2) {
        val content = delegate as CardView.a
        if (!content.`this$0`.useCompatPadding) {
            content.a(0, 0, 0, 0)
            return
        }
        val radius: Float = delegate.getCardBackground().e
        val paddingHorizontal: Float = delegate.getCardBackground().a
        val cardView = content.`this$0`
        val vShadowHorizontalMargin = v.c_2.a(radius, paddingHorizontal, cardView.preventCornerOverlap)
        val vShadowVerticalMargin = v.c_2.b(radius, paddingHorizontal, cardView.preventCornerOverlap)

        // Margins are rounded up, so a margin of 2.1 gives 3 pixels; left and right share the
        // first margin, top and bottom the second.
        val paddingLeft = ceil(vShadowHorizontalMargin.toDouble()).toInt()
        val paddingRight = ceil(vShadowHorizontalMargin.toDouble()).toInt()
        val paddingBottom = ceil(vShadowVerticalMargin.toDouble()).toInt()
        val paddingTop = ceil(vShadowVerticalMargin.toDouble()).toInt()
        content.a(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    companion object {

        @JvmStatic
        fun v.a_2.getCardBackground(): v.b_2 = (this as CardView.a).a as v.b_2

        @JvmStatic
        fun ElementSet.withElement(h: ElementType): ElementSet {
            // The receiver comes back unchanged only when its type is the very same instance as h.
            if (this.elementType === h) return this
            var effectiveReceiver = this
            val currentCached = this.elementKey
            // Drop the current key entry before another one is added
            if (currentCached != null) {
                if (!this.isEmpty()) {
                    val withoutOld = this.entries.filterNot { element -> element == currentCached }
                    effectiveReceiver = if (withoutOld.size != this.entries.size) ElementSet.create(withoutOld) else this
                }
            }
            // An empty h yields the set with the old key entry removed and nothing added.
            val replaceMyElement = h.iterator().hasNext() || !h.isEmpty()
            if (!replaceMyElement) return effectiveReceiver
            val neu = ElementKey(h)
            val qualifiedName = neu.cacheKey.qualifiedName!!
            val id = ElementSet.getId(ElementSet.idPerType, qualifiedName, IdGenerator(ElementSet))
            // Only add the key when no entry with the same type id is present
            return when {
                effectiveReceiver.entries.get(id) == null -> {
                    if (effectiveReceiver.isEmpty()) ElementSet(listOf(neu))
                    else ElementSet.create(effectiveReceiver.toList().plus(neu))
                }
                else -> {
                    effectiveReceiver
                }
            }
        }

        /**
         * An empty type yields the shared empty set instead of a set holding one key.
         */
        @JvmStatic
        fun ElementType.of(): ElementSet =
            if (isEmpty()) ElementSet.empty else ElementSet.create(listOf(ElementKey(this)))
    }
}
