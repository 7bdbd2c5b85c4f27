// Stand-in for Minecraft 1.20.4's RenderSystem: nothing is rendered, so blending does nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
