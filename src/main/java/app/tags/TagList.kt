package app.tags

class TagList : Iterable<String> {
    /**
     * Must be assigned before iterating or calling withTag, or reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<String>

    constructor()

    constructor(items: List<String>) {
        this.items = items
    }

    /**
     * Returns a new [TagList] with the comma-separated tags of [element]
     * followed by the tags of this list, normalized.
     */
    fun withTag(element: String): TagList {
        return TagList().apply {
            // this@TagList is needed because plain items inside apply is the new list, which is
            // still unset. New tags go first, so distinct keeps their position: items [b, a] with
            // "a, c" gives [a, c, b].
            items = normalize(
                normalize(element.split(",")) +
                    this@TagList.items
            )
        }
    }

    /**
     * Returns an iterator over the elements of this list.
     *
     * @return An [Iterator] over all elements of this list.
     */
    override fun iterator(): Iterator<String> {
        return items.iterator()
    }

    /**
     * Normalizes tags: every entry is split by comma, the tags are trimmed,
     * empty tags are removed and duplicates are dropped, keeping the first occurrence.
     *
     * @return A list of normalized tags.
     */
    companion object {
        fun normalize(tags: List<String>): List<String> {
            return tags.asSequence()
                .map(SplitByComma)
                .flatten()
                .map(Trim)
                .filter(IsNotBlank)
                .distinct()
                .toList()
        }

        /**
         * Splits a tag entry by comma.
         */
        private object SplitByComma : (String) -> List<String> {
            override fun invoke(it: String): List<String> {
                return it.split(",")
            }
        }

        /**
         * Trims whitespace from a tag.
         */
        private object Trim : (String) -> String {
            override fun invoke(it: String): String {
                return it.trim()
            }
        }

        /**
         * Keeps only tags that are not empty.
         */
        private object IsNotBlank : (String) -> Boolean {
            override fun invoke(it: String): Boolean {
                // A length check is enough because Trim runs first and turns whitespace-only tags
                // empty.
                return it.length > 0
            }
        }
    }
}
