// Joins o4.x_2 to Room's RoomDatabaseKt (room-ktx): a = withTransaction.
package o4;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class x_2 {
    private x_2() {
    }

    public static <R> Object a(RoomDatabase db, Function1<? super Continuation<? super R>, ?> block,
            Continuation<? super R> continuation) {
        return RoomDatabaseKt.withTransaction(db, block, continuation);
    }
}
