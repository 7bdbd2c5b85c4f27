/*
 * Chooses between an English and a Japanese string by the current game language code, and returns
 * the choice as a plain string, a text component or a formatted string.
 */
package com.bl.resourcepacksettings;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * English or Japanese strings, by the game's language code.
 */
@Environment(EnvType.CLIENT)
public final class Lang {

    private Lang() {
    }

    /** Japanese when the language code starts with "ja", English otherwise. */
    public static String str(String en, String ja) {
        return class_310.method_1551().method_1526().method_4669().startsWith("ja") ? ja : en;
    }

    public static class_2561 tr(String en, String ja) {
        return class_2561.method_43470(str(en, ja));
    }

    public static String fmt(String en, String ja, Object... args) {
        // Locale.ROOT keeps %d digits the same under any JVM locale; fmt("All warnings (%d)", ...,
        // 3) gives "All warnings (3)".
        return String.format(Locale.ROOT, str(en, ja), args);
    }
}
