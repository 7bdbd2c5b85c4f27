/*
 * Settings screen for one pack profile: it holds a PackImageSession, builds list rows per category
 * from it, and turns row clicks into PackSettings changes keyed by the profile's method_14463.
 * Every change goes through change, which records the warned files it added and rebuilds the rows
 * and the two warning buttons. Child screens for warnings, related files and reset confirmation
 * call back into it and come back through method_1507(this). Leaving reloads resources if anything
 * changed and closes the session.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;
import com.bl.resourcepacksettings.PackImageSession.PackImage;
import com.bl.resourcepacksettings.PackSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3288;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Lists every file of one pack by category. A file switched OFF is taken from the packs below.
 * The session is opened once and kept while child screens come and go.
 */
@Environment(EnvType.CLIENT)
public class PackImageSettingsScreen extends class_437 {

    public enum Category { IMAGES, OTHER }

    private final class_437 parent;
    private final class_3288 pack;
    /**
     * Categories folded by a header click; starts empty, so everything is unfolded, and the set
     * outlasts re-entering the screen.
     */
    private final Set<Category> collapsed = EnumSet.noneOf(Category.class);
    private PackImageSession session;
    private ImageEntryList list;
    private class_4185 recentButton;
    private class_4185 allButton;
    /** Warned files that the last change added. */
    private List<PackImage> recent = List.of();
    /** A file changed state, so leaving reloads the game's resources. */
    private boolean changed;

    public PackImageSettingsScreen(class_437 parent, class_3288 pack) {
        super(pack.method_14457());
        this.parent = parent;
        this.pack = pack;
    }

    public PackImageSession session() {
        return session;
    }

    @Override
    protected void method_25426() {
        // This can run again when returning from a child screen, and the null check keeps the one
        // session and its cached previews.
        if (session == null) session = new PackImageSession(pack);
        // List from y=32 to 36 px above the bottom; four 100 px buttons below it.
        list = method_37063(new ImageEntryList(field_22787, this, field_22789, field_22790 - 68, 32));
        // Four 100 px buttons with 4 px gaps span 412 px, so x starts 206 left of centre; on the
        // 427x240 GUI, x = 213 - 206 = 7 and y = 240 - 28 = 212, putting the buttons at 7, 111,
        // 215 and 319.
        int x = field_22789 / 2 - 206, y = field_22790 - 28;
        method_37063(class_4185.method_46430(Lang.tr("Reset all", "すべてリセット"),
                b -> field_22787.method_1507(new ConfirmResetScreen(this))).method_46434(x, y, 100, 20).method_46431());
        recentButton = method_37063(class_4185.method_46430(class_2561.method_43470(""),
                b -> openWarnings(recent, true)).method_46434(x + 104, y, 100, 20).method_46431());
        allButton = method_37063(class_4185.method_46430(class_2561.method_43470(""),
                b -> openWarnings(warnedFiles(), false)).method_46434(x + 208, y, 100, 20).method_46431());
        method_37063(class_4185.method_46430(Lang.tr("Done", "完了"),
                b -> method_25419()).method_46434(x + 312, y, 100, 20).method_46431());
        refresh();
    }

    /** Rebuilds the rows and the warning buttons. */
    private void refresh() {
        List<ImageEntryList.Row> rows = new ArrayList<>();
        for (Category category : Category.values()) {
            List<PackImage> files = session.files().stream().filter(f -> categoryOf(f) == category).toList();
            // Categories follow enum order, images first; a category with no files gets no header.
            if (files.isEmpty()) continue;
            boolean expanded = !collapsed.contains(category);
            rows.add(list.headerRow(category, files.size(), expanded));
            if (expanded) {
                for (PackImage file : files) rows.add(list.fileRow(file, category == Category.IMAGES));
            }
        }
        list.setRows(rows);
        int all = warnedFiles().size();
        recentButton.method_25355(class_2561.method_43470(Lang.fmt("This change (%d)", "今回の変更 (%d)", recent.size())));
        // Each warning button is inactive while its list is empty.
        recentButton.field_22763 = !recent.isEmpty();
        allButton.method_25355(class_2561.method_43470(Lang.fmt("All warnings (%d)", "すべての警告 (%d)", all)));
        allButton.field_22763 = all > 0;
    }

