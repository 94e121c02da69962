package chat

/**
 * The mapper of the chat token response that StreamChatRepository is given; the repository maps
 * the response itself and calls nothing on it.
 */
class ChatTokenMapper
