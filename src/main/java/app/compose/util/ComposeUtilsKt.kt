/*
 * Small helpers for bit packing, building a screen density, colour contrast and reading string
 * resources, plus composition-state helpers that work through a ComposeSession. The state helpers
 * follow one remembered-slot pattern: open a group, read the slot, and if it holds
 * ComposeSession.Companion.Empty create a PolicyCell and write it back, then close the group.
 * Because of this, the cell is created only the first time a slot is empty, and later calls reuse
 * it. Each startGroup is matched by an endGroup in the same function, so groups stay balanced.
 */
package app.compose.util

import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import callback.ActionCallback
import callback.ValueProvider
import drawing.CurveHolder
import execution.EmptyExecContext
import execution.ExecContext
import fontscale.FontScaleConverter
import fontscale.FontScaleConverters
import graphics.ColorOps
import graphics.SolidFill
import graphics.TimeFilterMapper
import state.CollectFlowBlock
import state.ComposeSession
import state.DerivedCell
import state.Effects
import state.EqualityPolicy
import state.IntCell
import state.MutableCell
import state.PolicyCell
import state.ProduceStateBlock
import state.SnapshotFlowBlock
import state.StateLocals
import state.StateObserver
import state.ThreadLocalValue
import state.ValueEqualityPolicy
import stream.BlockStream
import stream.CurrentValueStream
import stream.ValueStream
import unit.FontScalingConfig
import unit.LinearFontScaleConverter
import unit.ScreenDensity

/**
 * Mutable global that starts as null; nothing in this file reads or assigns it.
 */
@JvmField
var windowManager: WindowManager? = null

fun solidCurveHolder(width: Float, color: Long): CurveHolder {
    return CurveHolder(width, SolidFill(color))
}

// Packs the raw bits of the first float into the high 32 bits and the second into the low 32 bits.
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // The mask is needed because toLong sign-extends, so a negative pattern such as that of -1f
    // would otherwise flood the high word; packFloats(1f, 2f) gives 0x3F800000_40000000.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

fun screenDensity(context: Context): ScreenDensity {
    val fontScale = context.resources.configuration.fontScale
    // Linear scaling is used when the flag is on, or when no table converter exists for this
    // scale; the flag's value must be a Boolean or the cast throws.
    val converter: FontScaleConverter = if (FontScalingConfig.forceLinearScaling.value as Boolean) {
        LinearFontScaleConverter(fontScale)
    } else {
        FontScaleConverters.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
    }
    // The density comes from the display metrics, while the font scale comes from the
    // configuration.
    return ScreenDensity(context.resources.displayMetrics.density, fontScale, converter)
}

// Packs the float bits into the high 32 bits and the flag into the low 32 bits.
fun packFloatAndFlag(value: Float, flag: Boolean): Long {
    // toBits collapses every NaN to one canonical pattern, unlike toRawBits in packFloats;
    // packFloatAndFlag(1f, true) gives 0x3F800000_00000001.
    return ((if (flag) 1L else 0L) and 0xffffffffL) or (value.toBits().toLong() shl 32)
}

// Ratio between the lighter and darker luminance of the foreground drawn over the blended background.
fun contrastRatio(overlayColor: Long, overlayAlpha: Float, foreground: Long, background: Long): Float {
    // The faded overlay is blended over the background first, and the foreground is blended over
    // that composite, so a translucent foreground is measured as it would appear.
    val composite = TimeFilterMapper.blend(ColorOps.withAlpha(overlayColor, overlayAlpha), background)
    val foregroundLuminance = TimeFilterMapper.luminance(TimeFilterMapper.blend(foreground, composite)) + 0.05f
    val compositeLuminance = TimeFilterMapper.luminance(composite) + 0.05f
    // The 0.05 offsets, as in the WCAG formula, keep the divisor positive, and max over min keeps
    // the result at 1 or above; white on black gives 1.05/0.05 = 21.
    return Math.max(foregroundLuminance, compositeLuminance) / Math.min(foregroundLuminance, compositeLuminance)
}

