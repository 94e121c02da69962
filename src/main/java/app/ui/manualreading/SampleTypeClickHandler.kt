package app.ui.manualreading

/**
 * SampleTypeClickHandler: Toggle callback used by [SampleTypeChips] for each
 * [ChannelListHolder]. Passes [sampleType] on to [onSelected] when the toggle is switched on.
 */
class SampleTypeClickHandler(
    private val onSelected: (ChannelListHolder) -> Unit,
    private val sampleType: ChannelListHolder
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Switching a chip off does nothing, so tapping the selected chip never clears the
        // selection.
        if (value) {
            onSelected.invoke(sampleType)
        }
    }
}
