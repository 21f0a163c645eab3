// Stand-in for Minecraft's Language (en_us only): every assets/*/lang/en_us.json on the class path, read with Gson.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Translations {
    /**
     * Any letter after % takes an argument here, whereas the game's loader rewrites %d, %f and
     * forms like %.2f to %s and rejects other letters, so "%.2f" stays literal text here but
     * consumes an argument in the game.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static volatile Map<String, String> table;

    private Translations() {
    }

    /** Host: the translation of a key, or the key itself when no lang file has it. */
    public static String get(String key) {
        return table().getOrDefault(key, key);
    }

    /** Host: true when some lang file on the class path has the key. */
    public static boolean has(String key) {
        return table().containsKey(key);
    }

    /** Fills %s, %d and %1$s style arguments (components by their text); %% is a percent sign. */
    static String format(String key, Object[] args) {
        String pattern = get(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index past the arguments gives "" here, so "%2$s" with one argument drops out,
            // whereas the game rejects the pattern and shows the raw translation text.
            out.append(index >= 0 && index < args.length ? argText(args[index]) : "");
        }
        out.append(pattern.substring(last));
        return out.toString();
    }

    private static String argText(Object arg) {
        if (arg instanceof Component component) return component.getString();
        return String.valueOf(arg);
    }

    private static Map<String, String> table() {
        Map<String, String> t = table;
        if (t == null) {
            synchronized (Translations.class) {
                if (table == null) table = load();
                t = table;
            }
        }
        return t;
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Translations.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    readDirectory(Paths.get(root.toURI()), map);
                } else if ("jar".equals(root.getProtocol())) {
                    readJar(root, map);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the lang files", e);
        }
        return map;
    }

    private static void readDirectory(Path assets, Map<String, String> map) throws IOException {
        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
            for (Path namespace : namespaces) {
                Path lang = namespace.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(lang)) {
                    try (InputStream in = Files.newInputStream(lang)) {
                        read(in, map);
                    }
                }
            }
        }
    }

    private static void readJar(URL root, Map<String, String> map) throws IOException {
        JarURLConnection connection = (JarURLConnection) root.openConnection();
        connection.setUseCaches(false);
        try (JarFile jar = connection.getJarFile()) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in, map);
                    }
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
