// Joins q4.a_2 to Room's CursorUtil (androidx.room.util).
package q4;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a_2 {
    private a_2() {
    }

    /**
     * Column index of name, or -1 when the cursor has no such column.
     */
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    /**
     * Same lookup, but it throws IllegalArgumentException where a would return -1.
     */
    public static int b(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
