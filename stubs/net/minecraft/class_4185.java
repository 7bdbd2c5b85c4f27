// Stand-in for Minecraft 1.20.4's ButtonWidget: a fill and its centred label; a left click inside presses it.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(class_7840 builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        this.onPress = builder.onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !field_22763 || !method_25405(mouseX, mouseY)) return false;
        // No click sound plays here, unlike the game.
        onPress.method_25306(this);
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        boolean hovered = method_25405(mouseX, mouseY);
        // The button is drawn as a plain coloured fill, where the game draws button textures.
        graphics.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759,
                !field_22763 ? 0xFF202020 : hovered ? 0xFF6070A0 : 0xFF404040);
        graphics.method_27534(class_310.method_1551().field_1772, message, field_22760 + field_22758 / 2,
                field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface class_4241 {
        void method_25306(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
