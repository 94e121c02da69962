// Joins i2.z_2, an R8 static bag: Room's CoroutinesRoom (r, s, n) and AppAuth's Preconditions (h, g).
package i2;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import net.openid.appauth.Preconditions;

public final class z_2 {
    private z_2() {
    }

    /**
     * Runs callable on Room's executor outside a transaction (false), cancellable through signal.
     * The Continuation makes this a suspend call from Kotlin.
     */
    public static <R> Object r(RoomDatabase db, CancellationSignal signal, Callable<R> callable,
            Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, false, signal, callable, continuation);
    }

    /**
     * Same, but inside a transaction (true) and with no cancellation signal.
     */
    public static <R> Object s(RoomDatabase db, Callable<R> callable, Continuation<? super R> continuation) {
        return CoroutinesRoom.execute(db, true, callable, continuation);
    }

    /**
     * The Flow runs callable again each time one of tableNames changes.
     */
    public static <R> Flow<R> n(RoomDatabase db, String[] tableNames, Callable<R> callable) {
        return CoroutinesRoom.createFlow(db, false, tableNames, callable);
    }

    /**
     * Returns reference, or throws with errorMessage when it is null.
     */
    public static <T> T h(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /**
     * The arguments come in the reverse order to checkNotEmpty. Returns str, or throws when it is
     * null or empty.
     */
    public static String g(Object errorMessage, String str) {
        return Preconditions.checkNotEmpty(str, errorMessage);
    }
}
