/*
 * Fluent contract for describing a response to a captured request and recording it once via
 * capture.
 */
package app.network;

import java.util.HashMap;

/** Builder for recording a response. */
public interface ResponseBuilder {

  ResponseBuilder setHeaders(HashMap headers);

  ResponseBuilder setBody(String body);

  void capture();

  ResponseBuilder setStatusCode(int statusCode);

  ResponseBuilder setDuration(double duration);
}
