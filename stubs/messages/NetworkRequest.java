// Stand-in for the network-request message of the BraveMex SDK (not served), kept in memory by the
// recorder stand-in.
package messages;

import com.bravemex.protobuf.s_2;

import java.util.LinkedHashMap;
import java.util.Map;

import payload.ByteData;

public final class NetworkRequest extends s_2<NetworkRequest, NetworkRequest.Builder> {
    private static final NetworkRequest DEFAULT_INSTANCE = new NetworkRequest();

    static {
        x(NetworkRequest.class, DEFAULT_INSTANCE);
    }

    private String requestId = "";
    private String url = "";
    private HttpMethod method = HttpMethod.GET;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private ByteData body;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.o();
    }

    public static void setRequestId(NetworkRequest request, String requestId) {
        request.requestId = requestId;
    }

    public static void setUrl(NetworkRequest request, String url) {
        request.url = url;
    }

    public static void setMethod(NetworkRequest request, HttpMethod method) {
        request.method = method;
    }

    public static Map<String, String> getMutableHeadersMap(NetworkRequest request) {
        return request.headers;
    }

    public static void setBody(NetworkRequest request, ByteData body) {
        request.body = body;
    }

    @Override
    public Object q(e_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NetworkRequest();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends a_2<NetworkRequest, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
