// Stand-in for Minecraft 1.20.4's PackScreen: one list with a tile per pack, the enabled ones first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5375 extends class_437 {
    public class_5375() {
        super(class_2561.method_43470("Select Resource Packs"));
    }

    @Override
    protected void method_25426() {
        class_3283 manager = field_22787.method_1520();
        // There is a single list here, while the game shows separate available and selected lists
        // and their buttons.
        class_521 list = method_37063(new class_521(field_22787, 200, field_22790 - 64, 32));
        list.method_46421(field_22789 / 2 - 100);
        List<class_3288> profiles = new ArrayList<>(manager.method_14444());
        java.util.Collections.reverse(profiles);
        for (class_3288 profile : manager.method_14441()) {
            if (!profiles.contains(profile)) profiles.add(profile);
        }
        for (class_3288 profile : profiles) list.method_25321(new class_521.class_4271(field_22787, profile));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
    }
}
