// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher), whose
// native library does not load on the JVM. Only the passphrase helper that the app calls is here.
package net.sqlcipher.database;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public final class SQLiteDatabase {
    private SQLiteDatabase() {
    }

    /** The passphrase as UTF-8 bytes, so the same characters always give the same key. */
    public static byte[] getBytes(char[] chars) {
        java.nio.ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
