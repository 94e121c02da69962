package app.readings

import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.SingleReading

class ItemSelectionLambda(
    private val adapter: ReadingAdapter
) : (ReadingModel) -> Unit {
    /**
     * Combined readings pass their GKI localId with true, single readings localId with false; other subtypes
     * are ignored.
     */
    public override fun invoke(item: ReadingModel) {
        if (item is CombinedReading) {
            val model = item
            adapter.onTagDelete.invoke(model.localId, true)
        } else if (item is SingleReading) {
            val model = item
            adapter.onTagDelete.invoke(model.localId, false)
        }
    }
}
