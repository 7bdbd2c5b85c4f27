/*
 * After method_29211 returns its pack list, each pack whose name has files switched OFF is
 * replaced, at the same index, by a FilteredResourcePack over a snapshot of those ids; other packs
 * and the order stay as they were.
 */
package com.bl.resourcepacksettings.mixin;

import com.bl.resourcepacksettings.FilteredResourcePack;
import com.bl.resourcepacksettings.PackSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3262;
import net.minecraft.class_3283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands each pack with files switched OFF to the game wrapped, so its resources leave out those
 * files. The settings screen opens packs through the profile and still lists every file.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_3283.class)
public abstract class ResourcePackManagerMixin {

    @Inject(method = "method_29211", at = @At("RETURN"), cancellable = true)
    private void rps$hideDisabledFiles(CallbackInfoReturnable<List<class_3262>> cir) {
        // Copied so entries can be replaced by index without changing the list the method built.
        List<class_3262> packs = new ArrayList<>(cir.getReturnValue());
        for (int i = 0; i < packs.size(); i++) {
            // The set is the copy made by disabled, so later toggles reach the game only when this
            // method runs again.
            Set<String> hidden = PackSettings.disabled(packs.get(i).method_14409());
            if (!hidden.isEmpty()) packs.set(i, new FilteredResourcePack(packs.get(i), hidden));
        }
        cir.setReturnValue(packs);
    }
}
