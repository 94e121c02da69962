/*
 * Defines a lite protobuf activity message with four fields: an event count, a map from href
 * strings to unsigned counts, a user ID, and a repeated list of scrollable nodes. Each scrollable
 * node holds an href, a float maximum scroll and a path of element nodes, and each element node
 * has a name, id, class list and child index. Every message type registers one empty default
 * instance, and the runtime calls dynamicMethod to get new instances, builders, field layout and a
 * lazily created parser. The static setters and the map accessor write straight into the message
 * they are given. Calling them on the default instance would therefore change the object
 * getDefaultInstance returns to every caller.
 */
package replay.events;

import com.bravemex.protobuf.FieldType;
import com.bravemex.protobuf.GeneratedMessageLite;
import com.bravemex.protobuf.Internal;
import com.bravemex.protobuf.MapEntryLite;
import com.bravemex.protobuf.MapFieldLite;
import com.bravemex.protobuf.MessageLiteOrBuilder;
import com.bravemex.protobuf.Parser;
import com.bravemex.protobuf.ProtobufArrayList;
import com.bravemex.protobuf.RawMessageInfo;

public final class ActivityEvent extends GeneratedMessageLite<ActivityEvent, ActivityEvent.Builder> implements MessageLiteOrBuilder {
    /**
     * Wire field numbers: count is 1, the href map 2, user ID 3 and scrollable nodes 5; this
     * message has no constant for 4.
     */
    public static final int EVENTCOUNT_FIELD_NUMBER = 1;
    public static final int HREFACTIVITYCOUNTS_FIELD_NUMBER = 2;
    /**
     * Volatile so that the double-checked creation in dynamicMethod hands other threads a fully
     * built parser.
     */
    private static volatile Parser<ActivityEvent> PARSER;
    public static final int SCROLLABLENODES_FIELD_NUMBER = 5;
    public static final int USERID_FIELD_NUMBER = 3;
    /**
     * Shared empty message, registered below and returned by getDefaultInstance and the
     * GET_DEFAULT_INSTANCE case; every Builder starts from it.
     */
    private static final ActivityEvent DEFAULT_INSTANCE = new ActivityEvent();
    private int eventCount_;
    /**
     * Starts as the shared, non-mutable empty map; mutableHrefActivityCounts swaps in a
     * per-message copy before anything is written.
     */
    private MapFieldLite<String, Integer> hrefActivityCounts_ = (MapFieldLite<String, Integer>) MapFieldLite.EMPTY_MAP_FIELD;
    private String userID_ = "";
    /**
     * Starts as the shared empty list, which must be replaced by a modifiable copy before elements
     * are added, as PropertyValue.addAllStringVal does for its own list.
     */
    private Internal.ProtobufList<ScrollableNode> scrollableNodes_ = (Internal.ProtobufList<ScrollableNode>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;

    static {
        // Registration lets the runtime look up this default instance by class when it creates or
        // parses messages of this type.
        GeneratedMessageLite.registerDefaultInstance(ActivityEvent.class, DEFAULT_INSTANCE);
    }

    // Replaces the shared immutable map with a mutable copy before handing it out.
    public static MapFieldLite mutableHrefActivityCounts(ActivityEvent activityEvent) {
        MapFieldLite hrefActivityCounts_ = activityEvent.hrefActivityCounts_;
        // The flag check makes repeated calls reuse the same copy, so earlier puts are kept: two
        // calls that each put one href leave both entries in the map.
        if (!hrefActivityCounts_.isMutable) {
            activityEvent.hrefActivityCounts_ = hrefActivityCounts_.mutableCopy();
        }
        return activityEvent.hrefActivityCounts_;
    }

    public static ActivityEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The cast is needed because createBuilder is declared generically; the object itself
        // comes from the NEW_BUILDER case of dynamicMethod.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Plain assignment: zero is the default, and any int, negatives included, is stored exactly as
     * given.
     */
    public static void setEventCount(ActivityEvent activityEvent, int eventCount) {
        activityEvent.eventCount_ = eventCount;
    }

    public static void setUserID(ActivityEvent activityEvent, String userID) {
        // Calling getClass() throws NullPointerException for a null message before any field is
        // written.
        activityEvent.getClass();
        activityEvent.userID_ = userID;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActivityEvent();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Lists the fields in the order the runtime reads them, with extra objects placed
                // right after the fields that need them: the map's entry prototype follows
                // hrefActivityCounts_, and the element class follows scrollableNodes_.
                Object[] fieldInfo = {"eventCount_", "hrefActivityCounts_", ActivityEvent.HrefCountsHolder.hrefCountsEntryDefault, "userID_", "scrollableNodes_", ScrollableNode.class};
                ActivityEvent activityEvent = DEFAULT_INSTANCE;
                return new RawMessageInfo(activityEvent,
                        "",
                        fieldInfo);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile field is read once, and only if it is null
                // is the class locked, the field re-read and a parser created, so concurrent first
                // calls share one parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ActivityEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, meaning initialized; the SET case returns null and stores
                // nothing, so no initialization state is kept.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Starts from the registered default instance; it declares no setters of its own here.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ActivityEvent, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ActivityEvent.getDefaultInstance());
        }
    }

