// Stand-in for Minecraft 1.20.4's PositionedSoundInstance.
package net.minecraft;

public class class_1109 {
    private class_1109() {
    }

    public static class_1109 method_47978(Object sound, float pitch) {
        // Keeps neither argument, unlike Minecraft, whose instance holds the sound and pitch to
        // play.
        return new class_1109();
    }
}
