// Stand-in for the HTTP method enum of the BraveMex SDK's network messages (not served).
package messages;

public enum HttpMethod {
    OPTIONS, GET, HEAD, POST, PUT, DELETE, TRACE, CONNECT, PATCH
}
