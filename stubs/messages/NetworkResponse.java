// Stand-in for the network-response message of the BraveMex SDK (not served), kept in memory by
// the recorder stand-in.
package messages;

import com.bravemex.protobuf.s_2;

import java.util.LinkedHashMap;
import java.util.Map;

import payload.ByteData;

public final class NetworkResponse extends s_2<NetworkResponse, NetworkResponse.Builder> {
    private static final NetworkResponse DEFAULT_INSTANCE = new NetworkResponse();

    static {
        x(NetworkResponse.class, DEFAULT_INSTANCE);
    }

    private String requestId = "";
    private HttpMethod method = HttpMethod.GET;
    private String url = "";
    private int statusCode;
    private double duration;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private ByteData body;
    private int requestCount;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.o();
    }

    public static void setRequestId(NetworkResponse response, String requestId) {
        response.requestId = requestId;
    }

    public static void setMethod(NetworkResponse response, HttpMethod method) {
        response.method = method;
    }

    public static void setUrl(NetworkResponse response, String url) {
        response.url = url;
    }

    public static void setStatusCode(NetworkResponse response, int statusCode) {
        response.statusCode = statusCode;
    }

    public static void setDuration(NetworkResponse response, double duration) {
        response.duration = duration;
    }

    public static Map<String, String> getMutableHeadersMap(NetworkResponse response) {
        return response.headers;
    }

    public static void setBody(NetworkResponse response, ByteData body) {
        response.body = body;
    }

    public static void setRequestCount(NetworkResponse response, int requestCount) {
        response.requestCount = requestCount;
    }

    @Override
    public Object q(e_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NetworkResponse();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends a_2<NetworkResponse, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
