/*
 * Indexes every file of one pack once, at construction, and then answers the settings screens'
 * questions about those files. The constructor lists all ids, sorts them, and scans JSON, .mcmeta
 * and .properties files for links to other files of the same pack. Links are stored both ways, so
 * a file's referrers and references are plain map lookups. The packs beneath are opened for
 * fallback checks. Fallback answers and preview textures are filled lazily and cached for the
 * session's life, and the caller must close the session to release the textures, the pack and the
 * lower packs.
 */
package com.bl.resourcepacksettings;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3288;

/**
 * The files of one pack, the relations among them, what the packs below provide, and preview
 * textures. Close it to release the textures and the packs it opened.
 */
@Environment(EnvType.CLIENT)
public class PackImageSession implements AutoCloseable {

    /** Where a string value of a JSON file may point: prefix and suffix around the value's path. */
    private static final String[][] REFERENCE_FORMS = {
            {"textures/", ".png"}, {"textures/", ""}, {"models/", ".json"}, {"sounds/", ".ogg"}};
    /**
     * Shared by all sessions and only ever incremented, so every preview gets its own texture id
     * (preview/0, preview/1 and so on), even across sessions.
     */
    private static int nextPreviewId;

    /** One file: its id, the id's path, and the last segment without the last extension. */
    public record PackImage(class_2960 id, String path, String fileName) {
        static PackImage of(class_2960 id) {
            String path = id.method_12832();
            String name = path.substring(path.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            // "textures/block/oak_log.png" gives "oak_log", and
            // "textures/block/oak_log.png.mcmeta" gives "oak_log.png"; ".hidden" stays whole
            // because its only dot is at 0.
            return new PackImage(id, path, dot > 0 ? name.substring(0, dot) : name);
        }
    }

    private record Preview(class_2960 texture, int width, int height) {
    }

    private final class_3262 pack;
    private final List<PackImage> files = new ArrayList<>();
    /**
     * Filled from listings; an id reported twice keeps a single entry.
     */
    private final Map<class_2960, PackImage> byId = new HashMap<>();
    /**
     * file -> files it names, with referencers below as the inverse; both hold only ids of this
     * pack and never a self-link.
     */
    private final Map<class_2960, Set<class_2960>> references = new HashMap<>();
    private final Map<class_2960, Set<class_2960>> referencers = new HashMap<>();
    /** The packs below this one, opened for the fallback test. */
    private final List<class_3262> below = new ArrayList<>();
    /**
     * Caches hasFallbackProvider by id, so each lower pack is asked about a file at most once per
     * session.
     */
    private final Map<class_2960, Boolean> fallback = new HashMap<>();
    /**
     * A null value records an image that failed to load, so it is not read again.
     */
    private final Map<class_2960, Preview> previews = new HashMap<>();

    public PackImageSession(class_3288 profile) {
        this.pack = profile.method_14458();
        for (String namespace : pack.method_14406(class_3264.field_14188)) {
            // An empty prefix lists the whole namespace.
            pack.method_14408(class_3264.field_14188, namespace, "", (id, supplier) -> byId.put(id, PackImage.of(id)));
        }
        files.addAll(byId.values());
        // Ties on path (the same path in two namespaces) are broken by the full id, so the order
        // is the same on every run.
        files.sort(Comparator.comparing(PackImage::path).thenComparing(file -> file.id().toString()));
        // Runs only after byId holds every file, because link drops any target not yet in byId.
        for (PackImage file : files) findReferences(file);

        // Enabled profiles are bottom first. A pack that is not enabled has all of them below it.
        List<class_3288> enabled = new ArrayList<>(class_310.method_1551().method_1520().method_14444());
        int index = enabled.indexOf(profile);
        // With enabled [vanilla, A, B] and profile B at index 2, below holds vanilla and A; a
        // profile not in the list gets all three.
        for (class_3288 lower : index < 0 ? enabled : enabled.subList(0, index)) below.add(lower.method_14458());
    }

