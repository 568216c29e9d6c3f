/*
 * Performs public-key operations on byte buffers for native callers: encrypting with a pair's
 * public key, decrypting with its private key, and deriving a shared secret by key agreement. Two
 * static helpers convert an EC public key between a Base64 X.509 encoding and an uncompressed
 * point. That point is a 0x04 byte followed by fixed-width X and Y coordinates. Most failures are
 * turned into a 0 length, a null buffer or an empty string instead of exceptions.
 */
package io.agora.utils;

import android.util.Base64;
import android.util.Log;

import io.agora.base.internal.CalledByNative;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;

class CryptoAsymmetric {
  @CalledByNative
  public CryptoAsymmetric() {
  }

  @CalledByNative
  public long Encrypt(String name, CryptoAsymKeyPair key, ByteBuffer in,
                      ByteBuffer out) {
    if (key == null) return 0;
    // Encryption uses only the public key, so a pair holding just an imported public key is enough
    // here. Decryption below needs the private key.
    return CipherOperation(name, Cipher.ENCRYPT_MODE, key.getPublicKey(),
        key.GetKeyLenBits() / 8, in, out);
  }

  @CalledByNative
  public long Decrypt(String name, CryptoAsymKeyPair key, ByteBuffer in,
                      ByteBuffer out) {
    if (key == null) return 0;
    return CipherOperation(name, Cipher.DECRYPT_MODE, key.getPrivateKey(),
        key.GetKeyLenBits() / 8, in, out);
  }

  private long CipherOperation(String name, int opt, Key key, long key_size,
                               ByteBuffer in, ByteBuffer out) {
    // A missing key, a null input or an input buffer with nothing left yields 0 without touching
    // the cipher.
    if (key == null || in == null || !in.hasRemaining()) return 0;
    Cipher cipher = null;
    try {
      cipher = Cipher.getInstance(name);
    } catch (Exception ex) {
      return 0;
    }
    if (cipher == null) return 0;

    try {
      cipher.init(opt, key);
      // doFinal consumes in from its position and writes into out, returning the number of bytes
      // written. If out is too small, doFinal throws, and that also becomes 0.
      return cipher.doFinal(in, out);
    } catch (Exception ex) {
      return 0;
    }
  }

  @CalledByNative
  public long ShareSecret(String name, CryptoAsymKeyPair local,
                          CryptoAsymKeyPair remote, ByteBuffer out) {
    if (local == null || remote == null || local.getPrivateKey() == null ||
        remote.getPublicKey() == null)
      return 0;

    try {
      KeyAgreement dh = KeyAgreement.getInstance(name);
      if (dh == null) return 0;

      dh.init(local.getPrivateKey());
      dh.doPhase(remote.getPublicKey(), true);
      byte[] masterKey = dh.generateSecret();
      // The secret is written only when out has room, but its length is returned either way. A
      // caller can therefore learn the needed size from a call with a small buffer.
      if (out.remaining() >= masterKey.length) {
        out.put(masterKey);
      }

      return masterKey.length;
    } catch (Exception ex) {
      return 0;
    }
  }

  private static byte[] GetFromBigInteger(BigInteger b) {
    // Hex text drops leading zeros and sign bytes, so the result is the minimal unsigned form. For
    // example, 0x1A2 gives "1a2", which is padded to "01a2" and becomes the bytes 0x01 0xA2.
    String s = b.toString(16);
    int len = s.length();
    if (len % 2 != 0) {
      s = "0" + s;
      len = s.length();
    }

    byte[] data = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      data[i / 2] =
          (byte) ((Character.digit(s.charAt(i), 16) << 4) +
                  Character.digit(s.charAt(i + 1), 16));
    }

