// Stand-in for Minecraft 1.20.4's DirectoryResourcePack: reads a pack's folder for real.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public class class_3259 implements class_3262 {
    private final String name;
    private final Path root;

    /**
     * alwaysStable is ignored, so method_45178 keeps the interface default of false; Minecraft's
     * pack returns the flag it was given.
     */
    public class_3259(String name, Path root, boolean alwaysStable) {
        this.name = name;
        this.root = root;
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        Path file = root.resolve(String.join("/", segments));
        return Files.isRegularFile(file) ? class_7367.create(file) : null;
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        return method_14410(type.directory, id.method_12836(), id.method_12832());
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer) {
        Path base = root.resolve(type.directory).resolve(namespace);
        Path dir = base.resolve(prefix);
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> {
                class_2960 id = class_2960.method_43902(namespace, base.relativize(file).toString().replace('\\', '/'));
                if (id != null) consumer.accept(id, class_7367.create(file));
            });
        } catch (IOException e) {
            // An unreadable folder lists nothing.
        }
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        Set<String> namespaces = new TreeSet<>();
        try (Stream<Path> dirs = Files.list(root.resolve(type.directory))) {
            dirs.filter(Files::isDirectory).map(dir -> dir.getFileName().toString())
                    .filter(ns -> class_2960.method_43902(ns, "") != null).forEach(namespaces::add);
        } catch (IOException e) {
            // No such folder: no namespaces.
        }
        return namespaces;
    }

    @Override
    public <T> T method_14407(class_3270<T> reader) throws IOException {
        class_7367<InputStream> mcmeta = method_14410("pack.mcmeta");
        if (mcmeta == null) return null;
        try (Reader in = new InputStreamReader(mcmeta.get(), StandardCharsets.UTF_8)) {
            // Malformed JSON throws here, unlike Minecraft, which logs the error and returns null.
            JsonObject section = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject(reader.method_14420());
            return section == null ? null : reader.method_14421(section);
        }
    }

    @Override
    public String method_14409() {
        return name;
    }

    @Override
    public void close() {
    }
}
