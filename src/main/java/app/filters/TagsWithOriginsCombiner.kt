/*
 * Pairs the latest tag list with the latest origins, unchanged, as the transform for the
 * tags-and-origins combine.
 */
package app.filters

import app.tags.TagList
import com.brarovan.mmh.domain.model.ReadingOrigin

internal object TagsWithOriginsCombiner :
    (TagList, List<ReadingOrigin>) -> Pair<TagList, List<ReadingOrigin>> {
    override fun invoke(tags: TagList, origins: List<ReadingOrigin>): Pair<TagList, List<ReadingOrigin>> =
        tags to origins
}
