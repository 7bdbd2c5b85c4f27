/*
 * Wraps one pack so that a fixed set of ids looks absent, while every other call reaches the
 * wrapped pack unchanged. An id is matched by its full string form, namespace and path. For a
 * hidden id, method_14405 answers null and method_14408 leaves it out of listings.
 */
package com.bl.resourcepacksettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3270;
import net.minecraft.class_7367;

/**
 * A pack as the game loads it, without the files switched OFF. Every other call goes to the pack.
 */
@Environment(EnvType.CLIENT)
public class FilteredResourcePack implements class_3262 {

    private final class_3262 pack;
    /**
     * Full id strings such as "minecraft:textures/block/stone.png"; this class only reads the set.
     */
    private final Set<String> hidden;

    public FilteredResourcePack(class_3262 pack, Set<String> hidden) {
        this.pack = pack;
        this.hidden = hidden;
    }

    @Override
    public class_7367<InputStream> method_14410(String... segments) {
        // Lookups by plain segments pass through unfiltered, because hidden holds only namespaced
        // ids.
        return pack.method_14410(segments);
    }

    @Override
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        return hidden.contains(id.toString()) ? null : pack.method_14405(type, id);
    }

    @Override
    public void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer) {
        // The wrapped pack does the listing, and a filtering consumer drops hidden ids, so the
        // rest keep the wrapped pack's order.
        pack.method_14408(type, namespace, prefix, (id, supplier) -> {
            if (!hidden.contains(id.toString())) consumer.accept(id, supplier);
        });
    }

    @Override
    public Set<String> method_14406(class_3264 type) {
        return pack.method_14406(type);
    }

    @Override
    public <T> T method_14407(class_3270<T> reader) throws IOException {
        return pack.method_14407(reader);
    }

    @Override
    public String method_14409() {
        return pack.method_14409();
    }

    @Override
    public boolean method_45178() {
        return pack.method_45178();
    }

    @Override
    public void close() {
        // Closing the wrapper closes the wrapped pack, so whoever holds the wrapper owns both.
        pack.close();
    }
}
