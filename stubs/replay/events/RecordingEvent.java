// Stand-in for the event message of the BraveMex SDK (not served) that a SessionRecording lists.
package replay.events;

import com.bravemex.protobuf.s_2;

public final class RecordingEvent extends s_2<RecordingEvent, RecordingEvent.Builder> {
    private static final RecordingEvent DEFAULT_INSTANCE = new RecordingEvent();

    static {
        x(RecordingEvent.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object q(e_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RecordingEvent();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Other methods, like parser or message info, throw; generated protobuf-lite messages
            // answer them.
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends a_2<RecordingEvent, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
