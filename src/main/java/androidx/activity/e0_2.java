// Joins the Dagger part of androidx.activity.e0_2, an R8 static bag: t = Preconditions.checkNotNullFromProvides;
// R = the chat SDK's mute mapper (the stand-in under stubs/).
package androidx.activity;

import dagger.internal.Preconditions;

import io.getstream.chat.android.client.api2.model.dto.DownstreamMuteDto;
import io.getstream.chat.android.models.Mute;
import mapping.MappingsKt;

public final class e0_2 {
    private e0_2() {
    }

    public static <T> T t(T instance) {
        return Preconditions.checkNotNullFromProvides(instance);
    }

    public static Mute R(DownstreamMuteDto dto) {
        return MappingsKt.toMute(dto);
    }
}
