/*
 * Holds a recording as a list of RecordingEvent objects, two strings and a list of URL strings,
 * under field numbers 1 to 4. One shared DEFAULT_INSTANCE is built and registered with s_2.x in
 * the static block, and newBuilder and Builder both start from it. The q method returns a new
 * instance, a builder, field info, the default instance or a lazily created parser, depending on
 * the requested kind.
 */
package replay.events;

import com.bravemex.protobuf.l0_2;
import com.bravemex.protobuf.s0_2;
import com.bravemex.protobuf.s_2;
import com.bravemex.protobuf.u_2;
import com.bravemex.protobuf.w0_2;
import com.bravemex.protobuf.x0_2;

public final class SessionRecording extends
        s_2<SessionRecording, SessionRecording.Builder> implements
        l0_2 {
    // Both list fields start out as the shared empty list.
    @SuppressWarnings("unchecked")
    public SessionRecording() {
        events_ = (u_2.d_2) w0_2.w;
        appID_ = "";
        recordingID_ = "";
        visitedURLs_ = (u_2.d_2) w0_2.w;
    }

    public static final int EVENTS_FIELD_NUMBER = 1;
    private u_2.d_2<RecordingEvent> events_;
    public static final int APPID_FIELD_NUMBER = 2;
    private String appID_;
    public static final int RECORDINGID_FIELD_NUMBER = 3;
    private String recordingID_;
    public static final int VISITEDURLS_FIELD_NUMBER = 4;
    private u_2.d_2<String> visitedURLs_;

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE must already be set by the static block, or this call fails.
        return (Builder) DEFAULT_INSTANCE.o();
    }

    // Copies the events list first when the current one can't be modified.
    public static void addEvent(SessionRecording recording, RecordingEvent event) {
        u_2.d_2<RecordingEvent> events = recording.events_;
        if (!events.t()) {
            // The add below goes through recording.events_, not the local copy, so it lands in the
            // replacement list.
            recording.events_ = s_2.w(events);
        }
        recording.events_.add(event);
    }

    public static final class Builder extends
            s_2.a_2<SessionRecording, Builder> implements
            l0_2 {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object q(
            s_2.e_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SessionRecording();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The entries follow the field numbers; RecordingEvent.class comes right after
                // events_ because it names that list's element type.
                Object[] objects = new Object[]{
                        "events_",
                        RecordingEvent.class,
                        "appID_",
                        "recordingID_",
                        "visitedURLs_",
                };
                String info =
                        "";
                return new x0_2(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                s0_2<SessionRecording> parser = PARSER;
                // Double-checked locking: the second read inside the lock stops two threads from
                // each storing their own parser.
                if (parser == null) {
                    synchronized (SessionRecording.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new s_2.b_2<>();
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized, and the SET case below stores
                // nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any kind not handled above ends here.
        throw new UnsupportedOperationException();
    }


    private static final SessionRecording DEFAULT_INSTANCE;

    static {
        // The instance is assigned before s_2.x receives it, so registration never sees null.
        DEFAULT_INSTANCE = new SessionRecording();
        s_2.x(SessionRecording.class, DEFAULT_INSTANCE);
    }

    public static SessionRecording getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile, so a parser stored inside the lock is visible to the unlocked first read.
     */
    private static volatile s0_2<SessionRecording> PARSER;
}
