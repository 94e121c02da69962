/*
 * Adapts a flow of TagView lists into a flow of TagList. For each upstream list, the tags of all
 * its views are joined into one list and passed through TagList.normalize. The result is emitted
 * as a new TagList, one per upstream emission.
 */
package app.repository

import app.chat.tags.TagView
import app.tags.TagList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TagsObserveAllFlow(

  private val upstream: Flow<List<TagView>>

) : Flow<TagList> {

  override suspend fun collect(collector: FlowCollector<TagList>) {
    upstream.collect(TagsObserveAllCollector(collector))
  }

  private class TagsObserveAllCollector(
    private val collector: FlowCollector<TagList>
  ) : FlowCollector<List<TagView>> {

    override suspend fun emit(value: List<TagView>) {
      val readings = value.map(TagView::tags).flatten()
      collector.emit(TagList().apply {
        items = TagList.normalize(readings)
      })
    }
  }
}
