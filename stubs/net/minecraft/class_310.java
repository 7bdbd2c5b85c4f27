// Stand-in for Minecraft 1.20.4's MinecraftClient: a 427x240 GUI driven by commands on standard input.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_3283 packManager;
    private final class_1076 languageManager;
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    /** The packs the game's resources come from, bottom first, since the last reload. */
    private List<class_3262> loaded = List.of();

    private class_310(File runDirectory) throws IOException {
        instance = this;
        field_1697 = runDirectory;
        Map<String, String> options = new HashMap<>();
        Path optionsFile = runDirectory.toPath().resolve("options.txt");
        if (Files.isRegularFile(optionsFile)) {
            for (String line : Files.readAllLines(optionsFile)) {
                int colon = line.indexOf(':');
                if (colon > 0) options.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        languageManager = new class_1076(options.getOrDefault("lang", "en_us"));
        List<String> enabled = new Gson().fromJson(options.getOrDefault("resourcePacks", "[]"),
                new TypeToken<List<String>>() { }.getType());
        packManager = new class_3283(runDirectory.toPath(), enabled);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3283 method_1520() {
        return packManager;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // A null screen stays null, and the old screen is not told it was removed; Minecraft calls
        // removed on the old screen and opens the title screen when null is given with no world
        // loaded.
        if (screen == null) return;
        System.out.println("screen " + screen.getClass().getSimpleName());
        screen.method_25423(this, 427, 240);
    }

    /** Takes the enabled packs as the game's resources, and the language and registries from them. */
    public CompletableFuture<Void> method_1521() {
        loaded.forEach(class_3262::close);
        loaded = packManager.method_29211();
        Map<String, String> translations = new HashMap<>();
        // Only the minecraft namespace and the selected language are read, unlike Minecraft, which
        // loads en_us first as a fallback and reads the language file from every namespace.
        class_2960 langFile = new class_2960("minecraft", "lang/" + languageManager.method_4669() + ".json");
        for (class_3262 pack : loaded) {
            class_7367<InputStream> in = pack.method_14405(class_3264.field_14188, langFile);
            if (in == null) continue;
            try (Reader reader = new InputStreamReader(in.get(), StandardCharsets.UTF_8)) {
                translations.putAll(new Gson().<Map<String, String>>fromJson(reader,
                        new TypeToken<Map<String, String>>() { }.getType()));
            } catch (IOException | RuntimeException e) {
                System.out.println("error: " + langFile + " in " + pack.method_14409() + ": " + e.getMessage());
            }
        }
        class_2561.translations = translations;
        class_7923.fill(translations.keySet());
        // The reload has already finished when this returns, unlike Minecraft, whose reload runs
        // in the background and completes the future later.
        return CompletableFuture.completedFuture(null);
    }

    /** Starts on the game directory args[0] and runs one command a line until standard input ends. */
    public static void main(String[] args) throws Exception {
        // Minecraft's client class has no main method; here the launcher calls this one with its
        // own args to start the game.
        class_310 client = new class_310(new File(args[0]));
        client.method_1521();
        client.method_1507(new class_5375());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                client.command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + line + ": " + e);
            }
        }
    }

    private void command(String[] words) throws InterruptedException {
        class_437 screen = field_1755;
        switch (words[0]) {
            case "render" -> screen.method_25394(new class_332(this),
                    words.length > 2 ? Integer.parseInt(words[1]) : -1, words.length > 2 ? Integer.parseInt(words[2]) : -1, 0);
            case "click" -> screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "scroll" -> screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0,
                    Double.parseDouble(words[3]));
            case "key" -> {
                if (!words[1].equals("escape")) throw new IllegalArgumentException("unknown key " + words[1]);
                screen.method_25404(256, 0, 0);
            }
            case "narrate" -> {
                List<String> narrations = new ArrayList<>();
                for (class_339 child : screen.method_25396()) {
                    if (child instanceof class_350<?> list && list.method_25334() instanceof class_4280.class_4281<?> entry) {
                        narrations.add(entry.method_37006().getString());
                    }
                }
                System.out.println("narration: " + String.join(" | ", narrations));
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "resource" -> {
                class_2960 id = class_2960.method_12829(words[1]);
                String from = "missing";
                for (class_3262 pack : loaded) {
                    if (pack.method_14405(class_3264.field_14188, id) != null) from = "<- " + pack.method_14409();
                }
                System.out.println(id + " " + from);
            }
            default -> System.out.println("error: unknown command " + words[0]);
        }
    }
}
