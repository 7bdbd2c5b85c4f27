/*
 * Shows the files related to one PackImage as a scrollable grid of clickable cells, one file per
 * cell. method_25426 works out the layout once: it counts how many rows fit above the Back button,
 * picks one to three columns from that, and slices the related list into rows of that many cells.
 * Each frame, method_25394 clears hoveredPath, lets the list draw so the hovered cell can set it,
 * and then draws the header text and that path. After a 250 ms debounce, a left click on a cell
 * plays a sound and calls owner.jumpToRelated; Back or closing calls owner.returnFromChild.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession.PackImage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/** Child screen that lists files related to {@code file} in a grid (one
 *  file → one cell). Clicking a cell jumps to that file in the owner screen. */
@Environment(EnvType.CLIENT)
public class RelatedFilesScreen extends class_437 {

    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_MUTED = 0xFFA0A0A0;

    /** Height of a cell; each grid row ({@code ROW_HEIGHT}) adds room above and below. */
    private static final int CELL_HEIGHT = 20;
    /**
     * Passed to the list as its per-row height, so CELL_HEIGHT plus 2 px above and 2 px below
     * fills each row.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int GAP = 8;
    /** Top of the grid list (below header). The bottom is rooted above Back. */
    private static final int LIST_TOP = 62;

    private final PackImageSettingsScreen owner;
    private final PackImage file;
    private final List<PackImage> related;
    private FileGridList list;
    /**
     * Set by GridRow.renderContent while the list draws, and read later in the same method_25394
     * call; null means no cell is hovered.
     */
    private String hoveredPath;
    /** Ignore input briefly after opening to discard the click that opened this screen (see
     *  {@link WarningBreakdownScreen#openedAt}). */
    private final long openedAt = System.currentTimeMillis();

    public RelatedFilesScreen(PackImageSettingsScreen owner, PackImage file, List<PackImage> related) {
        super(class_2561.method_43470(""));
        this.owner = owner;
        this.file = file;
        this.related = related;
    }

    protected void method_25426() {
        int backY = field_22790 - 40;
        // Keeps the list at least one row tall even when field_22790 leaves less than 24 px
        // between LIST_TOP and backY.
        int visibleHeight = Math.max(ROW_HEIGHT, backY - LIST_TOP);
        int visibleRows = Math.max(1, visibleHeight / ROW_HEIGHT);
        // For example, field_22790 = 240 gives backY 200, visibleHeight 138 and 5 visible rows; 5
        // files stay in one column, 7 fit in two columns, and 12 need three.
        int columns = related.size() <= visibleRows ? 1 : related.size() <= visibleRows * 2 ? 2 : 3;
        // Each column count has its own width, but never more than field_22789 - 24.
        int contentWidth = Math.min(field_22789 - 24, columns == 1 ? 260 : columns == 2 ? 388 : 466);
        // The 12 px over contentWidth is room in the list beyond the rows, since method_25322
        // reports only contentWidth.
        int listWidth = contentWidth + 12;

        list = new FileGridList(field_22787, listWidth, visibleHeight, LIST_TOP, columns, contentWidth);
        // Centers the list on the x axis.
        list.method_46421((field_22789 - listWidth) / 2);
        // Chunks the list by the column count, so the last row can be short: 7 files in 2 columns
        // give rows of 2, 2, 2 and 1.
        for (int i = 0; i < related.size(); i += columns) {
            list.addRow(related.subList(i, Math.min(i + columns, related.size())));
        }
        method_37063(list);

        method_37063(class_4185.method_46430(Lang.tr("Back", "戻る"), b -> owner.returnFromChild())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

    // Dismiss debounce: swallow clicks for a short time after opening.
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Returns true so the click is consumed without reaching the list or the Back button.
        if (System.currentTimeMillis() - openedAt < 250L) return true;
        return super.method_25402(mx, my, button);
    }

    // Closing returns to the owner screen.
    public void method_25419() { owner.returnFromChild(); }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Must be cleared before super draws the list, or a path from an earlier frame would stay
        // on screen after the mouse leaves the cells.
        hoveredPath = null;
        super.method_25394(g, mouseX, mouseY, delta);
        g.method_27534(field_22793, Lang.tr("Related files", "関連ファイル"), field_22789 / 2, 16, COLOR_TEXT);
        g.method_25300(field_22793,
                Lang.fmt("%1$d file(s) related to \"%2$s\"",
                        "「%2$s」と関連しているファイル (%1$d件)", related.size(), file.fileName()),
                field_22789 / 2, 30, COLOR_MUTED);
        g.method_25300(field_22793,
                Lang.str("Click a file to jump to it.",
                        "クリックするとそのファイルの行に移動します。"),
                field_22789 / 2, 44, COLOR_MUTED);
        if (hoveredPath != null) {
            // Drawn at backY, in the strip between the list's bottom and the Back button.
            g.method_25300(field_22793, hoveredPath, field_22789 / 2, field_22790 - 40, COLOR_MUTED);
        }
    }

