/*
 * Tests the crypto helpers under Robolectric. It covers hashing and HMAC against known vectors,
 * RSA key generation, import, export and encryption, ECDH secret sharing with EC public key
 * conversion, certificate import with host and signature checks, and certificate store lookups.
 * Helper methods turn filled ByteBuffers into hex and load PEM text from classpath resources.
 * Failures are expected as false, 0, empty strings or null rather than exceptions.
 */
package io.agora.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Flips the buffer from write to read mode, so call it once, right after the buffer is filled.
     * Each byte becomes two lowercase hex digits.
     */
    private static String hex(ByteBuffer buffer) {
        buffer.flip();
        StringBuilder b = new StringBuilder();
        while (buffer.hasRemaining()) {
            b.append(String.format("%02x", buffer.get()));
        }
        return b.toString();
    }

    private static String digest(CryptoHash hash, String input) {
        hash.Update(ByteBuffer.wrap(input.getBytes(StandardCharsets.UTF_8)));
        // 32 bytes fit a SHA-256 or HMAC-SHA256 result; Final writes into the buffer and hex reads
        // back what was written.
        ByteBuffer out = ByteBuffer.allocate(32);
        hash.Final(out);
        return hex(out);
    }

    private String resource(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream(name)) {
            // The name is resolved relative to this class's package on the classpath.
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }

    @Test
    public void hashAndHmacMatchKnownVectors() {
        CryptoHash sha = new CryptoHash("SHA-256", false, null);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(sha, "abc"));
        // After Reset, hashing "abc" again gives the same digest as a fresh object.
        sha.Reset();
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(sha, "abc"));
        CryptoHash hmac = new CryptoHash("HmacSHA256", true, "key".getBytes(StandardCharsets.UTF_8));
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                digest(hmac, "The quick brown fox jumps over the lazy dog"));
    }

    @Test
    public void rsaKeysReportTheirNominalSizeAndEncrypt() {
        CryptoAsymKeyPair pair = new CryptoAsymKeyPair();
        assertTrue(pair.GenerateKeyPair("RSA", 3072));
        CryptoAsymKeyPair imported = new CryptoAsymKeyPair();
        assertTrue(imported.ImportPublicKey("RSA", pair.ExportPublicKey()));
        // The imported public key reports 3072 bits, and exporting it gives back the same string.
        assertEquals(3072, imported.GetKeyLenBits());
        assertEquals(pair.ExportPublicKey(), imported.ExportPublicKey());
        // A failed import of an empty string also drops the key imported earlier, so export then
        // returns an empty string.
        assertFalse(imported.ImportPublicKey("RSA", ""));
        assertEquals("", imported.ExportPublicKey());

        CryptoAsymKeyPair small = new CryptoAsymKeyPair();
        small.GenerateKeyPair("RSA", 2048);
        CryptoAsymKeyPair smallPublic = new CryptoAsymKeyPair();
        smallPublic.ImportPublicKey("RSA", small.ExportPublicKey());
        assertEquals(2048, smallPublic.GetKeyLenBits());

        CryptoAsymmetric rsa = new CryptoAsymmetric();
        ByteBuffer secret = ByteBuffer.allocate(512);
        long size = rsa.Encrypt("RSA/ECB/PKCS1Padding", smallPublic,
                ByteBuffer.wrap("hello".getBytes(StandardCharsets.UTF_8)), secret);
        // PKCS#1 RSA ciphertext has the modulus length: 2048 bits / 8 = 256 bytes, whatever the
        // size of the 5-byte plaintext.
        assertEquals(256, size);
        // Flip so that Decrypt reads the 256 bytes just written.
        secret.flip();
        ByteBuffer plain = ByteBuffer.allocate(512);
        assertEquals(5, rsa.Decrypt("RSA/ECB/PKCS1Padding", small, secret, plain));
        // A one-byte input cannot be decrypted and a null key cannot encrypt; both report 0 bytes.
        assertEquals(0, rsa.Decrypt("RSA/ECB/PKCS1Padding", smallPublic, ByteBuffer.wrap(new byte[1]), plain));
        assertEquals(0, rsa.Encrypt("RSA/ECB/PKCS1Padding", null, ByteBuffer.wrap(new byte[1]), secret));
    }

    @Test
    public void ecdhSharesOneSecretAndPublicKeysConvert() {
        CryptoAsymKeyPair a = new CryptoAsymKeyPair();
        CryptoAsymKeyPair b = new CryptoAsymKeyPair();
        ByteBuffer asn;
        do {
            a.GenerateKeyPair("EC", 256);
            asn = CryptoAsymmetric.ECCPublicKeyDerToAsn(a.ExportPublicKey());
            // The converted key is 65 bytes: a one-byte prefix followed by two 32-byte coordinates
            // at offsets 1 and 33.
            assertEquals(65, asn.position());
        } while (asn.get(1) != 0 && asn.get(33) != 0); // until a coordinate has a leading zero byte
        b.GenerateKeyPair("EC", 256);

        CryptoAsymmetric ec = new CryptoAsymmetric();
        ByteBuffer ab = ByteBuffer.allocate(64);
        ByteBuffer ba = ByteBuffer.allocate(64);
        // ECDH on a 256-bit curve gives a 32-byte secret, and both directions must produce the
        // same bytes. A key pair with nothing generated yields 0.
        assertEquals(32, ec.ShareSecret("ECDH", a, b, ab));
        assertEquals(32, ec.ShareSecret("ECDH", b, a, ba));
        assertEquals(hex(ab), hex(ba));
        assertEquals(0, ec.ShareSecret("ECDH", new CryptoAsymKeyPair(), b, ab));

        // The conversion left asn at position 65; flip makes those bytes readable for the round
        // trip back to DER, which must equal the original export. A first byte of 5 is not
        // accepted and gives an empty string.
        asn.flip();
        assertEquals(4, asn.get(0));
        assertEquals(a.ExportPublicKey(), CryptoAsymmetric.ECCPublicKeyAsnToDer(asn));
        assertEquals("", CryptoAsymmetric.ECCPublicKeyAsnToDer(ByteBuffer.wrap(new byte[] {5, 1, 2})));
        assertNull(CryptoAsymmetric.ECCPublicKeyDerToAsn(""));
        CryptoAsymKeyPair imported = new CryptoAsymKeyPair();
        assertTrue(imported.ImportPublicKey("EC", a.ExportPublicKey()));
        assertEquals(256, imported.GetKeyLenBits());
    }

    @Test
    public void certificatesImportVerifyAndExport() throws Exception {
        String pem = resource("cert.pem");
        CryptoCertStore store = new CryptoCertStore();
        CryptoCertification cert = store.ImportCertFromPemString(pem);
        assertEquals("CN=media.test", cert.GetIssuerName());
        assertTrue(cert.VerifyHost("media.test"));
        assertFalse(cert.VerifyHost("other.test"));

        File file = folder.newFile("cert.pem");
        Files.write(file.toPath(), pem.getBytes(StandardCharsets.US_ASCII));
        assertEquals("CN=media.test", store.ImportCertFromFile(file.getPath()).GetIssuerName());
        // Counting the entries of /proc/self/fd before and after twenty imports of the same file
        // checks that file handles are released. Fewer than ten new handles are allowed.
        int openFiles = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            store.ImportCertFromFile(file.getPath());
        }
        assertTrue(new File("/proc/self/fd").list().length < openFiles + 10);
        assertNull(store.ImportCertFromFile(new File(folder.getRoot(), "none.pem").getPath()));
        ByteBuffer exported = cert.Export();
        exported.flip();
        // Export fills a buffer that must be flipped before importing it again. The re-imported
        // certificate must match the original byte for byte in its encoded form.
        assertArrayEquals(cert.Get().getEncoded(), store.ImportCertFromData(exported).Get().getEncoded());

        // The regex strips the BEGIN and END marker lines and all whitespace, leaving only the
        // base64 PKCS#8 body for KeyFactory.
        String key = resource("key.pem").replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey);
        byte[] content = "signed content".getBytes(StandardCharsets.UTF_8);
        signer.update(content);
        byte[] signature = signer.sign();
        // The signature is made with the private key from key.pem. It must verify against the
        // certificate for the signed content and fail for any other content.
        assertTrue(cert.VerifySignature(ByteBuffer.wrap(content), ByteBuffer.wrap(signature)));
        assertFalse(cert.VerifySignature(ByteBuffer.wrap("other".getBytes(StandardCharsets.UTF_8)),
                ByteBuffer.wrap(signature)));
    }

    @Test
    public void certStoreLookUpsAreNullWithoutAndroidKeyStores() {
        CryptoCertStore store = new CryptoCertStore();
        // The test expects null from every store lookup under Robolectric.
        assertNull(store.GetCertByName("any"));
        assertNull(store.GetKeyPairByName("any", "secret"));
        assertNull(store.GetAllKeys());
    }
}
