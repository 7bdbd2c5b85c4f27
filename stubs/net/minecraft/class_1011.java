// Stand-in for Minecraft 1.20.4's NativeImage, held as a java.awt image.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("not an image");
        return new class_1011(image);
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    /** The color is ABGR. */
    public void method_4305(int x, int y, int color) {
        image.setRGB(x, y, color & 0xFF00FF00 | (color & 0xFF) << 16 | color >> 16 & 0xFF);
    }

    /**
     * Frees nothing, and the image stays usable after closing, unlike Minecraft, whose image frees
     * its native memory.
     */
    @Override
    public void close() {
    }
}
