// Stand-in for a callback type of the BraveMex session-recording SDK (not served): the interface t_2.a_2 that
// the merged dispatchers implement; nothing calls its members.
package com.bravemex.core;

public final class t_2 {
    public interface a_2 {
    }
}
