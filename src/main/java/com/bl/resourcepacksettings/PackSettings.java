/*
 * Keeps, per pack name, the set of file ids switched OFF, in a static map that load fills from the
 * config file and every change writes back whole. A pack or id that is absent means ON, so an
 * empty map means every file ON. Sorted maps and sets keep the saved JSON in a stable order.
 */
package com.bl.resourcepacksettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

/**
 * Saved settings: for each pack profile name, the ids of its files switched OFF. Written to
 * CONFIG_DIR/resourcepacksettings.json on every change.
 */
@Environment(EnvType.CLIENT)
public final class PackSettings {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Invariant after setEnabled and reset: no pack maps to an empty set.
     */
    private static Map<String, Set<String>> off = new TreeMap<>();

    private PackSettings() {
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("resourcepacksettings.json");
    }

    /** A missing or unreadable file means every file ON. */
    public static void load() {
        // Cleared first, so a failed read leaves nothing from an earlier load.
        off = new TreeMap<>();
        try (Reader in = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
            // The TypeToken makes Gson build a TreeMap of TreeSets, so setEnabled can later add to
            // the loaded sets. An empty file yields null and keeps the empty map; text that is not
            // JSON throws and is caught below.
            Map<String, Set<String>> read = GSON.fromJson(in, new TypeToken<TreeMap<String, TreeSet<String>>>() { }.getType());
            if (read != null) off = read;
        } catch (IOException | RuntimeException e) {
            // Every file ON.
        }
    }

    public static boolean isEnabled(String pack, class_2960 id) {
        return !off.getOrDefault(pack, Set.of()).contains(id.toString());
    }

    /** A copy of the ids switched OFF in the pack. */
    public static Set<String> disabled(String pack) {
        // A copy, so a holder such as a wrapped pack keeps the set it was given when later changes
        // are made.
        return Set.copyOf(off.getOrDefault(pack, Set.of()));
    }

    public static void setEnabled(String pack, class_2960 id, boolean enabled) {
        Set<String> ids = off.computeIfAbsent(pack, k -> new TreeSet<>());
        if (enabled) ids.remove(id.toString());
        else ids.add(id.toString());
        // Switching stone.png OFF in pack P creates P's set holding it; switching it back ON
        // empties the set and removes P, so the saved file no longer names P.
        if (ids.isEmpty()) off.remove(pack);
        save();
    }

    /** Every file of the pack ON again. */
    public static void reset(String pack) {
        off.remove(pack);
        save();
    }

    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer out = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
                GSON.toJson(off, out);
            }
        } catch (IOException e) {
            // A failed save is only reported; the change stays in memory for the rest of the run.
            System.err.println("[resourcepacksettings] could not save " + file() + ": " + e);
        }
    }
}
