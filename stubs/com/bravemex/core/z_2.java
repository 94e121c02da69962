// Stand-in for the post-start task type of the BraveMex SDK (not served).
package com.bravemex.core;

public interface z_2 {
    void a(BraveMexCore core);
}
