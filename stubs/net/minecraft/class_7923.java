// Stand-in for Minecraft 1.20.4's Registries, filled from the keys of the loaded language file.
package net.minecraft;

import java.util.Set;

public class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1299> field_41177 = new class_2378<>();
    public static final class_2378<class_1291> field_41174 = new class_2378<>();

    /** "block.NS.NAME" registers block NS:NAME under that key; likewise item, entity and effect. */
    static void fill(Set<String> keys) {
        for (class_2378<?> registry : new class_2378<?>[] {field_41175, field_41178, field_41177, field_41174}) {
            registry.entries.clear();
        }
        for (String key : keys) {
            // A longer key such as block.NS.NAME.desc still registers a block, with the path
            // NAME.desc, which the game has no such block for.
            String[] parts = key.split("\\.", 3);
            class_2960 id = parts.length == 3 ? class_2960.method_43902(parts[1], parts[2]) : null;
            if (id == null) continue;
            switch (parts[0]) {
                case "block" -> field_41175.entries.put(id, new class_2248(key));
                case "item" -> field_41178.entries.put(id, new class_1792(key));
                case "entity" -> field_41177.entries.put(id, new class_1299(key));
                case "effect" -> field_41174.entries.put(id, new class_1291(key));
                default -> { }
            }
        }
    }
}
