package result

import app.gki.GkiRelation
import app.region.model.Reading2

/**
 * What one readings query returns: the readings without a GKI, and each GKI with the readings it
 * was made from.
 */
data class ReadingGkiResult(
    val readings: List<Reading2>,
    val gkiRelations: List<GkiRelation>,
)
