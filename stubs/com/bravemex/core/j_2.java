// Stand-in for a string helper of the BraveMex SDK (not served).
package com.bravemex.core;

public final class j_2 {
    private j_2() {
    }

    public static String b(String first, String second) {
        return first + second;
    }
}
