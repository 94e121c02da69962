/*
 * Plugs AES-SIV keys into Tink's key manager framework. New keys are 64 random bytes, made by
 * createKey from a format that validateKeyFormat accepts. Stored keys are parsed from protobuf
 * bytes and checked by validateKey. The primitive factory turns a key's bytes into a deterministic
 * AEAD. getPrimitive checks nothing itself, so size and version checks live only in the two
 * validate methods.
 */
package crypto.aessiv;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTypeManager;

import com.google.crypto.tink.proto.AesSivKey;
import com.google.crypto.tink.proto.AesSivKeyFormat;
import com.google.crypto.tink.proto.KeyData;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import com.google.crypto.tink.subtle.AesSiv;
import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public final class AesSivKeyManager extends KeyTypeManager<AesSivKey> {

    public AesSivKeyManager() {
        super(
                AesSivKey.class,
                new KeyTypeManager.PrimitiveFactory<DeterministicAead, AesSivKey>(DeterministicAead.class) {
                    @Override
                    public final DeterministicAead getPrimitive(AesSivKey key) throws GeneralSecurityException {
                        // toByteArray copies the key bytes out of the ByteString before AesSiv
                        // receives them.
                        return new AesSiv(key.getKeyValue().toByteArray());
                    }
                });
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public final int getVersion() {
        // Keys carrying a version above 0 fail validateVersion in validateKey; createKey stamps
        // this same value.
        return 0;
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        // Marks the key material as a symmetric secret.
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final void validateKey(AesSivKey key) throws GeneralSecurityException {
        Validators.validateVersion(key.getVersion(), getVersion());
        // Only 64-byte values pass; a 32-byte key throws with the message "invalid key size: 32.
        // Valid keys must have 64 bytes."
        if (key.getKeyValue().size() != 64) {
            throw new InvalidKeyException(
                    "invalid key size: "
                            + key.getKeyValue().size()
                            + ". Valid keys must have 64 bytes.");
        }
    }

    @Override
    public final AesSivKey parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        // An empty extension registry means no protobuf extensions are read; malformed bytes throw
        // InvalidProtocolBufferException.
        return AesSivKey.parseFrom(byteString, /* extensionRegistryLite= */ ExtensionRegistryLite.getEmptyRegistry());
    }

    @Override
    public final KeyFactory<AesSivKeyFormat, AesSivKey> keyFactory() {
        return new KeyFactory<AesSivKeyFormat, AesSivKey>(AesSivKeyFormat.class) {
            @Override
            public final void validateKeyFormat(AesSivKeyFormat format) throws GeneralSecurityException {
                // Rejects a bad size before any random bytes are drawn, so createKey, given a
                // validated format, asks for exactly 64.
                if (format.getKeySize() != 64) {
                    throw new InvalidAlgorithmParameterException(
                            "invalid key size: "
                                    + format.getKeySize()
                                    + ". Valid keys must have 64 bytes.");
                }
            }

            @Override
            public final AesSivKeyFormat parseKeyFormat(ByteString byteString)
                    throws InvalidProtocolBufferException {
                return AesSivKeyFormat.parseFrom(
                        byteString, /* extensionRegistryLite= */ ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final AesSivKey createKey(AesSivKeyFormat format) throws GeneralSecurityException {
                AesSivKey.Builder ret = AesSivKey.newBuilder();
                // copyFrom copies the array into the immutable ByteString.
                byte[] value = Random.randBytes(format.getKeySize());
                ret.setKeyValue(ByteString.copyFrom(value, 0, value.length));
                ret.setVersion(getVersion());
                return ret.build();
            }
        };
    }
}
