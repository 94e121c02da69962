/*
 * Turns a short meter name into a MeterModel, and null or unrecognised text yields BT.
 */
package app.mapper

import app.data.converter.ReadingTypeParser
import app.region.model.MeterModel

class MeterNameResolver : ReadingTypeParser {
    override fun parse(data: String?): MeterModel = MeterNames.meterTypeOf(data.orEmpty())
}
