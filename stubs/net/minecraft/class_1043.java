// Stand-in for Minecraft 1.20.4's NativeImageBackedTexture: a texture holding its image.
package net.minecraft;

public class class_1043 implements AutoCloseable {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        // Nothing is uploaded here, unlike Minecraft, whose constructor copies the image into a GL
        // texture.
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    @Override
    public void close() {
        image.close();
    }
}
