// Stand-in for the log levels of the BraveMex SDK (not served).
package ow;

public final class c_2 {
    private c_2() {
    }

    public enum b_2 {
        DEBUG, INFO, ERROR
    }
}
