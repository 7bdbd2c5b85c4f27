/*
 * Builds a small game directory for each test, runs the client as a child process fed text
 * commands on standard input, and checks the lines it prints. makeGame lays out a vanilla folder
 * with stone.png and a lang file, plus a pack with stone.png, a 16x64 oak_log.png and its .mcmeta,
 * a blockstate and two models, and enables both. Each test drives the screens with clicks at the
 * layout coordinates of the class comment and asserts whole output lines, or reads the saved
 * settings file.
 */
package com.bl.resourcepacksettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the client through the launcher, in a JVM of its own, on a game directory with one pack
 * above vanilla. Settings screen layout on the 427x240 GUI: rows from y=36 (header 22 px, file
 * 38 px), file rows' ⇄ at x=323..338, buttons at y=212: Reset, This change, All warnings, Done.
 */
class ClientTest {
    private static final String PACK = "A_pack_with_a_thirty_char_name";
    /** The gear is hit where it was last drawn, so a frame comes first. */
    private static final String GEAR = "render\nclick 295 50";
    /**
     * The header fills 36 to 58 and file rows are 38 px, so y=70 falls in the first image row
     * (oak_log.png, first by path) and y=110 in the second (stone.png, from 96); y=165 is the
     * first row under Other files, blockstates/oak_log.json.
     */
    private static final String OAK_LOG_PNG = "click 100 70";
    private static final String STONE_PNG = "click 100 110";
    private static final String BLOCKSTATE = "click 100 165";
    /**
     * x=360 lies in the fourth button, 319 to 419, and y=220 lies within its row from 212.
     */
    private static final String DONE = "click 360 220";

    @TempDir
    Path game;

    private void makeGame(String lang) throws Exception {
        Path vanilla = game.resolve("vanilla/assets/minecraft");
        Path pack = game.resolve("resourcepacks/" + PACK);
        Path assets = pack.resolve("assets/minecraft");
        png(vanilla.resolve("textures/block/stone.png"), 16, 16);
        png(assets.resolve("textures/block/stone.png"), 16, 16);
        png(assets.resolve("textures/block/oak_log.png"), 16, 64);
        write(vanilla.resolve("lang/" + lang + ".json"), "{\"block.minecraft.oak_log\":\"Oak Log\",\"block.minecraft.stone\":\"Stone\"}");
        write(pack.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":22,\"description\":\"Test pack\"}}");
        write(assets.resolve("blockstates/oak_log.json"), "{\"variants\":{\"\":{\"model\":\"minecraft:block/oak_log\"}}}");
        write(assets.resolve("models/block/oak_log.json"), "{\"textures\":{\"all\":\"minecraft:block/oak_log\"}}");
        write(assets.resolve("models/block/stone.json"), "{\"parent\":\"block/cube_all\",\"textures\":{\"all\":\"block/stone\"}}");
        write(assets.resolve("textures/block/oak_log.png.mcmeta"), "{\"animation\":{}}");
        // vanilla is listed first and the pack after it, so the pack sits above vanilla.
        write(game.resolve("options.txt"), "lang:" + lang + "\nresourcePacks:[\"vanilla\",\"file/" + PACK + "\"]\n");
    }

    private static void png(Path file, int width, int height) throws Exception {
        Files.createDirectories(file.getParent());
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
    }

    private static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Runs the client on the game directory with these commands and returns what it printed. */
    private String run(String... commands) throws Exception {
        // target/classpath must already hold the dependency classpath; the compiled classes come
        // first.
        String classpath = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath")).trim();
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", classpath, "net.fabricmc.loader.launch.Launcher", game.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The writer is closed after the last command, so the client's input ends there.
        try (Writer in = new java.io.OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", commands) + "\n");
        }
        // Output is read to the end before waitFor, so the child cannot stall on a full pipe.
        String out = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 0 and no "error:" anywhere, with the full output as the failure message.
        assertEquals(0, client.waitFor(), out);
        assertFalse(out.contains("error:"), out);
        return out;
    }

    private static void has(String out, String... lines) {
        // A line must equal the expected text exactly; containing it is not enough.
        for (String line : lines) assertTrue(List.of(out.split("\n")).contains(line), "no line \"" + line + "\" in\n" + out);
    }

    @Test
    void packTileShowsGearAndNameTrimmedTo137Pixels() throws Exception {
        makeGame("en_us");
        // The 30-character name is shown as 19 characters plus "...".
        has(run("render"), "fill 289 42 309 62 #50000000",
                "texture resourcepacksettings:textures/gui/settings.png 291 44 16 16 16x16",
                "text 149 37 #FFFFFFFF A_pack_with_a_thirt...");
    }

