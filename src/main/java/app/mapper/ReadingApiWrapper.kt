/*
 * Holds a UnitConverter, given at construction, as the public api property.
 */
package app.mapper

import app.units.UnitConverter

class ReadingApiWrapper(
    val api: UnitConverter,
)
