package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;
import com.bl.resourcepacksettings.PackImageSession.PackImage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/** Child screen listing files that may not display as the pack intends, either only
 *  those from the latest change or all current ones, grouped by relation. Group
 *  headers expand on click; file rows jump to the file in the owner screen. */
@Environment(EnvType.CLIENT)
public class WarningBreakdownScreen extends class_437 {

    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_MUTED = 0xFFA0A0A0;
    private static final int COLOR_WARN = 0xFFFFC94D;
    private static final int COLOR_HEADER_BG = 0xFF262626;
    private static final int COLOR_HEADER_BG_HOVER = 0xFF333333;

    private final PackImageSettingsScreen owner;
    /**
     * Only selects the title. The listing itself is built the same way in both modes.
     */
    private final boolean recentOnly;
    /** Files grouped by transitive relation, each group sorted by path. */
    private final List<List<PackImage>> groups;
    /**
     * Holds indices into groups, which is fixed at construction, so the indices stay valid. It
     * lives outside the list so that rebuilding the rows keeps the expansion state.
     */
    private final Set<Integer> expandedGroups = new HashSet<>();
    private BreakdownList list;
    /** Ignore input briefly after opening so the click that opened this screen does not
     *  immediately reach the list. */
    private final long openedAt = System.currentTimeMillis();

    public WarningBreakdownScreen(PackImageSettingsScreen owner, PackImageSession session,
                                  List<PackImage> files, boolean recentOnly) {
        super(class_2561.method_43470(""));
        this.owner = owner;
        this.recentOnly = recentOnly;
        this.groups = groupByRelation(session, files);
    }

    /** Group the set of {@code files} transitively related via {@code session.relatedToNow}.
     *  Files without any relation form a group of their own. Group sort is fixed by the
     *  head file's path string so group order doesn't reshuffle. */
    private static List<List<PackImage>> groupByRelation(PackImageSession session, List<PackImage> files) {
        // Only these ids are listed. Other ids reached through relations are walked but not shown.
        Set<class_2960> keys = new HashSet<>();
        for (PackImage p : files) keys.add(p.id());
        List<List<PackImage>> result = new ArrayList<>();
        // Shared across all starts, so a file lands in at most one group and duplicates in files
        // are skipped.
        Set<class_2960> visited = new HashSet<>();
        for (PackImage start : files) {
            // Already pulled into an earlier group through a relation.
            if (visited.contains(start.id())) continue;
            List<PackImage> group = new ArrayList<>();
            Deque<class_2960> q = new ArrayDeque<>();
            q.add(start.id());
            // Marked when queued rather than when polled, so a node reachable along two paths is
            // queued only once.
            visited.add(start.id());
            while (!q.isEmpty()) {
                class_2960 cur = q.poll();
                PackImage p = session.byId(cur);
                // The walk passes through unlisted files too, so two listed files linked only
                // through an unlisted one end up in the same group.
                if (p != null && keys.contains(cur)) group.add(p);
                for (class_2960 neighbour : session.relatedToNow(cur)) {
                    if (visited.add(neighbour)) q.add(neighbour);
                }
            }
            // After this sort the head (index 0) has the smallest path. The group label and the
            // group order both rely on that.
            group.sort(Comparator.comparing(PackImage::path));
            result.add(group);
        }
        // Ordering by head path makes the group order independent of the order of files.
        result.sort(Comparator.comparing(g -> g.get(0).path()));
        return result;
    }

