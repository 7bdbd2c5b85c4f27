// Stand-in for Minecraft 1.20.4's SoundManager: plays nothing.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1109 sound) {
    }
}
