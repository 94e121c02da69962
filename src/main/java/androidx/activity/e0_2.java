// Joins parts of androidx.activity.e0_2, an R8 static bag: t = Preconditions.checkNotNullFromProvides;
// N = MaterialDialog's onDismiss; R = the chat SDK's mute mapper (the stand-in under stubs/);
// L = the upper-case form of a meter name (Locale.ROOT), null staying null.
package androidx.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.getstream.chat.android.client.api2.model.dto.DownstreamMuteDto;
import io.getstream.chat.android.models.Mute;
import mapping.MappingsKt;

public final class e0_2 {
    private e0_2() {
    }

    public static <T> T t(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }

    public static MaterialDialog N(MaterialDialog dialog, Function1<? super MaterialDialog, Unit> callback) {
        return DialogCallbackExtKt.onDismiss(dialog, callback);
    }

    public static Mute R(DownstreamMuteDto dto) {
        return MappingsKt.toMute(dto);
    }

    public static String L(String name) {
        return name == null ? null : name.toUpperCase(java.util.Locale.ROOT);
    }
}
