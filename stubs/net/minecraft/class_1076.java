// Stand-in for Minecraft 1.20.4's LanguageManager: the selected language code.
package net.minecraft;

public class class_1076 {
    private final String code;

    class_1076(String code) {
        this.code = code;
    }

    public String method_4669() {
        return code;
    }
}
