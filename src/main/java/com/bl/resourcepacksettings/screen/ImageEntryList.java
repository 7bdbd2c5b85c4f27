/*
 * Lays out a scrollable list whose rows are either category header rows or file rows of different
 * heights, and turns clicks on them into calls on the owning PackImageSettingsScreen. The parent
 * list places rows by a fixed height, so row top, row bottom and total height are overridden to
 * add the height difference of the rows above, and clicks are tested against those shifted
 * positions. Each row stores the bounds it was last drawn at, and a file row's link button test
 * uses those stored bounds, so it depends on an earlier render pass. File rows read on/off state,
 * fallback and related-file data from the screen and its session on every render and narration, so
 * they show current state without being rebuilt. File row tags come from the file path and from
 * lookups in the game registries.
 */
package com.bl.resourcepacksettings.screen;

import com.bl.resourcepacksettings.Lang;
import com.bl.resourcepacksettings.PackImageSession;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * パック内ファイルの一覧 (class_4280 の一種)。
 *
 * <p>レイアウト (縦スクロール型)
 * <pre>
 *   [種別の見出し行] ← クリックで畳む/開く
 *   ┌────────┐  ファイル名 [種別]                [⇄] [ON ]
 *   │ サムネ │  パス
 *   └────────┘
 * </pre>
 * <p>ファイル行はどこをクリックしても ON/OFF 切替。関連ファイルボタンだけは別動作。
 *
 * <p>見出し行はファイル行より低いので、行位置・行の末端・全体の高さは
 * 見出し行の分だけずらして計算する。
 */
@Environment(EnvType.CLIENT)
public class ImageEntryList extends class_4280<ImageEntryList.Row> {

	/**
	 * Default row height handed to the parent; every row that is not a HeaderRow counts as this
	 * tall, and rps$shift measures other heights against it.
	 */
	private static final int FILE_ROW_HEIGHT = 38;
	/**
	 * Header rows are 16 pixels shorter than file rows, so each header above a row moves that row
	 * up by 16.
	 */
	private static final int HEADER_ROW_HEIGHT = 22;
	/**
	 * Side of the square thumbnail or extension box; row text starts PREVIEW_SIZE + 8 pixels right
	 * of the row's left edge.
	 */
	private static final int PREVIEW_SIZE = 32;
	private static final int TOGGLE_WIDTH = 40;
	private static final int TOGGLE_HEIGHT = 16;

	// ---- 色 (0xAARRGGBB) ----
	private static final int COLOR_NAME = 0xFFFFFFFF;
	private static final int COLOR_NAME_OFF = 0xFF808080;
	private static final int COLOR_PATH = 0xFF808080;
	private static final int COLOR_TAG = 0xFF7FB2E5;
	private static final int COLOR_WARN = 0xFFFFC94D;
	private static final int COLOR_ERROR = 0xFFFF5555;
	private static final int COLOR_ON = 0xFF3B8C4D;
	private static final int COLOR_OFF = 0xFF8C3B3B;
	private static final int COLOR_PREVIEW_BG = 0xFF1A1A1A;
	private static final int COLOR_PREVIEW_BORDER = 0xFF4D4D4D;
	/**
	 * Alpha 0xB0, so an off file's thumbnail stays faintly visible under the dark veil.
	 */
	private static final int COLOR_OFF_VEIL = 0xB0101010;
	private static final int COLOR_HEADER_BG = 0xFF262626;
	private static final int COLOR_HEADER_BG_HOVER = 0xFF333333;
	private static final int COLOR_HEADER_BORDER = 0xFF555555;

	/**
	 * Owner of the enabled state, the session and the category expansion; rows pass every toggle
	 * and lookup to it.
	 */
	private final PackImageSettingsScreen screen;

	public ImageEntryList(class_310 minecraft, PackImageSettingsScreen screen, int width, int height, int y) {
		super(minecraft, width, height, y, FILE_ROW_HEIGHT);
		this.screen = screen;
	}

