// Stand-in for Minecraft 1.20.4's DrawContext: prints each draw call as one line on standard output.
package net.minecraft;

public class class_332 {
    private final class_310 client;

    public class_332(class_310 client) {
        this.client = client;
    }

    private static void print(String call, Object... values) {
        StringBuilder line = new StringBuilder(call);
        for (Object value : values) line.append(' ').append(value);
        System.out.println(line);
    }

    private static String color(int argb) {
        return String.format("#%08X", argb);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        print("fill", x1, y1, x2, y2, color(color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        print("border", x, y, width, height, color(color));
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        print("text", x, y, color(color), text);
        return x + font.method_1727(text);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_25303(font, text, centerX - font.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // The u, v and texture size arguments are ignored and only the placement and the loaded
        // image's size are printed, unlike the game, which draws that region of the texture.
        texture(texture, x, y, width, height);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    /**
     * A missing texture prints "missing" here, where the game would draw something in its place.
     */
    private void texture(class_2960 id, int x, int y, int width, int height) {
        class_1043 texture = client.method_1531().method_4619(id);
        class_1011 image = texture == null ? null : texture.method_4525();
        print("texture", id, x, y, width, height, image == null ? "missing" : image.method_4307() + "x" + image.method_4323());
    }
}
