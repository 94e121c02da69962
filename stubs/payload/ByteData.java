// Stand-in for the byte payload of the BraveMex SDK's messages (not served).
package payload;

public final class ByteData {
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
