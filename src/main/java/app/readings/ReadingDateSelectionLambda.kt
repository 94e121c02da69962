/*
 * Serializes a picked date with the reading's zone id and original offset through serializeDate
 * and returns that result unchanged.
 */
package app.readings

import com.brarovan.mmh.domain.model.ReadingModel
import dates.serializeDate
import java.util.Date

class ReadingDateSelectionLambda(
    private val owner: ReadingAdapter.ComposeViewHolder,
    private val item: ReadingModel
) : (Date) -> Any? {
    public override fun invoke(date: Date): Any? {
        val readingModel = this.item

        return readingModel.readingZoneId.serializeDate(readingModel.originalOffset, date)
    }
}