	/** 行 (見出し行 or ファイル行) の高さ。 */
	private int rps$rowHeight(int index) {
		// An index outside the list counts as a file row, so the range check comes before get and
		// callers never fail on it.
		List<Row> rows = method_25396();
		return (index >= 0 && index < rows.size()) && rows.get(index) instanceof HeaderRow
				? HEADER_ROW_HEIGHT : FILE_ROW_HEIGHT;
	}

	/** index より前の行の高さと既定の行高との差の合計 (行位置のずれ)。 */
	private int rps$shift(int index) {
		int shift = 0;
		// Each header adds 22 - 38 = -16; for rows [header, file, file, header, file],
		// rps$shift(4) is -32, so the fifth row sits 32 pixels higher than fixed spacing would
		// place it.
		for (int i = 0; i < index; i++) shift += rps$rowHeight(i) - field_22741;
		return shift;
	}

	@Override
	public int method_25337(int index) {
		// The parent's top assumes every earlier row is FILE_ROW_HEIGHT tall; adding the shift
		// corrects it for the headers above.
		return super.method_25337(index) + rps$shift(index);
	}

	@Override
	public int method_25319(int index) {
		// Bottom is derived from the corrected top, so headers span 22 pixels and file rows 38.
		return method_25337(index) + rps$rowHeight(index);
	}

	@Override
	protected int method_25317() {
		// Applying the shift for the full row count shrinks the total height by 16 per header,
		// keeping the scroll range in step with the drawn rows.
		return super.method_25317() + rps$shift(method_25340());
	}

	/** mouseY を含む行を返す。 */
	private Row rps$rowAt(double mouseY) {
		// Linear scan over the shifted positions; the top is inclusive and the bottom exclusive,
		// so a boundary pixel belongs to the lower row.
		for (int i = 0; i < method_25340(); i++) {
			if (mouseY >= method_25337(i) && mouseY < method_25319(i)) {
				return method_25396().get(i);
			}
		}
		return null;
	}

