/*
 * Pairs an optional GKI entity with an optional reading, and either may be null.
 */
package app.gki

import app.region.model.Reading2 as Reading

data class GkiWithReading(
    val gki: GkiEntity?,

    val reading: Reading?
)
