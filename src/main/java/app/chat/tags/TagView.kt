/*
 * Immutable holder for a list of tag strings, compared by content.
 */
package app.chat.tags

data class TagView(
    val tags: List<String>
)
