// Backend stand-in (replaces the app's server): finds and reads the seed data file.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Seed {
    private Seed() {
    }

    /**
     * The seed comes from -Dbackend.seed=FILE when set, else from backend/seed.json on the class
     * path, else from stubs/backend/seed.json under the working directory.
     */
    static JsonObject load() throws IOException {
        String path = System.getProperty("backend.seed");
        if (path != null) return read(new File(path));
        InputStream in = Seed.class.getResourceAsStream("/backend/seed.json");
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonObject();
            }
        }
        File f = new File(System.getProperty("user.dir"), "stubs/backend/seed.json");
        if (!f.isFile()) throw new IOException("seed data not found: " + f + " (set -Dbackend.seed=FILE)");
        return read(f);
    }

    private static JsonObject read(File f) throws IOException {
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }
}
