// Stand-in for Minecraft 1.20.4's ResourceMetadataReader: reads one section of pack.mcmeta.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_3270<T> {
    String method_14420();

    T method_14421(JsonObject json);
}
