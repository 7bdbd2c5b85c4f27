// Stand-in for Minecraft 1.20.4's TextureManager: the registered textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        class_1043 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public class_1043 method_4619(class_2960 id) {
        // An unregistered id gives null here, unlike Minecraft, which creates, registers and loads
        // a texture for that id.
        return textures.get(id);
    }

    public void method_4615(class_2960 id) {
        class_1043 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