    return data;
  }

  final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();
  private static BigInteger GetFromByteArray(byte[] bytes) {

    // Each byte is read as unsigned and written as two hex digits, so the resulting value is never
    // negative. An empty array makes the BigInteger constructor throw.
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexArray[v >>> 4];
      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }

    String s = new String(hexChars);
    return new BigInteger(s, 16);
  }

  @CalledByNative
  public static ByteBuffer ECCPublicKeyDerToAsn(String key) {
    if (key == null || key.isEmpty()) return null;

    X509EncodedKeySpec pub_spec = null;
    try {
      // Line breaks are removed before decoding, so wrapped Base64 text is accepted.
      key = key.replace("\r\n" , "");
      key = key.replace("\n", "");
      byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
      pub_spec = new X509EncodedKeySpec(keyBytes);
    } catch (Exception ex) {
      Log.e("Asymmetric", "ECCPublicKeyDerToAsn: Base64Decode failed:\n\t" + ex.getMessage());
      return null;
    }

    ECPublicKey pub = null;
    ByteBuffer ret = null;
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("EC");
      pub = (ECPublicKey) keyFactory.generatePublic(pub_spec);

      byte[] x = GetFromBigInteger(pub.getW().getAffineX());
      byte[] y = GetFromBigInteger(pub.getW().getAffineY());
      // Each coordinate takes the field's full byte size, its leading zero bytes kept.
      int size = (pub.getParams().getCurve().getField().getFieldSize() + 7) / 8;
      // For a 256-bit curve, size is 32 and the buffer holds 65 bytes. A 31-byte X is then placed
      // at position 2, leaving byte 1 as the zero a direct buffer starts with.
      ret = ByteBuffer.allocateDirect(1 + 2 * size);
      ret.put((byte) (0x04));
      ret.position(1 + size - x.length);
      ret.put(x);
      ret.position(1 + 2 * size - y.length);
      ret.put(y);
      // The buffer is returned with its position at the end, not flipped.
      return ret;
    } catch (Exception ex) {
      Log.e("Asymmetric", "ECCPublicKeyDerToAsn: Export public key failed:\n\t" + ex.getMessage());
      return null;
    }
  }

  @CalledByNative
  public static String ECCPublicKeyAsnToDer(ByteBuffer key) {

    // The header is read at the buffer's current position and must be 0x04.
    byte header = key.get();
    if (header != (byte) 0x04) {
      Log.e("Asymmetric", "ECCPublicKeyAsnToDer: Import public key failed, first byte must be 0x04 but we got " + header);
      return "";
    }

    // Both lengths are taken before any read, so X and Y get the same width, each half of what
    // remains.
    byte[] x = new byte[key.remaining() / 2];
    byte[] y = new byte[key.remaining() / 2];
    key.get(x);
    key.get(y);

    // The coordinate width picks the curve. 32 bytes gives 256, 48 gives 384, and 66 bytes, which
    // is 528 bits, falls into the last branch as 521.
    long key_len_bits = x.length * 8;
    if (key_len_bits < 256) {
      key_len_bits = 0;
    } else if (key_len_bits < 384) {
      key_len_bits = 256;
    } else if (key_len_bits < 512) {
      key_len_bits = 384;
    } else {
      key_len_bits = 521;
    }

    ECPublicKey pub_key = null;
    try {
      BigInteger bigX = GetFromByteArray(x);
      BigInteger bigY = GetFromByteArray(y);

      ECPoint pubPoint = new ECPoint(bigX, bigY);

      String curveName;
      if (key_len_bits == 256) {
        curveName = "secp256r1";
      } else if (key_len_bits == 384) {
        curveName = "secp384r1";
      } else if (key_len_bits == 521) {
        curveName = "secp521r1";
      } else {
        // Any other width has no named curve here and yields an empty string.
        return "";
      }

      AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
      parameters.init(new ECGenParameterSpec(curveName));
      ECParameterSpec ecParameters = parameters.getParameterSpec(ECParameterSpec.class);
      ECPublicKeySpec pubSpec = new ECPublicKeySpec(pubPoint, ecParameters);

      KeyFactory kf = KeyFactory.getInstance("EC");
      pub_key = (ECPublicKey) kf.generatePublic(pubSpec);
    } catch (Exception ex) {
      Log.e("Asymmetric", "ECCPublicKeyAsnToDer: Import public key failed:\n\t" + ex.getMessage());
      return "";
    }

    byte[] data = null;
    try {
      data = pub_key.getEncoded();
    } catch (Exception ex) {
      Log.e("Asymmetric", "ECCPublicKeyAsnToDer: Import public key failed:\n\t" + ex.getMessage());
    }

    if (data == null) return "";
    // NO_WRAP produces the same single-line Base64 form that ECCPublicKeyDerToAsn accepts.
    return new String(Base64.encode(data, Base64.NO_WRAP));
  }
}
