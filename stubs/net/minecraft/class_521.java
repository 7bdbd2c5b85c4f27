// Stand-in for Minecraft 1.20.4's PackListWidget: a tile per pack, its name and description fitted to 157 px.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_521 extends class_4280<class_521.class_4271> {
    public class_521(class_310 client, int width, int height, int y) {
        super(client, width, height, y, 36);
    }

    @Override
    public int method_25322() {
        return field_22758;
    }

    public static class class_4271 extends class_4280.class_4281<class_4271> {
        private final class_310 client;
        private final class_3288 profile;

        public class_4271(class_310 client, class_3288 profile) {
            this.client = client;
            this.profile = profile;
        }

        public String method_48279() {
            return profile.method_14463();
        }

        @Override
        public class_2561 method_37006() {
            return profile.method_14457();
        }

        @Override
        public void method_25343(class_332 graphics, int index, int y, int x, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta) {
            // A plain grey square is drawn here, where the game draws the pack's icon.
            graphics.method_25294(x, y, x + 32, y + 32, 0xFF3A3A3A);
            graphics.method_25303(client.field_1772, method_31229(client, profile.method_14457()), x + 34, y + 1, 0xFFFFFFFF);
            List<String> lines = method_31230(client, profile.method_14459());
            for (int i = 0; i < lines.size(); i++) {
                graphics.method_25303(client.field_1772, lines.get(i), x + 34, y + 12 + i * 9, 0xFF808080);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Clicks do nothing here, while in the game a click on a tile enables, disables or
            // moves the pack.
            return false;
        }

        /** The name, cut with "..." where it is wider than 157 px. */
        private static String method_31229(class_310 client, class_2561 name) {
            class_327 font = client.field_1772;
            String text = name.getString();
            if (font.method_1727(text) > 157) {
                text = font.method_27523(text, 157 - font.method_1727("...")) + "...";
            }
            return text;
        }

        /** The description wrapped at 157 px, two lines at most. */
        private static List<String> method_31230(class_310 client, class_2561 description) {
            List<String> lines = new ArrayList<>();
            String rest = description.getString();
            while (!rest.isEmpty() && lines.size() < 2) {
                String line = client.field_1772.method_27523(rest, 157);
                if (line.isEmpty()) break;
                lines.add(line);
                rest = rest.substring(line.length());
            }
            return lines;
        }
    }
}
