/*
 * Wraps a Signature in a new fingerprint CryptoObject through a static factory, one per call.
 */
import android.hardware.fingerprint.FingerprintManager;

import java.security.Signature;

public abstract class FingerprintCryptoObjects {

    public static FingerprintManager.CryptoObject newCryptoObject(Signature signature) {
        return new FingerprintManager.CryptoObject(signature);
    }
}
