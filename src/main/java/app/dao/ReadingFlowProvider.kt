package app.dao

import app.chat.tags.TagView

interface ReadingFlowProvider {
    fun getFlow(): xv.q0_2<List<TagView>>

}
