// Stand-in for Minecraft 1.20.4's EntityType: only its name.
package net.minecraft;

public class class_1299 {
    private final String key;

    class_1299(String key) {
        this.key = key;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(key);
    }
}