    /** List that shows the related files as a grid, several cells per row,
     *   with a uniform row height. */
    @Environment(EnvType.CLIENT)
    private class FileGridList extends class_4280<FileGridList.GridRow> {
        private final int columns;
        private final int rowWidth;

        FileGridList(class_310 minecraft, int width, int height, int top, int columns, int rowWidth) {
            super(minecraft, width, height, top, ROW_HEIGHT);
            this.columns = columns;
            this.rowWidth = rowWidth;
        }

        void addRow(List<PackImage> cells) {
            // Copies the slice, since subList is only a view of the related list.
            method_25321(new GridRow(new ArrayList<>(cells)));
        }

        public int method_25322() {
            return rowWidth;
        }

        @Nullable
        public class_364 method_25399() {
            return super.method_25336();
        }

        /** Single grid row. */
        @Environment(EnvType.CLIENT)
        class GridRow extends class_4280.class_4281<GridRow> {
            private int x;
            private int y;
            private int width;
            private int height;
            private final List<PackImage> cells;

            public void method_25343(class_332 g, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float delta) {
                // Bounds from the latest render; cellIndexAt relies on them for clicks, and they
                // stay zero until the row is first drawn.
                this.x = left;
                this.y = top;
                this.width = width;
                this.height = height;
                renderContent(g, mouseX, mouseY, hovered, delta);
            }

            private int getContentX() { return x; }
            private int getContentY() { return y; }
            private int getContentWidth() { return width; }
            private int getContentHeight() { return height; }
            private int getContentRight() { return x + width; }
            private int getContentBottom() { return y + height; }

            GridRow(List<PackImage> cells) {
                this.cells = cells;
            }

            private int cellWidth() {
                // With 388 px of content, 2 columns and GAP 8, each cell is (388 - 8) / 2 = 190
                // px; the integer division drops any leftover pixel.
                return (getContentWidth() - (columns - 1) * GAP) / columns;
            }

            /** Index of the cell under the mouse, or -1 if outside any cell. */
            private int cellIndexAt(double mouseX, double mouseY) {
                // Cells start 2 px below the row top, so only that 20 px band counts as a hit, not
                // the padding around it.
                int cellTop = getContentY() + 2;
                if (mouseY < cellTop || mouseY >= cellTop + CELL_HEIGHT) return -1;
                int cellWidth = cellWidth();
                for (int i = 0; i < cells.size(); i++) {
                    // With 190 px cells, cell 1 starts at x + 198 and cell 2 at x + 396.
                    int cellLeft = getContentX() + i * (cellWidth + GAP);
                    if (mouseX >= cellLeft && mouseX < cellLeft + cellWidth) return i;
                }
                return -1;
            }

            public class_2561 method_37006() {
                StringBuilder sb = new StringBuilder();
                // Each name is followed by ", ", including the last one.
                for (PackImage p : cells) sb.append(p.fileName()).append(", ");
                return class_2561.method_43470(sb.toString());
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Only button 0 picks a cell; other buttons return false so the list can handle
                // them.
                if (button != 0) return false;
                int idx = cellIndexAt(mouseX, mouseY);
                if (idx < 0) return false;
                // Plays a sound before handing the chosen file to the owner screen.
                FileGridList.this.field_22740.method_1483()
                        .method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
                owner.jumpToRelated(cells.get(idx));
                return true;
            }

            public void renderContent(class_332 g, int mouseX, int mouseY, boolean hovered, float delta) {
                int cellWidth = cellWidth();
                int cellTop = getContentY() + 2;
                for (int i = 0; i < cells.size(); i++) {
                    PackImage p = cells.get(i);
                    int left = getContentX() + i * (cellWidth + GAP);
                    boolean cellHovered = mouseX >= left && mouseX < left + cellWidth
                            && mouseY >= cellTop && mouseY < cellTop + CELL_HEIGHT;
                    // Uses the same bounds as cellIndexAt, so the highlighted cell is the one a
                    // click would pick.
                    if (cellHovered) hoveredPath = p.path();

                    // Cell background and outline.
                    g.method_25294(left, cellTop, left + cellWidth, cellTop + CELL_HEIGHT,
                            cellHovered ? 0xFF585858 : 0xFF3B3B3B);
                    // The outline turns white on the hovered cell and stays dark on the others.
                    g.method_49601(left, cellTop, cellWidth, CELL_HEIGHT,
                            cellHovered ? 0xFFFFFFFF : 0xFF1A1A1A);
                    // File name trimmed to fit, centered.
                    String trimmed = FileGridList.this.field_22740.field_1772.method_27523(p.fileName(), cellWidth - 8);
                    // Names are trimmed to cellWidth - 8 to leave 4 px on each side, then centered
                    // in the cell and drawn 6 px below its top.
                    g.method_25300(FileGridList.this.field_22740.field_1772, trimmed,
                            left + cellWidth / 2, cellTop + 6, COLOR_TEXT);
                }
            }
        }
    }
}
