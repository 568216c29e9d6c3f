/*
 * Wraps one X.509 certificate for native code, which can read its issuer, check a signature
 * against it, match it to a host name and export its encoded form. The certificate is set once at
 * construction and no method replaces it.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

class CryptoCertification {
  private X509Certificate cert_ = null;

  @CalledByNative
  public CryptoCertification(X509Certificate cert) {
    cert_ = cert;
  }

  @CalledByNative
  public String GetIssuerName() {
    // getName returns the issuer in the standard RFC 2253 string form.
    return cert_.getIssuerX500Principal().getName();
  }

  @CalledByNative
  public boolean VerifySignature(ByteBuffer c, ByteBuffer sig) {
    // Both buffers are drained. An empty content or empty signature fails at once.
    if (!c.hasRemaining() || !sig.hasRemaining()) return false;
    byte[] content = new byte[c.remaining()];
    c.get(content);
    byte[] signature = new byte[sig.remaining()];
    sig.get(signature);

    // The PKCS#1 v1.5 and PSS verifiers are obtained separately. A provider lacking one leaves
    // that slot null, and only the other is tried.
    Signature[] verifiers = new Signature[2];
    for (int i = 0; i < verifiers.length; ++i) {
      verifiers[i] = null;
    }

    try {
      verifiers[0] = Signature.getInstance("SHA256withRSA");
    } catch (Exception ex) {
    }

    try {
      verifiers[1] = Signature.getInstance("SHA256withRSA/PSS");
    } catch (Exception ex) {
    }

    PublicKey pubkey = cert_.getPublicKey();
    if (pubkey == null) return false;

    for (int i = 0; i < verifiers.length; ++i) {
      Signature verifier = verifiers[i];
      if (verifier == null) continue;
      try {
        // Initializing from the certificate makes the verifier use its public key. The first
        // verifier that accepts returns true, and any error just moves on to the next one.
        verifier.initVerify(cert_);
        verifier.update(content);
        if (verifier.verify(signature)) return true;
      } catch (Exception ex) {
        continue;
      }
    }

    return false;
  }

  @CalledByNative
  public boolean VerifyHost(String host) {
    X509HostnameVerifier verifier = new BrowserCompatHostnameVerifier();
    try {
      // The verifier signals a mismatch by throwing, which becomes false.
      verifier.verify(host, cert_);
    } catch (Exception ex) {
      return false;
    }

    return true;
  }

  @CalledByNative
  public ByteBuffer Export() {
    try {
      byte[] data = cert_.getEncoded();
      // The DER bytes are copied into a direct buffer whose position is left at the end, not
      // flipped.
      ByteBuffer ret = ByteBuffer.allocateDirect(data.length);
      ret.put(data);
      return ret;
    } catch (Exception ex) {
      return null;
    }
  }

  public X509Certificate Get() { return cert_; }
}
