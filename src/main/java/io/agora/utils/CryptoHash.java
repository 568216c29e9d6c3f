/*
 * Computes either a plain digest or an HMAC over data fed in pieces, chosen once at construction
 * by the hmac flag. Update, Final and Reset act on whichever engine was created. When neither
 * engine could be created, all three do nothing.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class CryptoHash {
  private MessageDigest commonAlg = null;
  private Mac hmacAlg = null;

  @CalledByNative
  public CryptoHash(String algName, boolean hmac, byte[] key) {
    try {
      if (hmac) {
        hmacAlg = Mac.getInstance(algName);
        if (hmacAlg == null) return;
        // The key bytes are used as given, tagged with the algorithm name.
        hmacAlg.init(new SecretKeySpec(key, algName));
      } else {
        commonAlg = MessageDigest.getInstance(algName);
      }
    } catch (Exception ex) {
    }
  }

  @CalledByNative
  public void Update(ByteBuffer input) {
    if (hmacAlg != null) {
      hmacAlg.update(input);
      return;
    }

    if (commonAlg != null) {
      commonAlg.update(input);
      return;
    }
  }

  @CalledByNative
  public void Final(ByteBuffer output) {
    if (hmacAlg != null) {
      // doFinal and digest also reset the engine, so a new run can start without calling Reset.
      // The output buffer must have room, or put throws.
      output.put(hmacAlg.doFinal());
      return;
    }

    if (commonAlg != null) {
      output.put(commonAlg.digest());
      return;
    }
  }

  @CalledByNative
  public void Reset() {
    if (hmacAlg != null) {
      hmacAlg.reset();
      return;
    }

    if (commonAlg != null) {
      commonAlg.reset();
      return;
    }
  }
}
