// Stand-in for Minecraft 1.20.4's Identifier: namespace and path.
package net.minecraft;

import java.util.Objects;

public final class class_2960 {
    private final String namespace;
    private final String path;

    /**
     * Checks no characters, unlike Minecraft, whose constructor throws on an invalid namespace or
     * path.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Null where namespace or path holds a character Minecraft does not allow. */
    public static class_2960 method_43902(String namespace, String path) {
        return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
    }

    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? method_43902("minecraft", id) : method_43902(id.substring(0, colon), id.substring(colon + 1));
    }

    private static boolean valid(String text, boolean path) {
        return text.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                || c == '_' || c == '.' || c == '-' || path && c == '/');
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
