/*
 * Contract for turning a stored, possibly null string into a MeterModel.
 */
package app.data.converter

import app.region.model.MeterModel

interface ReadingTypeParser {
    fun parse(data: String?): MeterModel
}
