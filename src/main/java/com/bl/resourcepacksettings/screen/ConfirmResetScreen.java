/*
 * Shows a two-button confirmation prompt and hands both outcomes back to the owning
 * PackImageSettingsScreen. Cancel and Escape call returnFromChild, and the other button calls
 * performReset. Clicks in the first 250 ms after construction are consumed, so the opening click
 * cannot fire a button.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfirmResetScreen extends class_437 {

    private final PackImageSettingsScreen owner;
    /**
     * Captured at construction, so the 250 ms guard counts from when this object is created, not
     * from when it is first shown.
     */
    private final long openedAt = System.currentTimeMillis();

    public ConfirmResetScreen(PackImageSettingsScreen owner) {
        super(class_2561.method_43470(""));
        this.owner = owner;
    }

    @Override
    protected void method_25426() {
        // Both buttons share this row and are each 150 wide, leaving a 10 px gap between them. For
        // example, a field_22789 of 400 places them at x 45..195 and 205..355.
        int buttonY = this.field_22790 / 2 + 20;
        this.method_37063(class_4185.method_46430(
                Lang.tr("Cancel", "\u30AD\u30E3\u30F3\u30BB\u30EB"),
                b -> owner.returnFromChild()
        ).method_46434(this.field_22789 / 2 - 155, buttonY, 150, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                Lang.tr("Reset everything", "\u30EA\u30BB\u30C3\u30C8\u3059\u308B"),
                b -> owner.performReset()
        ).method_46434(this.field_22789 / 2 + 5, buttonY, 150, 20).method_46431());
    }

    /**
     * Swallow every click for the first 250ms so the click that opened this
     * screen cannot also trigger one of its buttons.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Returning true marks the click as handled, so super never passes it to a button.
        if (System.currentTimeMillis() - openedAt < 250L) {
            return true; // swallow
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Escape behaves like Cancel.
     */
    @Override
    public void method_25419() {
        owner.returnFromChild();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Super draws first, so the two text lines are painted over its output.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, Lang.tr(
                "Reset all files in this pack to ON?",
                "\u3053\u306E\u30D1\u30C3\u30AF\u306E\u5168\u30D5\u30A1\u30A4\u30EB\u3092ON\u306B\u623B\u3057\u307E\u3059\u3002"),
                this.field_22789 / 2, this.field_22790 / 2 - 24, 0xFFFFFFFF);
        // Drawn 14 px below the first line, in a dimmer grey.
        graphics.method_27534(this.field_22793, Lang.tr(
                "This cannot be undone.",
                "\u30EA\u30BB\u30C3\u30C8\u3057\u307E\u3059\u304B\uFF1F(\u5143\u306B\u623B\u305B\u307E\u305B\u3093)"),
                this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFA0A0A0);
    }
}
