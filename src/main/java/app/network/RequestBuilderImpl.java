/*
 * Collects a request's URL, method, headers and body, then on capture packs them into a
 * NetworkRequest and passes it to the recorder. A successful capture returns a ResponseBuilderImpl
 * carrying the same request id, method, URL and recorder, which links the response to this
 * request. A repeated or failed capture returns a FallbackResponseBuilder instead. setUrl must run
 * before capture.
 */
package app.network;

import codec.BodyEncoder;

import com.bravemex.core.BraveMexCore;
import com.bravemex.core.h_2;
import com.bravemex.protobuf.s_2;

import fallback.FallbackResponseBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import logging.Logger;
import logging.TaggedLogger;

import messages.HttpMethod;
import messages.NetworkRequest;

import payload.ByteData;

public final class RequestBuilderImpl implements RequestBuilder {
  public final TaggedLogger logger = new TaggedLogger("request-builder");
  public final String requestId;
  public final h_2 recorder;

  public String url;
  public String body = "";
  /**
   * Defaults are GET with no headers and an empty body, so only the URL has to be set.
   */
  public Map<String, String> headers = new HashMap<>();
  public HttpMethod method = HttpMethod.GET;
  public boolean captured = false;

  public RequestBuilderImpl(BraveMexCore recorder, String requestId) {
    this.requestId = requestId;
    this.recorder = recorder;
  }

  @Override
  public RequestBuilder setHeaders(HashMap headers) throws NullPointerException {
    // Keeps the caller's map itself, so later changes to it still reach capture.
    this.headers = headers;
    return this;
  }

  @Override
  public RequestBuilder setBody(String body) {
    // Bodies over 4,096,000 characters are cut hard: a 5,000,000-character body keeps its first
    // 1000 characters followed by the notice text.
    if (body.length() > 4096000) {
      body = body.substring(0, 1000) + "... BraveMex truncating to first 1000 characters. Keep data under 4MB to prevent truncation.";
    } 
    this.body = body;
    return this;
  }

  @Override
  public RequestBuilder setUrl(String url) throws NullPointerException {
    Objects.requireNonNull(url);
    if (url.equals("")) {
      throw new IllegalArgumentException("URL must not be empty.");
    }
    this.url = url;
    return this;
  }

  @Override
  public RequestBuilder setMethod(String methodValue)
      throws NullPointerException, IllegalArgumentException {
    final HttpMethod method;
    Objects.requireNonNull(methodValue);
    // Matching is case-insensitive, so "patch" maps to PATCH; anything outside the nine listed
    // verbs throws and leaves the previous method in place.
    switch (methodValue.toUpperCase()) {
      case "OPTIONS":
        method = HttpMethod.OPTIONS;
        break;
      case "GET":
        method = HttpMethod.GET;
        break;
      case "HEAD":
        method = HttpMethod.HEAD;
        break;
      case "POST":
        method = HttpMethod.POST;
        break;
      case "PUT":
        method = HttpMethod.PUT;
        break;
      case "DELETE":
        method = HttpMethod.DELETE;
        break;
      case "TRACE":
        method = HttpMethod.TRACE;
        break;
      case "CONNECT":
        method = HttpMethod.CONNECT;
        break;
      case "PATCH":
        method = HttpMethod.PATCH;
        break;
      default:
        throw new IllegalArgumentException("Unknown request method " + methodValue + ".");
    }
    this.method = method;
    return this;
  }

  @Override
  public ResponseBuilder capture() throws IllegalArgumentException {
    h_2 recorder = this.recorder;
    String requestId = this.requestId;
    // Both URL checks run before captured is set, so a missing or empty URL throws without using
    // up the single capture.
    String url = Objects.requireNonNull(this.url);

    if (url.equals("")) {
      throw new IllegalArgumentException("URL must not be empty.");
    }
    Logger logger = this.logger;

    if (captured) {
      logger.warn("Request has already been captured, ignoring.");
      return new FallbackResponseBuilder();
    }

    // Set before building, so even a capture that fails below is not retried by a second call.
    captured = true;

    try {
      s_2.a_2 builder = NetworkRequest.newBuilder();
      builder.p();
      NetworkRequest.setRequestId((NetworkRequest) builder.u, requestId);
      builder.p();
      NetworkRequest.setUrl((NetworkRequest) builder.u, this.url);
      builder.p();
      NetworkRequest.setMethod((NetworkRequest) builder.u, this.method);
      builder.p();
      NetworkRequest.getMutableHeadersMap((NetworkRequest) builder.u).putAll(headers);

      if (body != null) {
        ByteData encoded = BodyEncoder.encode(body);
        builder.p();
        NetworkRequest.setBody((NetworkRequest) builder.u, encoded);
      }

      recorder.b(7, builder);

      ResponseBuilder responseBuilder =
          new ResponseBuilderImpl(requestId, this.method, url, recorder);
      return responseBuilder;
    } catch (Throwable t) {
      logger.error("Failed to capture network request", t);
      return new FallbackResponseBuilder();
    }
  }
}
