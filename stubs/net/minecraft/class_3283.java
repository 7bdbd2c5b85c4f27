// Stand-in for Minecraft 1.20.4's ResourcePackManager: "vanilla" and each folder of resourcepacks/ with a pack.mcmeta.
package net.minecraft;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_3283 {
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    /** Bottom first; vanilla is always enabled, at the bottom. */
    private final List<class_3288> enabled = new ArrayList<>();

    class_3283(Path gameDir, List<String> enabledNames) throws IOException {
        profiles.put("vanilla", new class_3288("vanilla", "Default", "The default look of Minecraft", gameDir.resolve("vanilla")));
        Path packs = gameDir.resolve("resourcepacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> dirs = Files.list(packs)) {
                for (Path dir : dirs.sorted().toList()) {
                    if (!Files.isRegularFile(dir.resolve("pack.mcmeta"))) continue;
                    String folder = dir.getFileName().toString();
                    String description = new class_3259(folder, dir, false).method_14407(new class_3270<String>() {
                        public String method_14420() {
                            return "pack";
                        }

                        public String method_14421(JsonObject json) {
                            return json.has("description") ? json.get("description").getAsString() : "";
                        }
                    });
                    // A pack.mcmeta without a pack section still yields a profile with an empty
                    // description, whereas Minecraft skips such a pack.
                    profiles.put("file/" + folder, new class_3288("file/" + folder, folder, description == null ? "" : description, dir));
                }
            }
        }
        enabled.add(profiles.get("vanilla"));
        for (String name : enabledNames) {
            class_3288 profile = profiles.get(name);
            if (profile != null && !enabled.contains(profile)) enabled.add(profile);
        }
    }

    public Collection<class_3288> method_14441() {
        return profiles.values();
    }

    public Collection<class_3288> method_14444() {
        // Returns the live list, so a caller's changes alter the enabled packs; Minecraft's
        // enabled list cannot be modified.
        return enabled;
    }

    public class_3288 method_14449(String name) {
        return profiles.get(name);
    }

    public List<class_3262> method_29211() {
        List<class_3262> packs = new ArrayList<>();
        for (class_3288 profile : enabled) packs.add(profile.method_14458());
        return packs;
    }
}
