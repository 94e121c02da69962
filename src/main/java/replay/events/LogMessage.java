/*
 * Defines a lite protobuf message that carries a single string field, message_, with wire field
 * number 1. It registers an empty default instance that Builder starts from, and it answers the
 * runtime through dynamicMethod, creating its parser once on the first request.
 */
package replay.events;

import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.RawMessageInfo;

public final class LogMessage extends GeneratedMessageLite<LogMessage, LogMessage.Builder> implements MessageLiteOrBuilder {
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private static volatile Parser<LogMessage> PARSER;
    private static final LogMessage DEFAULT_INSTANCE = new LogMessage();
    private String message_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(LogMessage.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setMessage(LogMessage logMessage, String message) {
        // Both getClass() calls throw NullPointerException when either argument is null, so
        // message_ never holds null.
        logMessage.getClass();
        message.getClass();
        logMessage.message_ = message;
    }

    public static LogMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LogMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] fieldInfo = {"message_"};
                LogMessage logMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(logMessage, "", fieldInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the class, with PARSER declared volatile, so
                // concurrent first calls end up sharing one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LogMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized without checking any field; the SET case returns null and
                // stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Starts from the registered default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<LogMessage, LogMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(LogMessage.getDefaultInstance());
        }
    }
}
