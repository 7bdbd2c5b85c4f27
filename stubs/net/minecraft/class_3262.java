// Stand-in for Minecraft 1.20.4's ResourcePack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

public interface class_3262 extends AutoCloseable {
    class_7367<InputStream> method_14410(String... segments);

    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer);

    Set<String> method_14406(class_3264 type);

    <T> T method_14407(class_3270<T> reader) throws IOException;

    String method_14409();

    default boolean method_45178() {
        return false;
    }

    @Override
    void close();

    interface class_7664 extends BiConsumer<class_2960, class_7367<InputStream>> {
    }
}
