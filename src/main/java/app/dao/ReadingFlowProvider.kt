/*
 * Exposes a single Flow that emits lists of TagView to observers.
 */
package app.dao

import app.chat.tags.TagView

interface ReadingFlowProvider {
    fun getFlow(): kotlinx.coroutines.flow.Flow<List<TagView>>

}
