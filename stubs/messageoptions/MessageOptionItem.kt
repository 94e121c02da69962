// Stand-in for Stream Chat UI's message option row (ui-components, not served): the action it offers.
package messageoptions

import messageactions.MessageAction

class MessageOptionItem(val messageAction: MessageAction)