    private static Category categoryOf(PackImage file) {
        return file.path().endsWith(".png") ? Category.IMAGES : Category.OTHER;
    }

    public class_2561 categoryLabel(Category category) {
        return category == Category.IMAGES ? Lang.tr("Images", "画像") : Lang.tr("Other files", "その他のファイル");
    }

    public void toggleCategory(Category category) {
        // remove returns false when the category was not folded, so the same call folds and
        // unfolds.
        if (!collapsed.remove(category)) collapsed.add(category);
        refresh();
    }

    public boolean isEnabled(PackImage file) {
        return isEnabledId(file.id());
    }

    public boolean isEnabledId(class_2960 id) {
        return PackSettings.isEnabled(pack.method_14463(), id);
    }

    public void toggle(PackImage file) {
        // The new state is the opposite of the stored one, read when the change runs.
        change(() -> PackSettings.setEnabled(pack.method_14463(), file.id(), !isEnabled(file)));
    }

    /** Every file of this pack ON again, then back to this screen. */
    public void performReset() {
        change(() -> PackSettings.reset(pack.method_14463()));
        field_22787.method_1507(this);
    }

    /** Runs a change of state; the warned files it adds become "this change". */
    private void change(Runnable action) {
        // The snapshot comes before the action, so recent holds only files the action newly
        // warned. Switching textures/block/stone.png OFF while models/block/stone.json, which
        // names it, stays ON makes recent [stone.png].
        Set<PackImage> before = new HashSet<>(warnedFiles());
        action.run();
        // Set for any change, even one that restores an earlier state.
        changed = true;
        recent = warnedFiles().stream().filter(file -> !before.contains(file)).toList();
        refresh();
    }

    /** Files that are OFF while a file related to them is ON, in path order. */
    private List<PackImage> warnedFiles() {
        List<PackImage> warned = new ArrayList<>();
        for (PackImage file : session.files()) {
            // Reads PackSettings on every call, so the result follows the current settings; the
            // order is that of session.files().
            if (!isEnabled(file) && session.relatedToNow(file.id()).stream().anyMatch(this::isEnabledId)) warned.add(file);
        }
        return warned;
    }

    private void openWarnings(List<PackImage> files, boolean recentOnly) {
        field_22787.method_1507(new WarningBreakdownScreen(this, session, files, recentOnly));
    }

    public void openRelatedFiles(PackImage file) {
        List<PackImage> related = new ArrayList<>();
        for (class_2960 id : session.relatedToNow(file.id())) {
            PackImage other = session.byId(id);
            if (other != null) related.add(other);
        }
        // Sorted by path, because relatedToNow returns an unordered set.
        related.sort(Comparator.comparing(PackImage::path));
        field_22787.method_1507(new RelatedFilesScreen(this, file, related));
    }

    /** Back to this screen with the file's category unfolded and its row in view. */
    public void jumpToRelated(PackImage file) {
        // The screen is shown first; unfolding, refresh and focus come after it, so they act on
        // the list as it then stands.
        field_22787.method_1507(this);
        collapsed.remove(categoryOf(file));
        refresh();
        list.focusFile(file.id());
    }

    public void returnFromChild() {
        field_22787.method_1507(this);
    }

    /** Done and Escape: reload the game's resources after a change, then the parent screen. */
    @Override
    public void method_25419() {
        // Reload before switching to the parent; the session is closed last, once this screen is
        // no longer shown.
        if (changed) field_22787.method_1521();
        field_22787.method_1507(parent);
        session.close();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Title centred at y=12, above the list, which starts at y=32.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFFFF);
    }
}
