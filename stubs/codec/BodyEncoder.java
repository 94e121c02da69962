// Stand-in for the body encoder of the BraveMex SDK (not served): a body is kept as its UTF-8 bytes.
package codec;

import java.nio.charset.StandardCharsets;

import payload.ByteData;

public final class BodyEncoder {
    private BodyEncoder() {
    }

    public static ByteData encode(String body) {
        return new ByteData(body.getBytes(StandardCharsets.UTF_8));
    }
}