    /**
     * Holds the entry prototype that tells the runtime how hrefActivityCounts_ is typed: string
     * keys and uint32 values, with values defaulting to 0.
     */
    public static final class HrefCountsHolder {
        public static final MapEntryLite<String, Integer> hrefCountsEntryDefault;

        static {
            FieldType keyType = FieldType.STRING;
            // UINT32 writes each count as an unsigned 32-bit value, so a negative Integer such as
            // -1 goes on the wire as 4294967295.
            FieldType valueType = FieldType.UINT32;
            Integer num = 0;
            hrefCountsEntryDefault = new MapEntryLite<>(keyType, "", valueType, num);
        }
    }

    /**
     * Nested message for one scrollable element: an href, a float maxScroll and a repeated
     * ElementNode path; this class exposes no setters or getters for them.
     */
    public static final class ScrollableNode extends GeneratedMessageLite<ScrollableNode, ScrollableNode.Builder> implements MessageLiteOrBuilder {
        public static final int HREF_FIELD_NUMBER = 1;
        public static final int MAXSCROLL_FIELD_NUMBER = 2;
        public static final int NODEPATH_FIELD_NUMBER = 3;
        private static volatile Parser<ScrollableNode> PARSER;
        private static final ScrollableNode DEFAULT_INSTANCE = new ScrollableNode();
        private float maxScroll_;
        private String href_ = "";
        private Internal.ProtobufList<ElementNode> nodePath_ = (Internal.ProtobufList<ElementNode>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;

        static {
            GeneratedMessageLite.registerDefaultInstance(ActivityEvent.ScrollableNode.class, DEFAULT_INSTANCE);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ScrollableNode();
                case NEW_BUILDER:
                    // Its Builder receives the default instance as an argument instead of fetching
                    // it itself as ActivityEvent.Builder does.
                    return new Builder(DEFAULT_INSTANCE);
                case BUILD_MESSAGE_INFO:
                    // Field order follows field numbers 1 to 3, and ElementNode.class follows
                    // nodePath_ to give the runtime the element type of the repeated field.
                    Object[] fieldInfo = {"href_", "maxScroll_", "nodePath_", ElementNode.class};
                    ScrollableNode scrollableNode = DEFAULT_INSTANCE;
                    return new RawMessageInfo(scrollableNode,
                            "", fieldInfo);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ScrollableNode.class) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ScrollableNode, Builder> implements MessageLiteOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super(defaultInstance);
            }
        }
    }

    /**
     * One step of a node path: a tag name, an id, a repeated list of class names and the child
     * index nthChild_, whose default is 0.
     */
    public static final class ElementNode extends GeneratedMessageLite<ElementNode, ElementNode.Builder> implements MessageLiteOrBuilder {
        public static final int CLASSLIST_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 2;
        public static final int NODENAME_FIELD_NUMBER = 1;
        public static final int NTHCHILD_FIELD_NUMBER = 4;
        private static volatile Parser<ElementNode> PARSER;
        private static final ElementNode DEFAULT_INSTANCE = new ElementNode();
        private int nthChild_;
        private String nodeName_ = "";
        private String id_ = "";
        private Internal.ProtobufList<String> classList_ = (Internal.ProtobufList<String>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;

        static {
            GeneratedMessageLite.registerDefaultInstance(ActivityEvent.ElementNode.class, DEFAULT_INSTANCE);
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ElementNode();
                case NEW_BUILDER:
                    return new Builder(DEFAULT_INSTANCE);
                case BUILD_MESSAGE_INFO:
                    Object[] fieldInfo = {"nodeName_", "", "classList_", "nthChild_"};
                    ElementNode elementNode = DEFAULT_INSTANCE;
                    return new RawMessageInfo(elementNode,
                            "",
                            fieldInfo);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ElementNode.class) {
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

        public static final class Builder extends GeneratedMessageLite.Builder<ElementNode, Builder> implements MessageLiteOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super(defaultInstance);
            }
        }
    }
}
