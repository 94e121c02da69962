// Stand-in for the configuration builder of the BraveMex SDK (not served).
package com.bravemex.core;

import java.util.ArrayList;

public final class d_2 {
    /** App ID, "organisation/app". */
    public String a;
    /** Tags of the views whose content is masked in recordings. */
    public final ArrayList<String> c = new ArrayList<>();
    public SDK.a_2 j;
}
