/*
 * Returns a new, unconfigured AssociationRequest.Builder for callers to fill in and build
 * themselves.
 */
package app.companion;

import android.companion.AssociationRequest;

public final class CompanionRequestFactory {

    public static AssociationRequest.Builder newBuilder() {
        AssociationRequest.Builder requestBuilder = new AssociationRequest.Builder();
        return requestBuilder;
    }
}
