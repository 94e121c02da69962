package crypto.aessiv;

import com.google.crypto.tink.Registry;

import com.google.crypto.tink.proto.RegistryConfig;

import java.security.GeneralSecurityException;

/**
 * Loading this class registers the AES-SIV key manager, with new keys allowed, and the
 * deterministic AEAD wrapper.
 */
public final class AesSivRegistration {
    public static final int INITIAL_VALUE;

    // Registers the AES-SIV key manager and the wrapper as soon as the class is loaded.
    static {
        INITIAL_VALUE = 0;
        new AesSivKeyManager();
        int configNameFieldNumber = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            Registry.registerKeyManager(new AesSivKeyManager(), true);
            Registry.registerPrimitiveWrapper(new DeterministicAeadWrapper());
        } catch (GeneralSecurityException e) {
            // A registration failure makes class initialisation fail.
            throw new ExceptionInInitializerError(e);
        }
    }
}
