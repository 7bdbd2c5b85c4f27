// Stand-in for Minecraft 1.20.4's ResourcePackProfile: a pack the game knows, by name.
package net.minecraft;

import java.nio.file.Path;

/**
 * Opening the pack always reads it as a directory at root; the game instead opens it through the
 * profile's own pack factory.
 */
public class class_3288 {
    private final String name;
    private final class_2561 displayName;
    private final class_2561 description;
    private final Path root;

    class_3288(String name, String displayName, String description, Path root) {
        this.name = name;
        this.displayName = class_2561.method_43470(displayName);
        this.description = class_2561.method_43470(description);
        this.root = root;
    }

    public String method_14463() {
        return name;
    }

    public class_2561 method_14457() {
        return displayName;
    }

    public class_2561 method_14459() {
        return description;
    }

    public class_3262 method_14458() {
        return new class_3259(name, root, false);
    }
}
