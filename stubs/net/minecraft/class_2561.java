// Stand-in for Minecraft 1.20.4's Text: a literal, or a key looked up in the loaded language file.
package net.minecraft;

import java.util.Map;

public class class_2561 {
    /** The loaded language file, set on each resource reload. */
    static Map<String, String> translations = Map.of();

    private final String literal;
    private final String key;

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public String getString() {
        return key == null ? literal : translations.getOrDefault(key, key);
    }
}
