/*
 * Channel query preset with watch and state on and presence off.
 */
package app.chat

public class DefaultQueryChannelRequest : QueryChannelRequest() {
    init {
        watch = true
        presence = false
        state = true
    }
}