    @Test
    void gearOpensSettingsListingFilesUnderBothHeaders() throws Exception {
        makeGame("en_us");
        // Images (2) counts stone.png and oak_log.png, and Other files (4) counts the blockstate,
        // both models and oak_log.png.mcmeta; pack.mcmeta is not among them. preview/0 belongs to
        // oak_log.png, the first image, and its 16x64 picture is drawn at 8x32.
        has(run(GEAR, "render"), "screen PackImageSettingsScreen", "text 49 41 #FFFFFFFF ▼ Images (2)",
                "text 85 64 #FFFFFFFF oak_log", "texture resourcepacksettings:preview/0 59 59 8 32 16x64",
                "text 49 139 #FFFFFFFF ▼ Other files (4)", "text 85 175 #FF808080 blockstates/oak_log.json",
                "text 51 169 #FFFFFFFF JSON");
    }

    @Test
    void headerClickFoldsItsCategory() throws Exception {
        makeGame("en_us");
        String out = run(GEAR, "click 100 45", "render");
        has(out, "text 49 41 #FFFFFFFF ▶ Images (2)", "text 49 63 #FFFFFFFF ▼ Other files (4)");
        // With Images folded, no preview texture is drawn.
        assertFalse(out.contains("texture resourcepacksettings:preview/"), out);
    }

    @Test
    void blockTextureTagNamesTheBlockFromTheLangFile() throws Exception {
        makeGame("en_us");
        has(run(GEAR, "render"), "text 133 64 #FF7FB2E5 [Oak Log]", "text 121 102 #FF7FB2E5 [Stone]");
    }

    @Test
    void rowClickTurnsFileOffAndRestartKeepsItOffAndHidden() throws Exception {
        makeGame("en_us");
        // Turning stone.png OFF gives its row a red fill, and the saved file names the full id.
        has(run(STONE_PNG.replace("click", "render"), GEAR, STONE_PNG, "render"), "fill 343 105 383 121 #FF8C3B3B");
        assertTrue(Files.readString(game.resolve("config/resourcepacksettings.json")).contains("minecraft:textures/block/stone.png"));
        // A second run starts from the saved file, so the game resolves stone.png to vanilla from
        // the start and the row still reads OFF.
        has(run("resource minecraft:textures/block/stone.png", GEAR, "render"),
                "minecraft:textures/block/stone.png <- vanilla", "text 354 109 #FFFFFFFF OFF");
    }

    @Test
    void offFileLeavesGameResourcesWhenScreenIsLeft() throws Exception {
        makeGame("en_us");
        // While the screen is open, both ids resolve to the pack; after Done, the parent screen
        // shows, stone falls back to vanilla, and oak_log, which vanilla lacks, is missing.
        has(run("resource minecraft:textures/block/stone.png", GEAR, STONE_PNG, OAK_LOG_PNG,
                        "resource minecraft:textures/block/oak_log.png", DONE,
                        "resource minecraft:textures/block/stone.png", "resource minecraft:textures/block/oak_log.png"),
                "minecraft:textures/block/stone.png <- file/" + PACK, "minecraft:textures/block/oak_log.png <- file/" + PACK,
                "screen class_5375", "minecraft:textures/block/stone.png <- vanilla", "minecraft:textures/block/oak_log.png missing");
    }

    @Test
    void offWithoutFallbackIsRedWithFallbackYellowAndBangMarksNoReplacement() throws Exception {
        makeGame("en_us");
        String out = run(GEAR, OAK_LOG_PNG, STONE_PNG, "render");
        // oak_log.png has no copy below and gets a red border, while stone.png has vanilla below
        // and gets yellow; "!" appears on oak_log's row only.
        has(out, "border 43 57 344 36 #FFFF5555", "border 43 95 344 36 #FFFFC94D", "text 314 71 #FFFFC94D !");
        assertFalse(out.contains("text 314 109 #FFFFC94D !"), out);
    }

    @Test
    void relatedFilesGridJumpsToTheFile() throws Exception {
        makeGame("en_us");
        // oak_log.png relates to 3 files: the blockstate, whose "minecraft:block/oak_log" also
        // matches textures/block/oak_log.png, the model, and the .mcmeta. Clicking the first grid
        // entry, the blockstate by path order, returns to the settings screen with that row
        // focused.
        has(run(GEAR, "render", "click 330 72", "render", "wait 300", "click 150 75", "narrate"),
                "screen RelatedFilesScreen", "text 123 30 #FFA0A0A0 3 file(s) related to \"oak_log\"",
                "text 194 74 #FFFFFFFF oak_log", "text 182 122 #FFFFFFFF oak_log.png",
                "screen PackImageSettingsScreen", "narration: oak_log, Blockstate, on");
    }

