// Stand-in for the global settings of the BraveMex SDK (not served).
package hi;

import com.bravemex.core.SDK;

public final class c_2 {
    /** Console log level of the SDK. */
    public static volatile SDK.b_2 w;

    private c_2() {
    }
}
