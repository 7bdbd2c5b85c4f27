// Stand-in for Minecraft 1.20.4's Item: only its translation key.
package net.minecraft;

public class class_1792 {
    private final String key;

    class_1792(String key) {
        this.key = key;
    }

    public String method_7876() {
        return key;
    }
}