fun produceState(
    producer: ValueStream,
    initialValue: Any?,
    context: ExecContext?,
    composer: ComposeSession,
    defaultMask: Int,
): MutableCell {
    composer.startGroup(-606625098)
    var resolvedContext = context
    // Bit 2 of the mask means the context was not given.
    if ((defaultMask and 2) != 0) {
        resolvedContext = EmptyExecContext
    }
    val producerBlock = CollectFlowBlock(resolvedContext, producer, null)
    composer.startGroup(-1703169085)
    composer.startGroup(-492369756)
    var current = composer.readSlot()
    if (current === ComposeSession.Companion.Empty) {
        // initialValue is used only when the cell is created, so later calls with another initial
        // value do not change it.
        current = createMutableState(initialValue, ValueEqualityPolicy)
        composer.writeSlot(current)
    }
    composer.endGroup()
    val valueState = current as MutableCell
    // The effect is given the producer and the resolved context along with a block that writes the
    // collected values into valueState.
    Effects.launchKeyed(producer, resolvedContext, ProduceStateBlock(producerBlock, valueState, null), composer)
    composer.endGroup()
    composer.endGroup()
    return valueState
}

fun produceCurrentState(stream: CurrentValueStream, composer: ComposeSession): MutableCell {
    composer.startGroup(-1439883919)
    val context = EmptyExecContext
    // A mask of 0 keeps the explicit EmptyExecContext, and the stream's current value seeds the
    // cell.
    val state = produceState(stream, stream.value, context, composer, 0)
    composer.endGroup()
    return state
}

fun observerStack(): MutableVector<StateObserver> {
    val observers: ThreadLocalValue<MutableVector<StateObserver>> = StateLocals.derivedStateObservers
    var vector = observers.get()
    // The vector is created lazily and stored back, so later calls on the same thread get the same
    // instance.
    if (vector == null) {
        vector = MutableVector<StateObserver>(0)
        observers.set(vector)
    }
    return vector
}

fun derivedCell(calculation: ValueProvider): DerivedCell<Any?> {
    return DerivedCell(null, calculation)
}

fun areEqual(first: Int, second: Int): Boolean {
    return first == second
}

fun intCell(value: Int): IntCell {
    return IntCell(value)
}

fun createMutableState(value: Any?, policy: EqualityPolicy): PolicyCell<Any?> {
    return PolicyCell(value, policy)
}

fun rememberUpdated(value: Any?, composer: ComposeSession): MutableCell {
    composer.startGroup(-1058319986)
    composer.startGroup(-492369756)
    var current = composer.readSlot()
    if (current === ComposeSession.Companion.Empty) {
        current = createMutableState(value, ValueEqualityPolicy)
        composer.writeSlot(current)
    }
    composer.endGroup()
    val state = current as MutableCell
    // Unlike produceState, this writes the argument on every call, so the cell always holds the
    // latest value.
    state.value = value
    composer.endGroup()
    return state
}

// Stores the value and runs the block only when inserting or when the stored value differs.
fun setIfChanged(composer: ComposeSession, value: Any?, block: ActionCallback) {
    // When inserting, the || short-circuits, so the slot is not read; otherwise the values are
    // compared with equals.
    if (composer.isInserting() || composer.readSlot() != value) {
        composer.writeSlot(value)
        composer.applyTo(value, block)
    }
}

fun identityString(value: Any): String {
    // Anonymous classes have an empty simpleName, so their full binary name is used instead.
    val name = if (value.javaClass.isAnonymousClass) value.javaClass.name else value.javaClass.simpleName
    // The hash is zero-padded to at least seven hex digits, so 0xabc becomes "0000abc".
    val hash = String.format("%07x", System.identityHashCode(value))
    return name + "@" + hash
}

fun blockStream(producer: ValueProvider): BlockStream<Any?> {
    val block = SnapshotFlowBlock(producer, null)
    return BlockStream(block)
}

fun resourceString(id: Int, composer: ComposeSession): String {
    // The configuration is read and its result discarded before the context lookup.
    composer.read(LocalConfiguration)
    return (composer.read(LocalContext) as Context).resources.getString(id)
}

fun formattedResourceString(id: Int, formatArgs: Array<Any>, composer: ComposeSession): String {
    composer.read(LocalConfiguration)
    // The array is spread, so each element becomes a separate format argument.
    return (composer.read(LocalContext) as Context).resources.getString(id, *formatArgs)
}
