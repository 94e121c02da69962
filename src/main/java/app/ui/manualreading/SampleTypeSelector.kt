/*
 * Maps the chosen ChannelListHolder to one of its SampleType2 entries and writes it to
 * selectedTypeState, while sampleTypeState is only read.
 */
package app.ui.manualreading

import androidx.compose.runtime.MutableState
import app.readings.model.GlucoseUnit
import app.readings.model.SampleType2

/**
 * SampleTypeSelector: Stores the sample type that belongs to the chosen [ChannelListHolder].
 */
class SampleTypeSelector(
    private val sampleTypeState: MutableState<GlucoseUnit>,
    private val selectedTypeState: MutableState<SampleType2>
) : (ChannelListHolder) -> Unit {
    override fun invoke(value: ChannelListHolder) {
        selectedTypeState.value = when (value) {
            ChannelListHolder.BLOOD -> ChannelListHolder.BLOOD.sampleTypes[0]
            ChannelListHolder.URINE -> ChannelListHolder.URINE.sampleTypes[0]
            // Breath uses entry 0 when the GlucoseUnit state is ACE and entry 1 otherwise, so
            // BREATH needs at least two entries, while blood and urine always take entry 0.
            ChannelListHolder.BREATH -> if (sampleTypeState.value == GlucoseUnit.ACE) {
                ChannelListHolder.BREATH.sampleTypes[0]
            } else {
                ChannelListHolder.BREATH.sampleTypes[1]
            }
        }
    }
}