    @Test
    void warningsForThisChangeAndForAllGroupedByRelation() throws Exception {
        makeGame("en_us");
        // With stone, the blockstate and oak_log OFF, the last change adds only oak_log.png to the
        // warnings, since the blockstate was already warned through its ON model. All warnings
        // shows stone alone and the two oak_log files grouped.
        has(run(GEAR, STONE_PNG, BLOCKSTATE, OAK_LOG_PNG, "click 160 220", "render", "key escape",
                        "click 265 220", "render", "wait 300", "click 100 95", "render", "click 100 120", "narrate"),
                "screen WarningBreakdownScreen", "text 138 16 #FFFFFFFF Warnings from this change",
                "text 63 30 #FFA0A0A0 1 file(s) that may not display as the pack intends",
                "text 153 16 #FFFFFFFF All current warnings", "text 49 67 #FFFFC94D ▶ oak_log and more (2)",
                "text 49 93 #FFFFC94D ▼ stone (1)", "text 57 115 #FFFFC94D stone",
                "narration: stone, Stone, off, may not display as intended");
    }

    @Test
    void resetIsGuardedCancelledByEscapeAndCancelThenDone() throws Exception {
        makeGame("en_us");
        String confirm = "click 290 150";
        // Reset opens the confirmation three times: Escape cancels, the button at x=130 cancels,
        // and the one at x=290 confirms.
        String out = run(GEAR, STONE_PNG, "click 50 220", confirm, "key escape", "render",
                "click 50 220", "wait 300", "click 130 150", "render", "click 50 220", "wait 300", confirm, "render");
        String[] frames = out.split("screen PackImageSettingsScreen");
        // Four returns to the settings screen split the output into five parts: the third and
        // fourth still show stone OFF, and the last shows nothing OFF.
        assertEquals(5, frames.length, out);
        assertTrue(frames[2].contains("text 354 109 #FFFFFFFF OFF") && frames[3].contains("text 354 109 #FFFFFFFF OFF"), out);
        assertFalse(frames[4].contains("OFF"), out);
        // Reset removes the pack's entry, so stone no longer appears in the saved file.
        assertFalse(Files.readString(game.resolve("config/resourcepacksettings.json")).contains("stone"));
    }

    @Test
    void packNotEnabledFallsBackOnEveryEnabledPackAndUnreadableSettingsMeanAllOn() throws Exception {
        makeGame("en_us");
        Path b = game.resolve("resourcepacks/B/assets/minecraft/textures/block");
        write(game.resolve("resourcepacks/B/pack.mcmeta"), "{\"pack\":{\"description\":\"\"}}");
        png(b.resolve("dirt.png"), 16, 16);
        png(b.resolve("stone.png"), 16, 16);
        write(b.resolve("dirt.properties"), "tiles=1");
        // Settings that are not JSON mean every file starts ON.
        write(game.resolve("config/resourcepacksettings.json"), "not json");
        // B is the third tile: its gear is at y=116.
        String out = run("render", "click 295 120", "render");
        // B is not enabled, so every enabled pack is below it: vanilla and the first pack supply
        // stone.png, while nothing supplies dirt.png, so only dirt gets "!". dirt.properties links
        // dirt.png, which shows the ⇄.
        has(out, "text 85 64 #FFFFFFFF dirt", "text 314 71 #FFFFC94D !", "text 328 71 #FF7FB2E5 ⇄",
                "text 85 102 #FFFFFFFF stone", "text 85 162 #FFFFFFFF dirt", "text 51 169 #FFFFFFFF PROP",
                "text 357 109 #FFFFFFFF ON", "text 357 71 #FFFFFFFF ON");
        assertFalse(out.contains("text 314 109 #FFFFC94D !"), out);
    }

    @Test
    void japaneseLabelsWithJapaneseLanguage() throws Exception {
        makeGame("ja_jp");
        // "ja_jp" starts with "ja", so every label is Japanese.
        has(run(GEAR, "render"), "text 49 41 #FFFFFFFF ▼ 画像 (2)", "text 49 139 #FFFFFFFF ▼ その他のファイル (4)",
                "text 363 218 #FFFFFFFF 完了");
    }
}
