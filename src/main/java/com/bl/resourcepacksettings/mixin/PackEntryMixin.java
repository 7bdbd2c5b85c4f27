package com.bl.resourcepacksettings.mixin;

import com.bl.resourcepacksettings.ResourcePackSettingsClient;
import com.bl.resourcepacksettings.screen.PackImageSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_521;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a clickable icon on the right side of each pack tile in the pack
 * selection screen. Clicking it opens the PackImageSettingsScreen for that pack.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_521.class_4271.class)
public abstract class PackEntryMixin {

    /**
     * Side of the square gear icon in pixels. The hit test and the backdrop both size themselves
     * from it.
     */
    @Unique private static final int RPS$GEAR_SIZE = 16;

    // Width taken away from the pack name / description so the text stays clear of the gear.
    @Unique private static final int RPS$RESERVED_WIDTH = 20;
    /**
     * Colors are ARGB. Both are translucent, so the thumbnail still shows through the backdrop.
     */
    @Unique private static final int RPS$BACKDROP_IDLE = 0x50000000;
    @Unique private static final int RPS$BACKDROP_HOVER = 0x90FFFFFF;

    /**
     * The gear position is recorded on each render and read back by the click test. A click is
     * therefore tested against where the gear was last drawn.
     */
    @Unique private int rps$gearX;
    @Unique private int rps$gearY;

    /**
     * Replaces the 157 px text width limit with 157 - RESERVED_WIDTH so the
     * wrapped text stays clear of our gear.
     */
    @ModifyConstant(method = {"method_31229", "method_31230"}, constant = @Constant(intValue = 157))
    private static int rps$reserveRoomForGear(int maxTextWidth) {
        // With the vanilla 157 this gives 137 px for the name and description text.
        return maxTextWidth - RPS$RESERVED_WIDTH;
    }

    /**
     * Draw the gear icon at the right edge of the tile. Runs at TAIL of render() so it
     * paints on top of the vanilla contents.
     */
    @Inject(method = "method_25343", at = @At("TAIL"))
    private void rps$renderGear(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick, CallbackInfo ci) {
        com.bl.resourcepacksettings.SettingsIcon.ensureRegistered();

        // The gear sits 8 px in from the tile's right edge. For left=100 and width=220, gearX is
        // 296, so the icon spans 296..311 and the tile ends at 320.
        this.rps$gearX = left + width - RPS$GEAR_SIZE - 8;
        this.rps$gearY = top + 8;

        boolean over = rps$isOverGear(mouseX, mouseY);

        // Subtle backdrop so the gear is visible even on busy pack thumbnails.
        graphics.method_25294(
                this.rps$gearX - 2,
                this.rps$gearY - 2,
                this.rps$gearX + RPS$GEAR_SIZE + 2,
                this.rps$gearY + RPS$GEAR_SIZE + 2,
                over ? RPS$BACKDROP_HOVER : RPS$BACKDROP_IDLE);

        // Blending lets the texture's transparent pixels show the backdrop. It is turned off again
        // afterwards so later draws do not inherit it.
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        graphics.method_25290(ResourcePackSettingsClient.SETTINGS_BUTTON,
                this.rps$gearX, this.rps$gearY,
                0.0F, 0.0F, RPS$GEAR_SIZE, RPS$GEAR_SIZE, RPS$GEAR_SIZE, RPS$GEAR_SIZE);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
    }

    /**
     * Intercept left-clicks landing on the gear icon and open the settings screen
     * for the pack looked up by id.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void rps$openSettings(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only the left button (0) is handled. Mouse coordinates are truncated to match the int
        // hit box.
        if (button == 0 && rps$isOverGear((int) mouseX, (int) mouseY)) {
            // The cast goes through Object because the mixin class is not a subtype of the target
            // class at compile time.
            class_521.class_4271 self = (class_521.class_4271) (Object) this;
            net.minecraft.class_310 minecraft = net.minecraft.class_310.method_1551();
            net.minecraft.class_3283 repository = minecraft.method_1520();
            net.minecraft.class_3288 pack = repository.method_14449(self.method_48279());
            // Returning without setting a value leaves the click to the vanilla handler.
            if (pack == null) {
                // Unknown pack: leave the click to vanilla.
                return;
            }
            minecraft.method_1483().method_4873(net.minecraft.class_1109.method_47978(net.minecraft.class_3417.field_15015, 1.0F));
            minecraft.method_1507(new PackImageSettingsScreen(minecraft.field_1755, pack));
            // Setting the return value cancels the vanilla handler, so this click is consumed
            // here.
            cir.setReturnValue(true);
        }
    }

    @Unique
    private boolean rps$isOverGear(int mouseX, int mouseY) {
        // The hit box is half-open, so exactly GEAR_SIZE pixels are hit on each axis.
        return mouseX >= this.rps$gearX
                && mouseX < this.rps$gearX + RPS$GEAR_SIZE
                && mouseY >= this.rps$gearY
                && mouseY < this.rps$gearY + RPS$GEAR_SIZE;
    }
}
