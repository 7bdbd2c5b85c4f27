// Stand-in for Minecraft 1.20.4's SoundEvents.
package net.minecraft;

public class class_3417 {
    /**
     * This is a plain string here, not a sound event.
     */
    public static final Object field_15015 = "ui.button.click";
}
