// Backend stand-in (replaces the app's server): the hub's TLS key, made by the JDK's keytool when
// the stand-in starts, and the trust store a run points javax.net.ssl.trustStore at.
package backend;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;

final class Tls {
    static final String TRUST_STORE_PASSWORD = "tgzw-backend";
    private static final String ALIAS = "hub";

    final SSLContext context;
    final File trustStore;

    private Tls(SSLContext context, File trustStore) {
        this.context = context;
        this.trustStore = trustStore;
    }

    /**
     * Makes a fresh RSA key with a certificate for the loopback address and localhost, and writes
     * its certificate to the trust store file: -Dbackend.truststore=FILE, else
     * ${java.io.tmpdir}/tgzw-backend-truststore.p12 (replaced at every start).
     */
    static Tls create(InetAddress loopback) throws Exception {
        File dir = Files.createTempDirectory("tgzw-backend-tls").toFile();
        File keyStoreFile = new File(dir, "hub.p12");
        char[] password = newPassword();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=localhost",
                "-ext", "SAN=ip:" + loopback.getHostAddress() + ",dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", new String(password), "-keypass", new String(password))
                .redirectErrorStream(true).start();
        String out = new String(Req.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        Certificate cert = keyStore.getCertificate(ALIAS);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(ALIAS, cert);
        String path = System.getProperty("backend.truststore",
                new File(System.getProperty("java.io.tmpdir"), "tgzw-backend-truststore.p12").getPath());
        File trustStore = new File(path);
        try (OutputStream out2 = new FileOutputStream(trustStore)) {
            trust.store(out2, TRUST_STORE_PASSWORD.toCharArray());
        }
        keyStoreFile.delete();
        dir.delete();
        return new Tls(context, trustStore);
    }

    private static char[] newPassword() {
        byte[] b = new byte[12];
        new java.security.SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString().toCharArray();
    }
}
