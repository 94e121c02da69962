// Stand-in for Stream Chat UI's channel option row (ui-components, not served): the action it offers.
package channelactions

import actiontypes.ChannelAction

class ChannelOptionItem(val channelAction: ChannelAction)
