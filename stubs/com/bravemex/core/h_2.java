// Stand-in for the event recorder of the BraveMex SDK (not served): keeps each event it is given,
// with its type, in memory and sends nothing.
package com.bravemex.core;

import com.bravemex.protobuf.s_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class h_2 {
    /** The current recording session. */
    public final a_2 b = new a_2();
    /** Count of failed responses per URL hash. */
    public final Map<Integer, Integer> a_5 = new HashMap<>();
    /** Recorded events: type to built message. */
    public final List<Map.Entry<Integer, Object>> events = Collections.synchronizedList(new ArrayList<>());

    public void b(int type, s_2.a_2 builder) {
        if (this instanceof BraveMexCore && ((BraveMexCore) this).shutdownReason != null) {
            return;
        }
        events.add(new AbstractMap.SimpleImmutableEntry<>(type, builder.n()));
    }

    public static final class a_2 {
        private final String id = UUID.randomUUID().toString();

        public String a() {
            return id;
        }
    }
}
