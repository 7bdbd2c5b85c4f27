// Stand-in for Minecraft 1.20.4's ResourceType: the folder of a pack that it reads.
package net.minecraft;

public enum class_3264 {
    /**
     * Only the assets type exists here; Minecraft also has a type for the data folder.
     */
    field_14188("assets");

    final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }
}
