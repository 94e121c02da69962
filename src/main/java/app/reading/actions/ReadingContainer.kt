/*
 * Holds a UnitConverter as state; its empty companion object gives a target for companion
 * extension functions.
 */
package app.reading.actions

import app.units.UnitConverter

class ReadingContainer(val state: UnitConverter) {
    companion object
}
