/*
 * Combines a prefix-keyed set of deterministic AEAD primitives into one primitive. wrap only
 * stores the set. Encryption always uses the primary entry and prepends its identifier. Decryption
 * splits off a prefix to pick candidate keys, then falls back to keys with no prefix. Both
 * directions read the stored set, which must be assigned before either is called.
 */
package crypto.aessiv;

import com.google.crypto.tink.CryptoFormat;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;

import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public final class DeterministicAeadWrapper implements PrimitiveWrapper<DeterministicAead, DeterministicAead> {
    /**
     * Used only to note a prefix-matched key that failed to decrypt.
     */
    public static final Logger logger = Logger.getLogger(DeterministicAeadWrapper.class.getName());

    @Override
    public final DeterministicAead wrap(final PrimitiveSet<DeterministicAead> primitives)
            throws GeneralSecurityException {
        WrappedDeterministicAead wrapped = new WrappedDeterministicAead();
        wrapped.primitives = primitives;
        return wrapped;
    }

    @Override
    public final Class<DeterministicAead> getPrimitiveClass() {
        return DeterministicAead.class;
    }

    @Override
    public final Class<DeterministicAead> getInputPrimitiveClass() {
        return DeterministicAead.class;
    }

    public static final class WrappedDeterministicAead implements DeterministicAead {
        public PrimitiveSet<DeterministicAead> primitives;

        @Override
        public final byte[] encryptDeterministically(final byte[] plaintext, final byte[] associatedData)
                throws GeneralSecurityException {
            // With Tink's 5-byte non-raw prefix, a 20-byte inner ciphertext becomes 25 bytes of
            // output.
            return Bytes.concat(
                    primitives.getPrimary().getIdentifier(),
                    primitives.getPrimary().getPrimitive().encryptDeterministically(plaintext, associatedData));
        }

        @Override
        public final byte[] decryptDeterministically(final byte[] ciphertext, final byte[] associatedData)
                throws GeneralSecurityException {
            // Try non-raw keys first.
            if (ciphertext.length > CryptoFormat.NON_RAW_PREFIX_SIZE) {
                // The length check is strict, so a ciphertext no longer than the prefix goes
                // straight to raw keys; a 25-byte input splits into bytes 0 to 4 and a 20-byte
                // body.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, CryptoFormat.NON_RAW_PREFIX_SIZE);
                byte[] ciphertextNoPrefix =
                        Arrays.copyOfRange(ciphertext, CryptoFormat.NON_RAW_PREFIX_SIZE, ciphertext.length);
                // Each key whose identifier equals the prefix is tried in turn, and the first
                // successful decryption is returned.
                for (PrimitiveSet.Entry<DeterministicAead> entry : primitives.getPrimitive(prefix)) {
                    try {
                        return entry.getPrimitive().decryptDeterministically(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                        continue;
                    }
                }
            }
            // Let's try raw keys.
            for (PrimitiveSet.Entry<DeterministicAead> entry : primitives.getPrimitive(CryptoFormat.RAW_PREFIX)) {
                // Raw keys get the whole ciphertext because no prefix was added for them; if none
                // succeeds, the generic exception hides which key failed.
                try {
                    return entry.getPrimitive().decryptDeterministically(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // Raw-key failures are skipped without logging.
                    continue;
                }
            }
            // nothing works.
            throw new GeneralSecurityException("decryption failed");
        }
    }
}
