/*
 * Collects a response's status, duration, headers and body for a request already described by
 * RequestBuilderImpl, then on capture builds a NetworkResponse and passes it to the recorder. Only
 * the first capture records anything, and errors while building are logged, not thrown. For unset
 * or error statuses it also attaches how many such responses the shared recorder has counted for
 * this URL.
 */
package app.network;

import codec.BodyEncoder;

import com.bravemex.core.h_2;
import com.bravemex.protobuf.s_2;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;
import logging.TaggedLogger;

import messages.HttpMethod;
import messages.NetworkResponse;

import payload.ByteData;

public final class ResponseBuilderImpl implements ResponseBuilder {
  public final TaggedLogger logger = new TaggedLogger("response-builder");
  public final String requestId;
  public final HttpMethod method;
  public final String url;
  public final h_2 recorder;

  public String body;
  /**
   * Zero means no status was set, and countRequestsForUrl treats it like an error status.
   */
  public int statusCode = 0;
  public double duration = 0.0;
  public Map<String, String> headers = new HashMap<>();
  public boolean captured = false;

  public ResponseBuilderImpl(String requestId, HttpMethod method, String url, h_2 recorder) {
    this.requestId = requestId;
    this.method = method;
    this.url = url;
    this.recorder = recorder;
  }

  @Override
  public ResponseBuilder setHeaders(HashMap headers) throws NullPointerException {
    this.headers = headers;
    return this;
  }

  @Override
  public ResponseBuilder setBody(String body) {
    if (body.length() > 4096000) {
      body = body.substring(0, 1000) + "... BraveMex truncating to first 1000 characters. Keep data under 4MB to prevent truncation.";
    } 
    this.body = body;
    return this;
  }

  @Override
  public ResponseBuilder setStatusCode(int statusCode) {
    this.statusCode = statusCode;
    return this;
  }

  @Override
  public ResponseBuilder setDuration(double duration) throws IllegalArgumentException {
    if (duration < 0) {
      throw new IllegalArgumentException("Duration cannot be negative.");
    }
    this.duration = duration;
    return this;
  }

  @Override
  public void capture() {
    Logger logger = this.logger;
    if (captured) {
      logger.warn("Response has already been captured, ignoring.");
      return;
    }
    captured = true;

    try {
      s_2.a_2 builder = NetworkResponse.newBuilder();
      builder.p();
      NetworkResponse.setRequestId((NetworkResponse) builder.u, requestId);
      builder.p();
      NetworkResponse.setMethod((NetworkResponse) builder.u, method);
      builder.p();
      NetworkResponse.setUrl((NetworkResponse) builder.u, url);
      builder.p();
      NetworkResponse.setStatusCode((NetworkResponse) builder.u, statusCode);
      builder.p();
      NetworkResponse.setDuration((NetworkResponse) builder.u, duration);
      builder.p();
      NetworkResponse.getMutableHeadersMap((NetworkResponse) builder.u).putAll(headers);

      if (body != null) {
        ByteData encoded = BodyEncoder.encode(body);
        builder.p();
        NetworkResponse.setBody((NetworkResponse) builder.u, encoded);
      }

      int numRequests = countRequestsForUrl();
      // A count of 0 means a successful status, so the request count field is left unset.
      if (numRequests > 0) {
        builder.p();
        NetworkResponse.setRequestCount((NetworkResponse) builder.u, numRequests);
      }

      recorder.b(8, builder);
    } catch (Throwable t) {
      logger.error("Failed to capture network response", t);
    }
  }

  /**
   * Increments and returns a per-URL counter kept in the recorder, but only for statuses 0 or 400
   * and above. For example, two 500 responses for one URL return 1 then 2, while a 200 returns 0
   * and leaves the counter alone.
   */
  public int countRequestsForUrl() {
    if (statusCode != 0 && statusCode < 400) {
      return 0;
    }

    h_2 recorder = this.recorder;
    String url = this.url;
    // The counter is keyed by the URL's hash code, so URLs with equal hashes share one count.
    int key = url.hashCode();
    // The lock on the shared map keeps the read-increment-write step atomic across builders that
    // use the same recorder.
    synchronized (recorder.a_5) {
      int newValue = 0;
      Integer count = recorder.a_5.get(key);
      if (count == null) {
        newValue = 1;
      } else {
        newValue = count + 1;
      }
      recorder.a_5.put(key, newValue);
      return newValue;
    }
  }
}