    protected void method_25426() {
        // Top 56 plus height - 96 ends the list at height - 40, above Back at height - 28. The
        // list is at least 20 px tall on tiny windows.
        list = new BreakdownList(field_22787, field_22789, Math.max(20, field_22790 - 96), 56);
        list.method_46421(0);
        method_37063(list);
        // Must run after list exists, because rows are created as inner instances of it.
        rebuildRows();

        method_37063(class_4185.method_46430(Lang.tr("Back", "戻る"), b -> owner.returnFromChild())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

    /** Rebuild all rows. Visible rows = group headers + the rows of expanded groups;
     *  collapsed groups show only their header. */
    private void rebuildRows() {
        // Row order is each header, followed by its files in path order when the group is
        // expanded.
        List<Row> rows = new ArrayList<>();
        for (int gi = 0; gi < groups.size(); gi++) {
            List<PackImage> g = groups.get(gi);
            rows.add(list.new GroupRow(gi, g));
            if (expandedGroups.contains(gi)) {
                for (PackImage p : g) rows.add(list.new FileRow(p));
            }
        }
        list.setRows(rows);
    }

    private void toggleGroup(int groupIndex) {
        // remove returns false when the index is absent, so a single call flips the state.
        if (!expandedGroups.remove(groupIndex)) expandedGroups.add(groupIndex);
        rebuildRows();
    }

    /** While the initial debounce is active, swallow (and consume) the click that opened
     *  this screen, keeping it from reaching the list. */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (System.currentTimeMillis() - openedAt < 250L) return true;
        return super.method_25402(mx, my, button);
    }

    // Closing returns to the owner screen.
    public void method_25419() { owner.returnFromChild(); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        // Title is short enough for one line; keeping it horizontally centered.
        g.method_27534(field_22793,
                recentOnly ? Lang.tr("Warnings from this change", "今回の変更による警告")
                        : Lang.tr("All current warnings", "現在あるすべての警告"),
                field_22789 / 2, 16, COLOR_TEXT);
        // Counts listed files only; unlisted files that merely connect a group are not included.
        // Recomputed every frame.
        int total = 0;
        for (List<PackImage> grp : groups) total += grp.size();
        g.method_25300(field_22793,
                Lang.fmt("%1$d file(s) that may not display as the pack intends",
                        "%1$d件 (OFFのままだと正しく表示されない可能性があります)", total),
                field_22789 / 2, 30, COLOR_MUTED);
        g.method_25300(field_22793,
                Lang.str("Click a group to expand it; click a file to jump to it.",
                        "グループをクリックで展開、ファイルをクリックで移動します。"),
                field_22789 / 2, 44, COLOR_MUTED);
    }

    // ---- List / Row ----

    /** Base row that remembers its content bounds from the last render. */
    @Environment(EnvType.CLIENT)
    private abstract static class Row extends class_4280.class_4281<Row> {
        /**
         * Set on every render from the list layout. renderContent and the hover boxes read them.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                                 int mouseX, int mouseY, boolean hovered, float delta) {
            this.x = left;
            this.y = top;
            this.width = width;
            this.height = height;
            renderContent(g, mouseX, mouseY, hovered, delta);
        }

        public abstract void renderContent(class_332 g, int mouseX, int mouseY, boolean hovered, float delta);

        protected int getContentX() { return x; }
        protected int getContentY() { return y; }
        protected int getContentWidth() { return width; }
        protected int getContentHeight() { return height; }
        protected int getContentRight() { return x + width; }
        protected int getContentBottom() { return y + height; }
    }

    @Environment(EnvType.CLIENT)
    private class BreakdownList extends class_4280<Row> {

        BreakdownList(class_310 client, int width, int height, int top) {
            // A fixed row height of 26 serves headers and file rows alike. FileRow's two text
            // lines at +3 and +14 fit inside it.
            super(client, width, height, top, 26);
        }

        void setRows(List<Row> rows) {
            // Read before the rows are cleared and restored afterwards, so toggling a group keeps
            // the view in place.
            double scroll = method_25341();
            method_25339();
            for (Row r : rows) method_25321(r);
            method_25307(scroll);
        }

        /** Row width: list width minus a margin, capped at 340. */
        public int method_25322() {
            // Example: a list 300 wide gives 280; any width from 360 up gives 340.
            return Math.min(method_25368() - 20, 340);
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /** Group header row. */
        @Environment(EnvType.CLIENT)
        class GroupRow extends Row {
            private final int index;
            private final List<PackImage> group;

            GroupRow(int index, List<PackImage> group) {
                this.index = index;
                this.group = group;
            }

            private String label() {
                // To identify the group, show the head and the member count. The arrow
                // tells the click affordance.
                String head = group.get(0).fileName();
                // The count in parentheses covers every member, the head included.
                String more = group.size() > 1 ? Lang.str(" and more", " ほか") : "";
                return (expandedGroups.contains(index) ? "▼ " : "▶ ")
                        + Lang.fmt("%1$s%2$s (%3$d)", "%1$s%2$s (%3$d件)", head, more, group.size());
            }

            public class_2561 method_37006() {
                return class_2561.method_43470(label());
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                if (button == 0) {
                    // toggleGroup rebuilds every row, so this row object is replaced.
                    toggleGroup(index);
                    return true;
                }
                return false;
            }

            @Override
            public void renderContent(class_332 g, int mouseX, int mouseY, boolean hovered, float delta) {
                // The background reaches 2 px beyond the content on the left and right and 1 px
                // above and below.
                g.method_25294(getContentX() - 2, getContentY() - 1,
                        getContentRight() + 2, getContentBottom() + 1,
                        hovered ? COLOR_HEADER_BG_HOVER : COLOR_HEADER_BG);
                // (height - 8) / 2 centers 8 px text vertically in the row.
                g.method_25303(BreakdownList.this.field_22740.field_1772, label(),
                        getContentX() + 4,
                        getContentY() + (getContentHeight() - 8) / 2,
                        COLOR_WARN);
            }
        }

        /** File row. Click jumps to the file in the main screen. */
        @Environment(EnvType.CLIENT)
        class FileRow extends Row {
            private final PackImage file;

            FileRow(PackImage file) {
                this.file = file;
            }

            public class_2561 method_37006() {
                return class_2561.method_43470(file.fileName());
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                if (button == 0) {
                    // Open the row of that file in the main screen.
                    owner.jumpToRelated(file);
                    return true;
                }
                return false;
            }

            @Override
            public void renderContent(class_332 g, int mouseX, int mouseY, boolean hovered, float delta) {
                int indent = 12;
                int left = getContentX() + indent;
                if (hovered) {
                    // A low-alpha white overlay lightens the hovered row while keeping the
                    // backdrop visible.
                    g.method_25294(getContentX() - 2, getContentY() - 1,
                            getContentRight() + 2, getContentBottom() + 1, 0x30FFFFFF);
                }
                g.method_25303(BreakdownList.this.field_22740.field_1772, file.fileName(),
                        left, getContentY() + 3, COLOR_WARN);
                g.method_25303(BreakdownList.this.field_22740.field_1772, file.path(),
                        left, getContentY() + 14, COLOR_MUTED);
            }
        }
    }
}
