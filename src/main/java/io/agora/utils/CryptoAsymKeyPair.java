/*
 * Holds an asymmetric key pair together with its algorithm name and a rounded key length in bits.
 * A pair is filled in one of three ways: by generating keys, by importing a Base64 X.509 public
 * key, or by handing in existing keys through SetKeyPair. The last two ways derive the length, and
 * for RSA or EC the name, from the public key's modulus or curve. Other crypto helpers read the
 * keys and the length through the getters.
 */
package io.agora.utils;

import android.util.Base64;

import io.agora.base.internal.CalledByNative;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

class CryptoAsymKeyPair {
  private PrivateKey priv_key_ = null;
  private PublicKey pub_key_ = null;
  private String name_ = null;
  private long key_len_bits_ = 0;

  /**
   * Either key may be null. The length is recomputed from the public key alone and stays 0 when
   * that key is neither RSA nor EC.
   */
  public void SetKeyPair(PrivateKey priv, PublicKey pub) {
    priv_key_ = priv;
    pub_key_ = pub;
    ResetKeyProperties();
  }

  @CalledByNative
  public CryptoAsymKeyPair() {}

  @CalledByNative
  public boolean GenerateKeyPair(String name, long key_len_bits) {
    KeyPairGenerator gen = null;

    try {
      gen = KeyPairGenerator.getInstance(name);
    } catch (Exception ex) {
      return false;
    }

    gen.initialize((int) key_len_bits);
    KeyPair keys = gen.generateKeyPair();
    if (keys == null) return false;

    priv_key_ = keys.getPrivate();
    pub_key_ = keys.getPublic();
    name_ = name;
    // The requested length is stored as given here, not rounded the way imported or handed-in keys
    // are.
    key_len_bits_ = key_len_bits;

    return true;
  }

  @CalledByNative
  public long GetKeyLenBits() {
    return key_len_bits_;
  }

  @CalledByNative
  public boolean ImportPublicKey(String name, String buf) {
    // State is cleared first, so a failed import leaves no key and a length of 0 behind.
    priv_key_ = null;
    pub_key_ = null;
    key_len_bits_ = 0;

    if (buf == null || buf.isEmpty()) return false;

    X509EncodedKeySpec pub_spec = null;
    try {
      byte[] data = Base64.decode(buf, Base64.DEFAULT);
      pub_spec = new X509EncodedKeySpec(data);
    } catch (Exception ex) {
      return false;
    }

    try {
      KeyFactory keyFactory = KeyFactory.getInstance(name);
      pub_key_ = keyFactory.generatePublic(pub_spec);
      priv_key_ = null;
    } catch (Exception ex) {
      return false;
    }

    this.name_ = name;
    // Once the public key is known, this recomputes the length and, for RSA or EC keys, replaces
    // the caller's name with "RSA" or "EC".
    ResetKeyProperties();
    return true;
  }

  private void ResetKeyProperties() {
    key_len_bits_ = 0;
    if (pub_key_ instanceof RSAPublicKey) {
      // toByteArray adds a sign byte when the top bit is set. A 2048-bit modulus gives 257 bytes,
      // which is 2056 bits, and the ladder below rounds that down to 2048.
      key_len_bits_ = ((RSAPublicKey) pub_key_).getModulus().toByteArray().length * 8;
      if (key_len_bits_ < 512) {
        key_len_bits_ = 256;
      } else if (key_len_bits_ < 1024) {
        key_len_bits_ = 512;
      } else if (key_len_bits_ < 2048) {
        key_len_bits_ = 1024;
      } else if (key_len_bits_ < 3072) {
        key_len_bits_ = 2048;
      } else if (key_len_bits_ < 4096) {
        key_len_bits_ = 3072;
      } else if (key_len_bits_ < 8192) {
        key_len_bits_ = 4096;
      } else {
        key_len_bits_ = 8192;
      }
      name_ = "RSA";
    } else if (pub_key_ instanceof ECPublicKey) {
      // Bits come from the curve's field size; below 256 the size becomes 0.
      key_len_bits_ = ((ECPublicKey) pub_key_).getParams().getCurve().getField().getFieldSize();
      if (key_len_bits_ < 256) {
        key_len_bits_ = 0;
      } else if (key_len_bits_ < 384) {
        key_len_bits_ = 256;
      } else if (key_len_bits_ < 512) {
        key_len_bits_ = 384;
      } else {
        key_len_bits_ = 521;
      }
      name_ = "EC";
    }
  }

  @CalledByNative
  public String ExportPublicKey() {
    // With no public key, or when the key has no encoding, the result is an empty string rather
    // than null.
    if (pub_key_ == null) return "";

    byte[] data = null;
    try {
      data = pub_key_.getEncoded();
    } catch (Exception ex) { }

    if (data == null) return "";
    // NO_WRAP keeps the Base64 text on one line, and ImportPublicKey reads it back with the same
    // X.509 spec.
    return new String(Base64.encode(data, Base64.NO_WRAP));
  }

  public PublicKey getPublicKey() {
    return pub_key_;
  }

  public PrivateKey getPrivateKey() {
    return priv_key_;
  }
}
