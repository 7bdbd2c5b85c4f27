// Stand-in for Minecraft 1.20.4's EntryListWidget, with the game's row layout, hit test and scroll clamp.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
    protected final class_310 field_22740;
    protected final int field_22741;
    private final List<E> entries = new ArrayList<>();
    private double scroll;
    private E selected;
    private E focused;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        field_22740 = client;
        field_22741 = itemHeight;
    }

    public List<E> method_25396() {
        return entries;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
        selected = null;
    }

    public int method_25340() {
        return entries.size();
    }

    public E method_25334() {
        return selected;
    }

    public void method_25313(E entry) {
        selected = entry;
    }

    public E method_25336() {
        return focused;
    }

    public class_364 method_25399() {
        return focused;
    }

    @SuppressWarnings("unchecked")
    public void method_25395(class_364 element) {
        focused = (E) element;
    }

    /**
     * This is empty here, while the game records the flag.
     */
    public void method_25398(boolean dragging) {
    }

    public int method_25322() {
        return 220;
    }

    public int method_25342() {
        return field_22760 + field_22758 / 2 - method_25322() / 2 + 2;
    }

    public int method_31383() {
        return method_25342() + method_25322();
    }

    public int method_25337(int index) {
        return field_22761 + 4 - (int) scroll + index * field_22741;
    }

    public int method_25319(int index) {
        return method_25337(index) + field_22741;
    }

    protected int method_25317() {
        return entries.size() * field_22741;
    }

    public int method_25331() {
        return Math.max(0, method_25317() - (field_22759 - 4));
    }

    public double method_25341() {
        return scroll;
    }

    public void method_25307(double amount) {
        scroll = Math.max(0, Math.min(amount, method_25331()));
    }

    public void method_25324(E entry) {
        method_25307(entries.indexOf(entry) * field_22741 + field_22741 / 2 - field_22759 / 2);
    }

    public E method_25308(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseY - field_22761) + (int) scroll - 4;
        int index = offset / field_22741;
        return mouseX >= method_25342() && mouseX <= method_31383() && offset >= 0 && index < entries.size()
                ? entries.get(index) : null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks on the scrollbar are not handled here, unlike the game.
        E entry = method_25405(mouseX, mouseY) ? method_25308(mouseX, mouseY) : null;
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) return false;
        method_25395(entry);
        method_25398(true);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        method_25307(scroll - vertical * field_22741 / 2.0);
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Only the rows are drawn here, with no background, selection outline, scrollbar or
        // clipping to the list's bounds, all of which the game draws.
        E hovered = method_25405(mouseX, mouseY) ? method_25308(mouseX, mouseY) : null;
        for (int i = 0; i < entries.size(); i++) {
            int top = method_25337(i);
            if (method_25319(i) >= field_22761 && top <= field_22761 + field_22759) {
                E entry = entries.get(i);
                entry.method_25343(graphics, i, top, method_25342(), method_25322(), field_22741 - 4,
                        mouseX, mouseY, entry == hovered, delta);
            }
        }
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 graphics, int index, int y, int x, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta);
    }
}
