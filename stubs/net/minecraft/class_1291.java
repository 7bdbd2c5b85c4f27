// Stand-in for Minecraft 1.20.4's StatusEffect: only its name.
package net.minecraft;

public class class_1291 {
    private final String key;

    class_1291(String key) {
        this.key = key;
    }

    public class_2561 method_5560() {
        return class_2561.method_43471(key);
    }
}
