/*
 * Fluent contract for describing a request; capture records it and returns a builder for its
 * response.
 */
package app.network;

import java.util.HashMap;

/** Builder for recording a request. */
public interface RequestBuilder {

  RequestBuilder setHeaders(HashMap headers);

  RequestBuilder setBody(String body);

  RequestBuilder setUrl(String url);

  RequestBuilder setMethod(String method);

  ResponseBuilder capture();
}
