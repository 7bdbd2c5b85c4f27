/*
 * Client start-up: loads the saved OFF lists once, and holds the id under which SettingsIcon
 * registers the gear texture.
 */
package com.bl.resourcepacksettings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Client entrypoint. Reads the saved settings at start.
 */
@Environment(EnvType.CLIENT)
public class ResourcePackSettingsClient implements ClientModInitializer {

    /** Texture of the gear drawn on each pack tile (made in code by SettingsIcon). */
    public static final class_2960 SETTINGS_BUTTON = new class_2960("resourcepacksettings", "textures/gui/settings.png");

    @Override
    public void onInitializeClient() {
        PackSettings.load();
    }
}
