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
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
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
     * Makes a fresh RSA key with a certificate for the loopback address and localhost, and adds
     * its certificate (alias hub-PORT) to the trust store file: -Dbackend.truststore=FILE, else
     * ${java.io.tmpdir}/tgzw-backend-truststore.p12.
     */
    static synchronized Tls create(InetAddress loopback, int port) throws Exception {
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
        String path = System.getProperty("backend.truststore",
                new File(System.getProperty("java.io.tmpdir"), "tgzw-backend-truststore.p12").getPath());
        File trustStore = new File(path);
        // one file trusts every stand-in started on this machine: each adds its certificate under
        // its port, under a lock and with an atomic replace, as several may start at once
        File lock = new File(path + ".lock");
        try (FileChannel channel = FileChannel.open(lock.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock ignored = channel.lock()) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(trustStore)) {
                trust.load(in, TRUST_STORE_PASSWORD.toCharArray());
            } catch (IOException e) {
                trust.load(null, null);
            }
            trust.setCertificateEntry(ALIAS + "-" + port, cert);
            File tmp = new File(trustStore.getAbsoluteFile().getParentFile(), trustStore.getName() + "." + port + ".tmp");
            try (OutputStream out2 = new FileOutputStream(tmp)) {
                trust.store(out2, TRUST_STORE_PASSWORD.toCharArray());
            }
            Files.move(tmp.toPath(), trustStore.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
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