	/**
	 * 可変高の行位置で当たり判定を自前で行う。行の上なら選択・焦点・ドラッグ状態を
	 * 設定してから行のクリック処理に渡し、それ以外は親に任せる。
	 */
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// The parent's own click lookup uses fixed row heights and would pick the wrong row below
		// any header, so the row is found here instead.
		Row row = rps$rowAt(mouseY);
		if (row == null || !this.method_25405(mouseX, mouseY)
				|| mouseX < this.method_25342() || mouseX > this.method_31383()) {
			// No row under the pointer, a pointer outside the list, or one outside the row's
			// horizontal span falls back to the parent's handling.
			return super.method_25402(mouseX, mouseY, button);
		}
		// Selection, focus and dragging are set before the row reacts, so the clicked row is also
		// the selected and focused one.
		this.method_25313(row);
		this.method_25395(row);
		this.method_25398(true);
		return row.method_25402(mouseX, mouseY, button);
	}

	public void setRows(List<Row> rows) {
		// The scroll amount is read before clearing and written back after the new rows are added,
		// so rebuilding the rows, for example after a header collapses, does not move the view.
		double scroll = method_25341();
		method_25339();
		for (Row row : rows) method_25321(row);
		method_25307(scroll);
	}

	/**
	 * Only creates the row; it is shown once it is passed to setRows.
	 */
	public HeaderRow headerRow(PackImageSettingsScreen.Category category, int count, boolean expanded) {
		return new HeaderRow(category, count, expanded);
	}

	/** id のファイル行を選択して見える位置までスクロールする。無ければ false。 */
	public boolean focusFile(class_2960 id) {
		// Only the first file row whose id equals the given one is used; header rows are skipped.
		for (Row row : method_25396()) {
			if (row instanceof FileRow fileRow && fileRow.file().id().equals(id)) {
				this.method_25313(fileRow);
				this.method_25324(fileRow);
				return true;
			}
		}
		return false;
	}

	/**
	 * Like headerRow, the row is shown only after setRows; image picks a thumbnail and a target
	 * tag, otherwise an extension box and a type tag.
	 */
	public FileRow fileRow(PackImageSession.PackImage file, boolean image) {
		return new FileRow(file, image);
	}

	/** 行の幅。リスト幅 - 20、最大 340。 */
	@Override
	public int method_25322() {
		// A 400-pixel list gives 340-pixel rows and a 200-pixel list gives 180.
		return Math.min(this.method_25368() - 20, 340);
	}

	private static void clickSound() {
		// Plays the button click sound through the client's sound manager; both row types call it
		// after handling a left click.
		class_310.method_1551().method_1483().method_4873(
				class_1109.method_47978(class_3417.field_15015, 1.0F));
	}

	/**
	 * レジストリから表示名を引く。見つからなければ末尾の「_…」を一つずつ切り落として
	 * 再試行し、切れなくなったら null。
	 */
	private static <T> String registryName(class_2378<T> registry, String namespace, String base,
			Function<T, class_2561> name) {
		// For base "oak_log_top" this tries oak_log_top, oak_log and then oak in the given
		// namespace before returning null.
		String candidate = base;
		while (true) {
			class_2960 id = class_2960.method_43902(namespace, candidate);
			// A null id is treated like an absent entry and the shortening goes on.
			if (id != null && registry.method_10250(id)) {
				return name.apply(registry.method_10223(id)).getString();
			}
			int underscore = candidate.lastIndexOf('_');
			// Stops when no underscore is left or it is the first character, so an empty candidate
			// is never tried; "_x" returns null after one attempt.
			if (underscore <= 0) return null;
			candidate = candidate.substring(0, underscore);
		}
	}

	/**
	 * Returns what the parent's method_25336 returns; the result may be null.
	 */
	@Nullable
	public class_364 method_25399() {
		return super.method_25336();
	}

	// ================= rows =================

	@Environment(EnvType.CLIENT)
	public abstract class Row extends class_4280.class_4281<Row> {
		// method_25343 で受け取った描画範囲
		private int rps$x, rps$y, rps$w, rps$h;

		/**
		 * The bounds passed in are kept for renderContent and for click tests between frames;
		 * until the first render they are all zero.
		 */
		@Override
		public void method_25343(class_332 graphics, int index, int top, int left, int width,
				int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
			rps$x = left;
			rps$y = top;
			rps$w = width;
			rps$h = height;
			// hovered comes from the parent's fixed-height lookup, so the hover uses this row's own
			// extent, with the same bounds as the click test in method_25402.
			boolean rowHovered = ImageEntryList.this.method_25405(mouseX, mouseY) && mouseX >= left
					&& mouseX <= left + width && mouseY >= top && mouseY < top + rps$rowHeight(index);
			renderContent(graphics, mouseX, mouseY, rowHovered, partialTick);
		}

		public abstract void renderContent(class_332 graphics, int mouseX, int mouseY, boolean hovered,
				float partialTick);

		/**
		 * Valid only after method_25343 has run for this row; the getters below share that rule.
		 */
		protected int getContentX() {
			return rps$x;
		}

		protected int getContentY() {
			return rps$y;
		}

		protected int getContentWidth() {
			return rps$w;
		}

		protected int getContentHeight() {
			return rps$h;
		}

		protected int getContentRight() {
			return rps$x + rps$w;
		}

		protected int getContentBottom() {
			return rps$y + rps$h;
		}

	}

	/** 折りたたみ対応の見出し行。クリックで畳む/開く。 */
	@Environment(EnvType.CLIENT)
	public class HeaderRow extends Row {
		private final PackImageSettingsScreen.Category category;
		private final int count;
		private final boolean expanded;

		/**
		 * count and expanded are fixed for this row object; the arrow and count change only when a
		 * new HeaderRow replaces it.
		 */
		HeaderRow(PackImageSettingsScreen.Category category, int count, boolean expanded) {
			this.category = category;
			this.count = count;
			this.expanded = expanded;
		}

		private String label() {
			// An expanded category with 12 files reads "▼ ", then the category label, then "
			// (12)".
			return (expanded ? "▼ " : "▶ ") + screen.categoryLabel(category).getString() + " (" + count + ")";
		}

		@Override
		public class_2561 method_37006() {
			return class_2561.method_43470(label());
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			// Only the left button toggles; other buttons return false so the click is not
			// consumed.
			if (button == 0) {
				screen.toggleCategory(category);
				ImageEntryList.clickSound();
				return true;
			}
			return false;
		}

		@Override
		public void renderContent(class_332 graphics, int mouseX, int mouseY, boolean hovered,
				float partialTick) {
			int x = getContentX();
			// The panel size comes from HEADER_ROW_HEIGHT, not from the passed height: it runs
			// from y - 1 to y + 19, with a 1-pixel underline at y + 18.
			int y = getContentY(), right = getContentRight(), bottom = y + HEADER_ROW_HEIGHT - 4;
			// 背景パネルと下線
			int panelLeft = x - 2;
			// The panel overhangs the content by 2 pixels on each side; hover only lightens the
			// background.
			graphics.method_25294(panelLeft, y - 1, right + 2, bottom + 1, hovered ? COLOR_HEADER_BG_HOVER : COLOR_HEADER_BG);
			graphics.method_25294(panelLeft, bottom, right + 2, bottom + 1, COLOR_HEADER_BORDER);
			graphics.method_25303(class_310.method_1551().field_1772, label(), x + 4, y + 5, COLOR_NAME);
		}
	}

	/** ファイル行。アイコン + 名前 + 種別バッジ + パス + ON/OFF + 関連ファイル導線。 */
	@Environment(EnvType.CLIENT)
	public class FileRow extends Row {
		private final PackImageSession.PackImage file;
		private final boolean image;

		FileRow(PackImageSession.PackImage file, boolean image) {
			this.file = file;
			this.image = image;
		}

		PackImageSession.PackImage file() {
			return file;
		}

		/**
		 * The link button exists only when a session is present and reports at least one related
		 * file.
		 */
		private boolean hasRelated() {
			PackImageSession session = screen.session();
			return session != null && !session.relatedToNow(file.id()).isEmpty();
		}

		/** OFF でエラーの原因: 下に代替のないこのファイルを、ON の他ファイルが参照している。 */
		private boolean isErrorCause(boolean enabled) {
			// Only an off file can be an error cause: it has no fallback provider and at least one
			// file referencing it is enabled.
			if (enabled) return false;
			PackImageSession session = screen.session();
			if (session == null || session.hasFallbackProvider(file)) return false;
			for (class_2960 referencer : session.referencersOfNow(file.id())) {
				if (screen.isEnabledId(referencer)) return true;
			}
			return false;
		}

		/** 関連ファイルのどれかが ON か。 */
		private boolean anyRelatedOn() {
			PackImageSession session = screen.session();
			if (session == null) return false;
			for (class_2960 related : session.relatedToNow(file.id())) {
				if (screen.isEnabledId(related)) return true;
			}
			return false;
		}

		/** 行の状態色。エラー原因ならエラー色、OFF で関連ファイルが ON なら警告色、それ以外は 0。 */
		private int statusColor(boolean enabled) {
			// Error outranks warning; 0 means no status, because every status color has a nonzero
			// alpha byte.
			if (isErrorCause(enabled)) return COLOR_ERROR;
			if (!enabled && anyRelatedOn()) return COLOR_WARN;
			return 0;
		}

		// 関連ファイルボタンの大きさ
		private static final int LINK_SIZE = 16;

		private int linkX() {
			// From the right edge: the 40-pixel toggle, its 2-pixel inset, a 4-pixel gap, then the
			// 16-pixel button, which spans right - 62 to right - 46.
			return getContentRight() - TOGGLE_WIDTH - 2 - 4 - LINK_SIZE;
		}

		private int linkY() {
			// Same top as the toggle, y + 9, so both sit centered beside the 32-pixel thumbnail.
			return getContentY() + (PREVIEW_SIZE - TOGGLE_HEIGHT) / 2 + 1;
		}

		/** 関連ファイルボタンの上か (関連ファイルがある時のみ)。 */
		private boolean isOverLink(double mouseX, double mouseY) {
			// Uses the bounds from the last render, so a click is tested against where the button
			// was drawn.
			int x = linkX(), y = linkY();
			return hasRelated() && mouseX >= x && mouseX < x + LINK_SIZE && mouseY >= y && mouseY < y + LINK_SIZE;
		}

		@Override
		public class_2561 method_37006() {
			// Built from fresh state on each call: file name, tag if any, on or off, the status in
			// words, and the no-replacement warning for images that have no fallback.
			boolean enabled = screen.isEnabled(file);
			String tag = tagText();
			int status = statusColor(enabled);
			// ナレーション用。状態色の意味も文字で伝える
			String statusText = status == COLOR_ERROR ? ", " + Lang.str("causing an error", "エラーの原因")
					: status == COLOR_WARN ? ", " + Lang.str("may not display as intended", "正しく表示されない可能性") : "";
			return class_2561.method_43470(file.fileName()
					+ ", " + (tag.isEmpty() ? "" : tag + ", ")
					+ (enabled ? Lang.str("on", "オン") : Lang.str("off", "オフ")) + statusText
					+ (showWarning() ? ", " + warningText() : ""));
		}

		private String tagText() {
			return tagFor(file, image);
		}

		/** 画像は「対象 (ブロック・アイテム名等)」、それ以外は種類のみ。 */
		public static String tagFor(PackImageSession.PackImage file, boolean image) {
			return image ? appliesToTag(file) : categoryTag(file);
		}

		/** 画像が何のテクスチャかを表示名で返す。 */
		private static String appliesToTag(PackImageSession.PackImage file) {
			String path = file.path();
			String namespace = file.id().method_12836();
			// OptiFine and font paths are checked before textures/, so they get a tag outside the
			// textures folder too.
			if (path.startsWith("optifine/") || path.startsWith("mcpatcher/")) return "OptiFine";
			if (path.startsWith("font/")) return Lang.str("Font", "フォント");
			if (!path.startsWith("textures/")) return "";
			// textures/block/stone.png splits into ["block", "stone.png"]; the first part picks
			// the case below, and file.fileName() is the lookup base.
			String[] parts = path.substring("textures/".length()).split("/");
			if (parts.length < 2) return ""; // textures 直下のファイル
			String dir = parts[0];
			String base = file.fileName();
			switch (dir) {
				case "block": {
					String name = registryName(class_7923.field_41175, namespace, base,
							class_2248::method_9518);
					// Block textures fall back to the item registry, and item textures to the
					// block registry below, so a texture in the other folder still gets a name.
					if (name == null) name = registryName(class_7923.field_41178, namespace, base,
							item -> class_2561.method_43471(item.method_7876()));
					return name != null ? name : Lang.str("Block", "ブロック");
				}
				case "item": {
					String name = registryName(class_7923.field_41178, namespace, base,
							item -> class_2561.method_43471(item.method_7876()));
					if (name == null) name = registryName(class_7923.field_41175, namespace, base,
							class_2248::method_9518);
					return name != null ? name : Lang.str("Item", "アイテム");
				}
				case "entity": {
					for (int i = parts.length - 1; i >= 1; i--) {
						String candidate = i == parts.length - 1 ? base : parts[i];
						String name = registryName(class_7923.field_41177, namespace, candidate,
								class_1299::method_5897);
						if (name != null) return name;
					}
					return Lang.str("Entity", "エンティティ");
				}
				case "mob_effect": {
					String name = registryName(class_7923.field_41174, namespace, base,
							class_1291::method_5560);
					return name != null ? name : Lang.str("Effect", "エフェクト");
				}
				case "painting":
					return Lang.str("Painting", "絵画");
				case "particle":
					return Lang.str("Particle", "パーティクル");
				case "gui":
					return "GUI";
				case "environment":
					return Lang.str("Sky & weather", "空・天候");
				case "misc":
					return Lang.str("Screen overlay", "画面効果");
				case "colormap":
					return Lang.str("Colormap", "色マップ");
				case "map":
					return Lang.str("Map", "地図");
				// All three folders get the armor label.
				case "trims":
				case "armor":
				case "models":
					return Lang.str("Armor", "防具");
				case "effect":
					return Lang.str("Screen effect", "画面効果");
				default:
					return "";
			}
		}

		/** 画像以外が何の系統のファイルかを短く。 */
		private static String categoryTag(PackImageSession.PackImage file) {
			String path = file.path();
			// Extension checks come first, so a .mcmeta in any folder is labeled as an animation.
			if (path.endsWith(".mcmeta")) return Lang.str("Animation", "アニメ定義");
			if (path.endsWith(".properties")) return Lang.str("OptiFine", "OptiFine設定");
			if (path.equals("sounds.json")) return Lang.str("Sound map", "音の割り当て");
			// A root-level path other than sounds.json has an empty top folder and gets Other.
			int slash = path.indexOf('/');
			String top = slash < 0 ? "" : path.substring(0, slash);
			return switch (top) {
				case "models" -> Lang.str("Model", "モデル");
				case "blockstates" -> Lang.str("Blockstate", "ブロック状態");
				case "lang" -> Lang.str("Language", "翻訳");
				case "sounds" -> Lang.str("Sound", "音");
				case "particles" -> Lang.str("Particle", "パーティクル");
				case "font" -> Lang.str("Font", "フォント");
				case "texts" -> Lang.str("Text", "テキスト");
				case "shaders", "post_effect" -> Lang.str("Shader", "シェーダー");
				case "atlases" -> Lang.str("Atlas", "アトラス");
				case "items" -> Lang.str("Item model", "アイテム表示");
				case "equipment" -> Lang.str("Equipment", "装備表示");
				case "waypoint_style" -> Lang.str("Waypoint", "ウェイポイント");
				case "optifine", "mcpatcher" -> "OptiFine";
				case "textures" -> Lang.str("Texture extra", "テクスチャ関連");
				default -> Lang.str("Other", "その他");
			};
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button) {
			// Only the left button acts; the link button is tested before the toggle, and it is
			// the one area of the row that does not switch on/off.
			if (button != 0) return false;
			if (isOverLink(mouseX, mouseY)) {
				ImageEntryList.clickSound();
				screen.openRelatedFiles(file);
				return true;
			}
			// 関連ファイルボタン以外は行のどこを押しても ON/OFF 切替
			screen.toggle(file);
			ImageEntryList.clickSound();
			return true;
		}

		private boolean showWarning() {
			// Only images get the warning, and only when the session reports no fallback provider
			// for the file.
			PackImageSession session = screen.session();
			return image && session != null && !session.hasFallbackProvider(file);
		}

		private String warningText() {
			return Lang.str("No replacement below: may look broken when OFF",
					"下に代替なし: OFFにすると欠損表示になる場合があります");
		}

		@Override
		public void renderContent(class_332 graphics, int mouseX, int mouseY, boolean hovered,
				float partialTick) {
			int x = getContentX(), y = getContentY();
			boolean enabled = screen.isEnabled(file);

			// 状態色があれば、半透明の背景と枠で行を囲む
			int status = statusColor(enabled);
			if (status != 0) {
				int bx1 = x - 2, by1 = y - 1, bx2 = getContentRight() + 2, by2 = getContentBottom() + 1;
				// The background takes the status color with its alpha replaced by 0x40, so
				// 0xFFFF5555 becomes 0x40FF5555; the outline uses the full color.
				graphics.method_25294(bx1, by1, bx2, by2, (status & 0x00FFFFFF) | (0x40 << 24));
				graphics.method_49601(bx1, by1, bx2 - bx1, by2 - by1, status);
			}

			if (image) {
				renderPreview(graphics, x + 2, y + 1, enabled);
			} else {
				renderExtensionBox(graphics, x + 2, y + 1, enabled);
			}

			boolean warned = showWarning();
			boolean linked = hasRelated();
			// Text starts 8 pixels past the thumbnail: 2 for its inset and 6 of spacing.
			int textX = x + 2 + PREVIEW_SIZE + 6;
			// 関連ファイルボタンと警告マークの分だけ文字の幅を狭める
			int textRight = getContentRight() - TOGGLE_WIDTH - 8 - (linked ? LINK_SIZE + 4 : 0) - (warned ? 12 : 0);
			// textRight is right - 48, less 20 with a link button and less 12 with a warning mark;
			// the width never drops below 20, even in a narrow row.
			int textWidth = Math.max(20, textRight - textX);
			class_327 font = class_310.method_1551().field_1772;

			String shownName = font.method_27523(file.fileName(), textWidth);
			// A status color overrides the on/off name colors.
			graphics.method_25303(font, shownName, textX, y + 6, status != 0 ? status : (enabled ? COLOR_NAME : COLOR_NAME_OFF));
			String tag = tagText();
			if (!tag.isEmpty()) {
				// The tag follows the possibly shortened name and is cut to the room left before
				// textRight; it is skipped when 12 pixels or fewer remain.
				int tagX = textX + font.method_1727(shownName) + 6;
				int room = textRight - tagX;
				if (room > 12) {
					graphics.method_25303(font, font.method_27523("[" + tag + "]", room), tagX, y + 6, COLOR_TAG);
				}
			}
			// While a warned row is hovered, the second line shows the warning instead of the
			// path.
			if (warned && hovered) {
				graphics.method_25303(font, font.method_27523(warningText(), textWidth), textX, y + 19, COLOR_WARN);
			} else {
				graphics.method_25303(font, font.method_27523(file.path(), textWidth), textX, y + 19, COLOR_PATH);
			}

			// ON/OFF トグルを右端に
			int toggleX = getContentRight() - TOGGLE_WIDTH - 2;
			int toggleY = y + (PREVIEW_SIZE - TOGGLE_HEIGHT) / 2 + 1;
			if (linked) {
				renderLinkButton(graphics, mouseX, mouseY);
			}
			if (warned) {
				// The "!" sits 9 pixels left of the link button when there is one, otherwise left
				// of the toggle.
				graphics.method_25303(font, "!", (linked ? linkX() : toggleX) - 9, toggleY + 4, COLOR_WARN);
			}
			// hovered is the whole-row hover, so the toggle border lights wherever the pointer is
			// on the row, matching the row-wide click.
			renderToggle(graphics, toggleX, toggleY, enabled, hovered);
		}

		private void renderPreview(class_332 graphics, int x, int y, boolean enabled) {
			graphics.method_25294(x - 1, y - 1, x + PREVIEW_SIZE + 1, y + PREVIEW_SIZE + 1, COLOR_PREVIEW_BORDER);
			graphics.method_25294(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, COLOR_PREVIEW_BG);
			PackImageSession session = screen.session();
			class_2960 texture = session == null ? null : session.previewTexture(file);
			// With no session or no preview texture, a centered "?" is drawn instead.
			if (texture == null) {
				class_327 font = class_310.method_1551().field_1772;
				graphics.method_25300(font, "?", x + PREVIEW_SIZE / 2, y + PREVIEW_SIZE / 2 - 4, COLOR_PATH);
			} else {
				int imageWidth = session.previewWidth(file);
				int imageHeight = session.previewHeight(file);
				// アスペクト比を保ったまま枠に収まるよう縮小して中央に置く
				float scale = Math.min((float) PREVIEW_SIZE / imageWidth, (float) PREVIEW_SIZE / imageHeight);
				// Scales to fit the 32-pixel box while keeping the aspect ratio: a 64×16 image
				// gets scale 0.5, is drawn 32×8 and is offset 12 pixels down; each side is at
				// least 1 pixel.
				int drawWidth = Math.max(1, (int) (imageWidth * scale));
				int drawHeight = Math.max(1, (int) (imageHeight * scale));
				// Blending is on for the draw so transparent pixels show the box background, and
				// it is turned off afterwards.
				RenderSystem.enableBlend();
				RenderSystem.defaultBlendFunc();
				graphics.method_25293(texture,
						x + (PREVIEW_SIZE - drawWidth) / 2, y + (PREVIEW_SIZE - drawHeight) / 2,
						drawWidth, drawHeight,
						0.0f, 0.0f, imageWidth, imageHeight, imageWidth, imageHeight);
				RenderSystem.disableBlend();
			}
			// The veil is drawn after the thumbnail so that it covers it.
			if (!enabled) {
				graphics.method_25294(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, COLOR_OFF_VEIL);
			}
		}

		/** 画像以外: 拡張子を書いた箱。 */
		private void renderExtensionBox(class_332 graphics, int x, int y, boolean enabled) {
			graphics.method_25294(x - 1, y - 1, x + PREVIEW_SIZE + 1, y + PREVIEW_SIZE + 1, COLOR_PREVIEW_BORDER);
			graphics.method_25294(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, COLOR_PREVIEW_BG);
			class_327 font = class_310.method_1551().field_1772;
			graphics.method_25300(font, extensionLabel(), x + PREVIEW_SIZE / 2, y + PREVIEW_SIZE / 2 - 4,
					enabled ? COLOR_NAME : COLOR_NAME_OFF);
			if (!enabled) {
				graphics.method_25294(x, y, x + PREVIEW_SIZE, y + PREVIEW_SIZE, COLOR_OFF_VEIL);
			}
		}

		private String extensionLabel() {
			String path = file.path();
			if (path.endsWith(".mcmeta")) return "META";
			if (path.endsWith(".properties")) return "PROP";
			int dot = path.lastIndexOf('.');
			// A path with no dot, or one ending in a dot, gives "?".
			if (dot < 0 || dot == path.length() - 1) return "?";
			String ext = path.substring(dot + 1).toUpperCase(Locale.ROOT);
			// Longer extensions are cut to five letters so the label fits the 32-pixel box;
			// "model.json" shows JSON.
			return ext.length() > 5 ? ext.substring(0, 5) : ext;
		}

		private void renderLinkButton(class_332 graphics, int mouseX, int mouseY) {
			int x = linkX(), y = linkY();
			// Hover is worked out again from the stored bounds and brightens both the border and
			// the fill.
			boolean over = isOverLink(mouseX, mouseY);
			graphics.method_25294(x - 1, y - 1, x + LINK_SIZE + 1, y + LINK_SIZE + 1,
					over ? 0xFFFFFFFF : COLOR_PREVIEW_BORDER);
			graphics.method_25294(x, y, x + LINK_SIZE, y + LINK_SIZE, over ? 0xFF3A5A80 : 0xFF2B3B50);
			graphics.method_25300(class_310.method_1551().field_1772, "⇄", x + LINK_SIZE / 2, y + 4, COLOR_TAG);
		}

		private void renderToggle(class_332 graphics, int x, int y, boolean enabled, boolean hovered) {
			int bg = enabled ? COLOR_ON : COLOR_OFF;
			// ホバー時は枠を白くする
			int border = hovered ? 0xFFFFFFFF : COLOR_PREVIEW_BORDER;
			graphics.method_25294(x - 1, y - 1, x + TOGGLE_WIDTH + 1, y + TOGGLE_HEIGHT + 1, border);
			graphics.method_25294(x, y, x + TOGGLE_WIDTH, y + TOGGLE_HEIGHT, bg);
			class_327 font = class_310.method_1551().field_1772;
			graphics.method_25300(font, enabled ? "ON" : "OFF", x + TOGGLE_WIDTH / 2, y + 4, 0xFFFFFFFF);
		}

	}
}