    /**
     * A JSON file refers to each file named by one of its string values; X.mcmeta and
     * X.properties refer to X.png beside them.
     */
    private void findReferences(PackImage file) {
        String path = file.path();
        if (path.endsWith(".json")) {
            try (Reader in = new InputStreamReader(pack.method_14405(class_3264.field_14188, file.id()).get(), StandardCharsets.UTF_8)) {
                strings(JsonParser.parseReader(in), value -> {
                    if (value.startsWith("#")) return;
                    int colon = value.indexOf(':');
                    String namespace = colon < 0 ? "minecraft" : value.substring(0, colon);
                    for (String[] form : REFERENCE_FORMS) {
                        // The model value "minecraft:block/oak_log" is tried as
                        // textures/block/oak_log.png, textures/block/oak_log,
                        // models/block/oak_log.json and sounds/block/oak_log.ogg, and link keeps
                        // only the forms present in this pack. Without a colon the namespace is
                        // minecraft and, since colon + 1 is 0, the whole value is the path.
                        link(file, class_2960.method_43902(namespace, form[0] + value.substring(colon + 1) + form[1]));
                    }
                });
            } catch (IOException | RuntimeException e) {
                // Not readable as JSON: no references.
            }
        } else if (path.endsWith(".mcmeta") || path.endsWith(".properties")) {
            String base = path.substring(0, path.lastIndexOf('.'));
            // "textures/block/oak_log.png.mcmeta" loses ".mcmeta", already ends in .png, and links
            // textures/block/oak_log.png; "textures/block/dirt.properties" links
            // textures/block/dirt.png. The target keeps the file's namespace.
            link(file, new class_2960(file.id().method_12836(), base.endsWith(".png") ? base : base + ".png"));
        }
    }

    /**
     * Walks depth first and passes on string values only; object keys, numbers, booleans and nulls
     * are skipped.
     */
    private static void strings(JsonElement element, Consumer<String> out) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            out.accept(element.getAsString());
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) strings(child, out);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) strings(child.getValue(), out);
        }
    }

    private void link(PackImage from, class_2960 to) {
        // Drops targets outside this pack and self-links; repeated links merge in the sets.
        if (to == null || !byId.containsKey(to) || to.equals(from.id())) return;
        references.computeIfAbsent(from.id(), k -> new HashSet<>()).add(to);
        referencers.computeIfAbsent(to, k -> new HashSet<>()).add(from.id());
    }

    /** Every file of the pack, in path order. */
    public List<PackImage> files() {
        return files;
    }

    public PackImage byId(class_2960 id) {
        return byId.get(id);
    }

    /** The files of this pack that refer to id. */
    public Set<class_2960> referencersOfNow(class_2960 id) {
        // An empty set that cannot be changed when nothing refers to id.
        return referencers.getOrDefault(id, Set.of());
    }

    /** The files related to id either way, without id itself. */
    public Set<class_2960> relatedToNow(class_2960 id) {
        // Built in a new set, so callers may change the result without touching the maps.
        Set<class_2960> related = new HashSet<>(referencersOfNow(id));
        related.addAll(references.getOrDefault(id, Set.of()));
        related.remove(id);
        return related;
    }

    /** Whether a pack below this one has a file with the same id. */
    public boolean hasFallbackProvider(PackImage file) {
        return fallback.computeIfAbsent(file.id(),
                id -> below.stream().anyMatch(lower -> lower.method_14405(class_3264.field_14188, id) != null));
    }

    /** The texture id of a PNG's preview, read once; null for other files and unreadable images. */
    public class_2960 previewTexture(PackImage file) {
        if (!file.path().endsWith(".png")) return null;
        // Uses containsKey rather than computeIfAbsent, because computeIfAbsent stores no null
        // result and would read a failed image again on every call.
        if (!previews.containsKey(file.id())) previews.put(file.id(), loadPreview(file));
        Preview preview = previews.get(file.id());
        return preview == null ? null : preview.texture();
    }

    private Preview loadPreview(PackImage file) {
        try (InputStream in = pack.method_14405(class_3264.field_14188, file.id()).get()) {
            class_1011 image = class_1011.method_4309(in);
            class_2960 texture = new class_2960("resourcepacksettings", "preview/" + nextPreviewId++);
            class_310.method_1551().method_1531().method_4616(texture, new class_1043(image));
            return new Preview(texture, image.method_4307(), image.method_4323());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public int previewWidth(PackImage file) {
        // Precondition: previewTexture returned non-null for this file; otherwise the lookup gives
        // null and this throws NullPointerException (previewHeight likewise).
        return previews.get(file.id()).width();
    }

    public int previewHeight(PackImage file) {
        return previews.get(file.id()).height();
    }

    @Override
    public void close() {
        // Failure entries are null and skipped; the textures are released before the map is
        // cleared, and then the session closes the pack and each lower pack it opened.
        for (Preview preview : previews.values()) {
            if (preview != null) class_310.method_1551().method_1531().method_4615(preview.texture());
        }
        previews.clear();
        pack.close();
        below.forEach(class_3262::close);
    }
}
