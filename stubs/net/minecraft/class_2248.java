// Stand-in for Minecraft 1.20.4's Block: only its name.
package net.minecraft;

public class class_2248 {
    private final String key;

    class_2248(String key) {
        this.key = key;
    }

    public class_2561 method_9518() {
        return class_2561.method_43471(key);
    }
}
