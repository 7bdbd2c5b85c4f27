/*
 * Draws a 16x16 grey ring into an image on the first call, registers it as a texture, and keeps a
 * static flag so later calls do nothing.
 */
package com.bl.resourcepacksettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;

/**
 * The gear texture, made in code on first use and registered under SETTINGS_BUTTON.
 */
@Environment(EnvType.CLIENT)
public final class SettingsIcon {

    private static boolean registered;

    private SettingsIcon() {
    }

    public static void ensureRegistered() {
        if (registered) return;
        // Set before drawing, so later calls return at once even if the registration below throws.
        registered = true;
        class_1011 image = new class_1011(16, 16, false);
        // A plain placeholder: a light grey ring, 4 to 7 px from the centre.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                // d is four times the squared distance from the centre (7.5, 7.5), so 64 and 196
                // are 4·4² and 4·7². For (3, 7): 81 + 1 = 82, inside the ring; for (7, 7): 2, the
                // empty centre.
                int d = (2 * x - 15) * (2 * x - 15) + (2 * y - 15) * (2 * y - 15);
                if (d >= 64 && d <= 196) image.method_4305(x, y, 0xFFC0C0C0);
            }
        }
        class_310.method_1551().method_1531().method_4616(ResourcePackSettingsClient.SETTINGS_BUTTON, new class_1043(image));
    }
}
