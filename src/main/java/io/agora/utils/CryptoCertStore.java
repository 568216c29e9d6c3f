/*
 * Loads X.509 certificates from a file, a PEM string or raw encoded bytes. It also looks up
 * certificates, key pairs and aliases in the Android system CA store and the Android key store.
 * All three import paths feed one stream parser that returns the first certificate found, wrapped
 * for native use. Key pairs from the key store become CryptoAsymKeyPair objects, so the asymmetric
 * helpers can use them. Every public method returns null on any exception.
 */
package io.agora.utils;

import android.util.Base64;

import io.agora.base.internal.CalledByNative;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

class CryptoCertStore {
  private CryptoCertification ImportFromStream(BufferedInputStream bis)
      throws CertificateException, IOException {
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    if (cf == null) return null;

    ArrayList<CryptoCertification> certs = new ArrayList<CryptoCertification>();

    // Certificates are parsed back to back while the stream reports unread bytes. Non-X.509
    // certificates are skipped, and only the first one collected is returned, or null when there
    // is none.
    while (bis.available() > 0) {
      Certificate cert = cf.generateCertificate(bis);
      if (!(cert instanceof X509Certificate)) {
        continue;
      }
      certs.add(new CryptoCertification((X509Certificate)cert));
    }
    if (certs.size() == 0) return null;
    return certs.get(0);
  }

  @CalledByNative
  public CryptoCertStore() {}

  @CalledByNative
  public CryptoCertification ImportCertFromFile(String filename) {
    // try-with-resources closes the file stream. A missing file or a parse failure becomes null.
    try (FileInputStream fis = new FileInputStream(filename)) {
      BufferedInputStream bis = new BufferedInputStream(fis);
      return ImportFromStream(bis);
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public CryptoCertification ImportCertFromPemString(String content) {
    try {
      // getBytes uses the platform default charset. A null content throws, and that becomes null.
      InputStream sis = new ByteArrayInputStream(content.getBytes());
      BufferedInputStream bis = new BufferedInputStream(sis);
      return ImportFromStream(bis);
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public CryptoCertification ImportCertFromData(ByteBuffer data) {
    try {
      // The buffer is drained from its position to its limit.
      byte[] d = new byte[data.remaining()];
      data.get(d);

      StringBuilder sb = new StringBuilder();
      sb.append("-----BEGIN CERTIFICATE-----\n");
      // DEFAULT Base64 wraps lines and ends with a newline, so the end marker starts on its own
      // line.
      sb.append(new String(Base64.encode(d, Base64.DEFAULT)));
      sb.append("-----END CERTIFICATE-----");
      BufferedInputStream bis = new BufferedInputStream(
          new ByteArrayInputStream(sb.toString().getBytes()));
      return ImportFromStream(bis);
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public CryptoCertification GetCertByName(final String nameAlias) {
    try {
      KeyStore ks = KeyStore.getInstance("AndroidCAStore");
      // A key store must be loaded before it can be queried. load(null) opens the system store
      // without a stream or password.
      ks.load(null);
      Certificate c = ks.getCertificate(nameAlias);
      if (c == null) return null;
      if (!(c instanceof X509Certificate)) return null;

      return new CryptoCertification((X509Certificate)c);
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public CryptoAsymKeyPair GetKeyPairByName(final String nameAlias,
                                            final String password) {
    try {
      KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
      ks.load(null);

      // The entry is read with no protection parameter and only private-key entries qualify. The
      // public key comes from the entry's certificate.
      KeyStore.Entry entry = ks.getEntry(nameAlias, null);
      if (entry == null) return null;
      if (!(entry instanceof KeyStore.PrivateKeyEntry)) return null;

      PrivateKey priv =
          ((KeyStore.PrivateKeyEntry)entry).getPrivateKey();
      PublicKey pub = ((KeyStore.PrivateKeyEntry)entry)
                          .getCertificate()
                          .getPublicKey();

      CryptoAsymKeyPair pair = new CryptoAsymKeyPair();
      // SetKeyPair derives the pair's bit length, and for RSA or EC its algorithm name, from that
      // public key.
      pair.SetKeyPair(priv, pub);
      return pair;
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public ArrayList<String> GetAllTrustedCerts() {
    try {
      ArrayList<String> ret = new ArrayList<String>();
      KeyStore ks = KeyStore.getInstance("AndroidCAStore");
      ks.load(null);

      Enumeration<String> alias = ks.aliases();
      while (alias.hasMoreElements()) {
        String name = alias.nextElement();
        // Only certificate entries holding X.509 certificates are listed. An empty store gives an
        // empty list, while an error gives null.
        if (!ks.isCertificateEntry(name)) continue;
        Certificate c = ks.getCertificate(name);
        if ((!(c instanceof X509Certificate))) continue;
        ret.add(name);
      }
      return ret;
    } catch (Exception ex) {
      return null;
    }
  }

  @CalledByNative
  public ArrayList<String> GetAllKeys() {
    try {
      ArrayList<String> ret = new ArrayList<String>();
      KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
      ks.load(null);

      Enumeration<String> alias = ks.aliases();
      while (alias.hasMoreElements()) {
        String name = alias.nextElement();
        // Only key entries are listed, so aliases that hold just a certificate are left out.
        if (!ks.isKeyEntry(name)) continue;
        ret.add(name);
      }
      return ret;
    } catch (Exception ex) {
      return null;
    }
  }
}
