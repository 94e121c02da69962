// Stand-in for the logger type of the BraveMex SDK (not served).
package logging;

public interface Logger {
    void warn(String message);

    void error(String message, Throwable error);
}
