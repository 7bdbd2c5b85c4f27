// Stand-in for Minecraft 1.20.4's ClickableWidget: a box on the screen with a message.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int field_22760;
    protected int field_22761;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        this.message = message;
    }

    public void method_46421(int x) {
        field_22760 = x;
    }

    public int method_25368() {
        return field_22758;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // Only visibility is checked here, while the game also requires the widget to be active.
        return field_22764 && mouseX >= field_22760 && mouseY >= field_22761
                && mouseX < field_22760 + field_22758 && mouseY < field_22761 + field_22759;
    }

    public abstract void method_25394(class_332 graphics, int mouseX, int mouseY, float delta);
}
