// Stand-in for Fabric Loader's launch: weaves the mod's mixins with the real Mixin library, calls the
// client entrypoint and starts the stand-in client on the game directory args[0].
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    /** Classes that the game's class loader defines itself, so that mixins can reach them. */
    private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "com.mojang.", "net.fabricmc.api.", "com.bl.");

    public static void main(String[] args) throws Exception {
        JsonObject mod;
        try (InputStream in = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        new FabricLoader(Path.of(args[0]));

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        GameClassLoader loader = new GameClassLoader(MixinService.factory.createTransformer());
        MixinService.gameLoader = loader;

        // Only client entrypoints given as plain class names run here, each on a new instance;
        // Fabric Loader runs the main entrypoints first and also accepts adapter objects and
        // method or field references.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString(), true, loader);
            type.getMethod("onInitializeClient").invoke(type.getConstructor().newInstance());
        }
        Class.forName("net.minecraft.class_310", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Defines the game's and the mod's classes from their bytes, woven by Mixin; the rest goes to the parent. */
    private static final class GameClassLoader extends ClassLoader {
        private final IMixinTransformer transformer;

        GameClassLoader(IMixinTransformer transformer) {
            super(Launcher.class.getClassLoader());
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Only classes in these packages are defined and woven here, unlike Fabric's Knot
            // loader, which also loads and transforms the classes of other mods and libraries.
            if (GAME_PACKAGES.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                if (type != null) return type;
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) throw new ClassNotFoundException(name);
                    bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
