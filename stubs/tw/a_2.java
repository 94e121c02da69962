// Stand-in for the switch map that javac made for the BraveMex SDK's messages (not served): the
// case number of each MethodToInvoke in their dynamicMethod switches.
package tw;

import com.bravemex.protobuf.s_2;

public final class a_2 {
    public static final int[] $SwitchMap$com$bravemex$protobuf$s_2$e_2 = new int[s_2.e_2.values().length];

    static {
        s_2.e_2[] order = {
            s_2.e_2.NEW_MUTABLE_INSTANCE,
            s_2.e_2.NEW_BUILDER,
            s_2.e_2.BUILD_MESSAGE_INFO,
            s_2.e_2.GET_DEFAULT_INSTANCE,
            s_2.e_2.GET_PARSER,
            s_2.e_2.GET_MEMOIZED_IS_INITIALIZED,
            s_2.e_2.SET_MEMOIZED_IS_INITIALIZED,
        };
        for (int i = 0; i < order.length; i++) {
            $SwitchMap$com$bravemex$protobuf$s_2$e_2[order[i].ordinal()] = i + 1;
        }
    }

    private a_2() {
    }
}
