// Stand-in for the BraveMex SDK's (not served) response builder used when nothing is recorded: it
// takes the values and records nothing.
package fallback;

import app.network.ResponseBuilder;

import java.util.HashMap;

public final class FallbackResponseBuilder implements ResponseBuilder {
    @Override
    public ResponseBuilder setHeaders(HashMap headers) {
        return this;
    }

    @Override
    public ResponseBuilder setBody(String body) {
        return this;
    }

    @Override
    public void capture() {
    }

    @Override
    public ResponseBuilder setStatusCode(int statusCode) {
        return this;
    }

    @Override
    public ResponseBuilder setDuration(double duration) {
        return this;
    }
}
