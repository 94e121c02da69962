/*
 * Pairs one GKI entity with a list of readings.
 */
package app.gki

import app.region.model.Reading2 as Reading

data class GkiRelation(
    val gki: GkiEntity,

    val readings: List<Reading>
)
