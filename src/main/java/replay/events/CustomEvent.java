/*
 * Defines a lite protobuf message for a named custom event whose properties map string keys to
 * PropertyValue messages. Each PropertyValue holds repeated strings, doubles and booleans. Both
 * types register an empty default instance that their builders start from, and dynamicMethod gives
 * the runtime instances, builders, field layout and a lazily created parser. Static helpers write
 * directly into the message they receive. The map and the string list start as shared immutable
 * empties and are swapped for per-message mutable copies on their first write, so later writes
 * through the same helpers keep earlier data.
 */
package replay.events;

import com.bravemex.protobuf.AbstractMessageLite;
import com.bravemex.protobuf.BooleanArrayList;
import com.bravemex.protobuf.DoubleArrayList;
import com.bravemex.protobuf.FieldType;
import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Internal;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.ProtobufArrayList;
import com.bravemex.protobuf.RawMessageInfo;

import java.util.List;

public final class CustomEvent extends GeneratedMessageLite<CustomEvent, CustomEvent.Builder> implements MessageLiteOrBuilder {
    /**
     * Wire field numbers: the name is 1 and the properties map is 2.
     */
    public static final int EVENTNAME_FIELD_NUMBER = 1;
    public static final int EVENTPROPERTIES_FIELD_NUMBER = 2;
    private static volatile Parser<CustomEvent> PARSER;
    private static final CustomEvent DEFAULT_INSTANCE = new CustomEvent();
    /**
     * Starts as the shared empty map; mutableEventProperties swaps in a per-message copy before
     * returning it for writing.
     */
    private MapFieldLite<String, PropertyValue> eventProperties_ = (MapFieldLite<String, PropertyValue>) MapFieldLite.EMPTY_MAP_FIELD;
    private String eventName_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(CustomEvent.class, DEFAULT_INSTANCE);
    }

    public static CustomEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setEventName(CustomEvent customEvent, String eventName) {
        // Both getClass() calls throw NullPointerException when the message or the name is null,
        // before the assignment, so a null name is never stored.
        customEvent.getClass();
        eventName.getClass();
        customEvent.eventName_ = eventName;
    }

    // Replaces the shared immutable map with a mutable copy before handing it out.
    public static MapFieldLite mutableEventProperties(CustomEvent customEvent) {
        MapFieldLite eventProperties_ = customEvent.eventProperties_;
        // The copy is made only while the map is not yet mutable, so the second and later calls
        // return the same map and keep entries added earlier.
        if (!eventProperties_.isMutable) {
            customEvent.eventProperties_ = eventProperties_.mutableCopy();
        }
        return customEvent.eventProperties_;
    }

    /**
     * Returns the default value until setEventName has run on this instance.
     */
    public final String getEventName() {
        return eventName_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CustomEvent();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The name comes first, then the map, followed by its entry prototype so the
                // runtime knows the key and value types.
                Object[] fieldInfo = {"eventName_", "eventProperties_", CustomEvent.EventPropertiesHolder.eventPropertiesEntryDefault};
                CustomEvent customEvent = DEFAULT_INSTANCE;
                return new RawMessageInfo(customEvent, "", fieldInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Same double-checked lazy creation as the other message types, backed by the
                // volatile PARSER, so each class ends up with one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (CustomEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CustomEvent, CustomEvent.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(CustomEvent.getDefaultInstance());
        }
    }

    /**
     * Entry prototype for eventProperties_: string keys and message values whose default is
     * PropertyValue's empty instance.
     */
    public static final class EventPropertiesHolder {
        public static final MapEntryLite<String, PropertyValue> eventPropertiesEntryDefault;

        static {
            FieldType keyType = FieldType.STRING;
            FieldType valueType = FieldType.MESSAGE;
            // Calling a static method of PropertyValue triggers its class initialization, so its
            // DEFAULT_INSTANCE exists before the entry is built.
            PropertyValue defaultValue = PropertyValue.getDefaultValueInstance();
            eventPropertiesEntryDefault = new MapEntryLite<>(keyType, "", valueType, defaultValue);
        }
    }

    /**
     * A property value stored as three repeated lists of strings, doubles and booleans, with wire
     * numbers 1, 2 and 3; a single value may fill any mix of them.
     */
    public static final class PropertyValue extends GeneratedMessageLite<PropertyValue, PropertyValue.Builder> implements MessageLiteOrBuilder {
        public static final int BOOLVAL_FIELD_NUMBER = 3;
        public static final int DOUBLEVAL_FIELD_NUMBER = 2;
        private static volatile Parser<PropertyValue> PARSER;
        public static final int STRINGVAL_FIELD_NUMBER = 1;
        private static final PropertyValue DEFAULT_INSTANCE = new PropertyValue();
        private int doubleValMemoizedSerializedSize = -1;
        private int boolValMemoizedSerializedSize = -1;
        private Internal.ProtobufList<String> stringVal_ = (Internal.ProtobufList<String>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;
        /**
         * Both primitive lists start as shared empty lists, like the string list.
         */
        private Internal.DoubleList doubleVal_ = DoubleArrayList.EMPTY_LIST;
        private Internal.BooleanList boolVal_ = BooleanArrayList.EMPTY_LIST;

        static {
            GeneratedMessageLite.registerDefaultInstance(PropertyValue.class, DEFAULT_INSTANCE);
        }

        public static PropertyValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        // Makes the list modifiable on first write, then appends all given values.
        public static void addAllStringVal(PropertyValue propertyValue, List list) {
            Internal.ProtobufList<String> stringVal = propertyValue.stringVal_;
            if (!stringVal.isModifiable()) {
                // The copy keeps the existing elements, so earlier additions survive: adding [a]
                // and then [b, c] leaves [a, b, c].
                propertyValue.stringVal_ = GeneratedMessageLite.mutableCopy(stringVal);
            }
            AbstractMessageLite.addAll(list, propertyValue.stringVal_);
        }

        /**
         * Returns the same object as getDefaultInstance; the map entry prototype above uses it as
         * the value default.
         */
        public static PropertyValue getDefaultValueInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PropertyValue();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Field order follows field numbers 1 to 3.
                    Object[] fieldInfo = {"stringVal_", "doubleVal_", "boolVal_"};
                    PropertyValue propertyValue = DEFAULT_INSTANCE;
                    return new RawMessageInfo(propertyValue, "", fieldInfo);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (PropertyValue.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PropertyValue, Builder> implements MessageLiteOrBuilder {
            public Builder() {
                super(PropertyValue.getDefaultInstance());
            }
        }
    }
}
