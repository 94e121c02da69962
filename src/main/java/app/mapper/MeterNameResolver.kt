package app.mapper

import app.data.converter.ReadingTypeParser
import app.region.model.MeterModel

/**
 * Adapts MeterNames to ReadingTypeParser, so unknown short names resolve to MeterModel.BT.
 */
class MeterNameResolver : ReadingTypeParser {
    override fun parse(shortName: String?): MeterModel = MeterNames.meterTypeOf(shortName ?: "")
}
