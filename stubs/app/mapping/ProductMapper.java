// Stand-in for the BraveMex SDK's (not served) request builder used while the recorder is not
// running: it takes the values and records nothing.
package app.mapping;

import app.network.RequestBuilder;
import app.network.ResponseBuilder;

import fallback.FallbackResponseBuilder;

import java.util.HashMap;

public final class ProductMapper implements RequestBuilder {
    @Override
    public RequestBuilder setHeaders(HashMap headers) {
        return this;
    }

    @Override
    public RequestBuilder setBody(String body) {
        return this;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        return this;
    }

    @Override
    public RequestBuilder setMethod(String method) {
        return this;
    }

    @Override
    public ResponseBuilder capture() {
        return new FallbackResponseBuilder();
    }
}
