/*
 * Joins the four querier interfaces, makes clients comparable to each other and adds clearCache.
 */
package app.chat.query

internal interface ChatQueryClient :
    MessageQuerier,
    ChannelQuerier,
    FilteredChannelQuerier,
    ReactionQuerier,
    Comparable<ChatQueryClient> {

    fun clearCache()
}
