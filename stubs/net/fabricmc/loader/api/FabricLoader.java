// Stand-in for Fabric Loader's FabricLoader: the game directory that the launcher was given.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;

    /** Made once by the launcher. */
    public FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        // Only resolves the path and creates nothing, unlike Fabric Loader, which creates the
        // config folder if it is missing.
        return gameDir.resolve("config");
    }
}
