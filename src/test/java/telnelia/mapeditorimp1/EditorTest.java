/*
 * Drives one editor instance through its menus and windows. The editor is started once for the
 * class, and before each test the synthetic save is rewritten and reopened, so each test sees the
 * fixture's map, provinces and empires. Checks read the model through the save file, and the
 * screen through the view's zoomed image or a fresh paint. Pixel positions are worked out from the
 * field length that zoom() reports.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static telnelia.mapeditorimp1.Editor.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import telnelia.gui.JPlusMinusField;

/** The jobs of the editor's windows, worked as a user does; each test starts from a fresh save. */
public class EditorTest {
	private static final int LAND = 0xFF7CB342;
	private static final int OCEAN = 0xFF1E5AA8;
	private static final int WHITE = 0xFFFFFFFF;
	private static Mapeditor me;

	@BeforeClass
	public static void startEditor() throws Exception {
		me = start();
	}

	@Before
	public void openFreshSave() throws Exception {
		// Rewrites test.imp and opens it again, which undoes the edits and saves of the previous
		// test.
		reopen();
	}

	/**
	 * Scans the w by h rectangle from x0, y0 for an exact ARGB match; the rectangle must lie
	 * inside the image, or getRGB throws.
	 */
	private static boolean hasPixel(BufferedImage img, int rgb, int x0, int y0, int w, int h) {
		for (int x = x0; x < x0 + w; x++)
			for (int y = y0; y < y0 + h; y++)
				if (img.getRGB(x, y) == rgb)
					return true;
		return false;
	}

	/**
	 * Paints on the EDT into a new image, which catches what paint draws now, such as the marking
	 * frame, rather than the view's stored zoomed image.
	 */
	private static BufferedImage paint(java.awt.Component c) throws Exception {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		onEdt(() -> c.paint(img.createGraphics()));
		return img;
	}

	private static Empire empire(int i) {
		return me.getSavefile().getEmpires().get(i);
	}

	@Test
	public void startLabelsTheMenusInTheConfiguredLanguage() {
		MapeditorMenuBar menu = menu();
		assertEquals("Datei", menu.getMenu(0).getText());
		assertEquals("Öffnen", menu.oeffnen.getText());
		assertEquals("Reiche", menu.empire.getText());
		assertTrue(Arrays.asList(menu.getMenu(0).getMenuComponents()).contains(menu.sich_un));
		assertTrue(Arrays.asList(menu.getMenu(2).getMenuComponents()).contains(menu.analyse));
		assertTrue(me.getTitle().endsWith(": test.imp"));
		// Two languages are listed, and only the current one, Deutsch, is disabled.
		assertEquals(2, menu.langList.getItemCount());
		for (int i = 0; i < 2; i++) {
			JMenuItem item = menu.langList.getItem(i);
			assertTrue(Arrays.asList("Deutsch", "English").contains(item.getText()));
			assertEquals(!item.getText().equals("Deutsch"), item.isEnabled());
		}
	}

	@Test
	public void openDrawsTheMapAndEnablesTheFileMenus() throws Exception {
		File second = SaveFixture.write(dir, "zwei.imp");
		choose(clickToChooser(menu().oeffnen), second);
		assertTrue(me.getTitle().endsWith(": zwei.imp"));
		assertTrue(menu().sichern.isEnabled() && menu().sich_un.isEnabled());
		BufferedImage map = view().getZoomedImage();
		int l = zoom();
		// Row 17 is odd and drawn half a field to the right, hence the extra l / 2. Field 27,17
		// lies in the fixture's land block and field 5,4 in the ocean.
		assertEquals(LAND, map.getRGB(27 * l + l / 2 + 2, 17 * l + 2));
		assertEquals(OCEAN, map.getRGB(5 * l + 2, 4 * l + 2));
		// The name of province 0 is expected as white pixels in the upper half of field 24 on row
		// 15.
		assertTrue("province name", hasPixel(map, WHITE, 24 * l, 15 * l, l, l / 2));
		assertTrue(Main.getRiverImage(26) != null && Main.getRiverImage(27) == null && Main.getRiverImage(43) != null);
		click(menu().feld);
		assertSame(field(view().getMarkedX(), view().getMarkedY()), Frame_Field.getInstance(me).getField());
	}

	@Test
	public void clickAndCtrlArrowsMarkAField() throws Exception {
		click(menu().feld);
		clickField(25, 15);
		assertEquals(25, view().getMarkedX());
		assertEquals(15, view().getMarkedY());
		ctrlKey(KeyEvent.VK_RIGHT);
		ctrlKey(KeyEvent.VK_DOWN);
		assertEquals(26, view().getMarkedX());
		assertEquals(16, view().getMarkedY());
		// Up and then two lefts from 26,16 land on 24,15, and the open field window follows the
		// marking.
		ctrlKey(KeyEvent.VK_UP);
		ctrlKey(KeyEvent.VK_LEFT);
		ctrlKey(KeyEvent.VK_LEFT);
		assertEquals(24, view().getMarkedX());
		assertEquals(15, view().getMarkedY());
		assertSame(field(24, 15), Frame_Field.getInstance(me).getField());
		// The map is centred: 108 fields of 12 pixels plus 6 for the shifted odd rows. On row 15,
		// field 24 starts 6 pixels further right, where the white frame is drawn.
		int left = (view().getWidth() - (12 * 108 + 6)) / 2;
		assertEquals("white frame", WHITE, paint(view()).getRGB(left + 24 * 12 + 6, 15 * 12 + 5));
	}

	@Test
	public void wheelZoomsBetween64And12() throws Exception {
		for (int i = 0; i < 12; i++)
			wheel(-1);
		assertEquals(64, zoom());
		// Ten notches go from 64 down to 12 and the eleventh stays there; the same holds going
		// back up. Each level is checked on the land field 27,17.
		int[] out = { 56, 48, 40, 36, 32, 28, 24, 20, 16, 12, 12 };
		int[] in = { 16, 20, 24, 28, 32, 36, 40, 48, 56, 64, 64 };
		for (int[] steps : new int[][] { out, in }) {
			for (int l : steps) {
				wheel(steps == out ? 1 : -1);
				assertEquals(l, zoom());
				assertEquals(LAND, view().getZoomedImage().getRGB(27 * l + l / 2 + 1, 17 * l + 1));
			}
		}
	}

	@Test
	public void viewItemsSwitchNamesAndBordersOnMapAndMinimap() throws Exception {
		// Marking 30,12 also leaves the view at 12 pixels, the length the pixel positions below
		// use.
		clickField(30, 12);
		click(menu().feld);
		MiniMap miniMap = find(Frame_Field.getInstance(me).getContentPane(), MiniMap.class).get(0);
		int outer = Color.decode(Main.cfg_color_nation_outer.get(1)).getRGB();
		int inter = Color.decode(Main.cfg_color_nation_inter.get(1)).getRGB();

		// The province name shows white in the two-field strip at 24,15 until the names item
		// switches it off.
		assertTrue(hasPixel(view().getZoomedImage(), WHITE, 24 * 12, 15 * 12, 24, 12));
		click(menu().pname__);
		assertFalse(hasPixel(view().getZoomedImage(), WHITE, 24 * 12, 15 * 12, 24, 12));
		click(menu().pname__);

		click(menu().nborder);
		// The fixture gives field 30 a border to the west, so the national border appears one
		// pixel inside the left edge of 30,12 and disappears when the item is switched off.
		assertEquals(outer, view().getZoomedImage().getRGB(30 * 12 + 1, 12 * 12 + 5));
		assertEquals(outer, paint(miniMap).getRGB(65, 70));
		click(menu().nborder);
		assertEquals(LAND, view().getZoomedImage().getRGB(30 * 12 + 1, 12 * 12 + 5));
		assertEquals(LAND, paint(miniMap).getRGB(65, 70));

		click(menu().pborder);
		// The province border is expected on the edge pixel itself, while the mini map keeps land
		// one pixel further in.
		assertEquals(inter, view().getZoomedImage().getRGB(30 * 12, 12 * 12 + 5));
		assertEquals(inter, paint(miniMap).getRGB(64, 70));
		assertEquals(LAND, paint(miniMap).getRGB(65, 70));
		click(menu().pborder);
	}

	@Test
	public void fieldEditorChangesTerrainMinesExpansionStationHarbourAndRail() throws Exception {
		// Opening the field window after the marking makes it edit 21,11; later clickField calls
		// switch it to other fields while it stays open.
		clickField(21, 11);
		click(menu().feld);
		Container pane = Frame_Field.getInstance(me).getContentPane();
		click(find(pane, JRadioButton.class, "Wald"));
		assertEquals(Enums.TerrainUnderlay.FOREST, field(21, 11).getTerrainUnderlay());
		click(find(pane, JRadioButton.class, "Buschwald"));
		assertEquals(Enums.TerrainOverlay.SCRUB, field(21, 11).getTerrainOverlay());

		// the coal hill gets iron too, which starts its expansion again at 0 of 3
		clickField(22, 12);
		click(find(pane, JCheckBox.class, "Eisen"));
		assertEquals(Enums.Resource.COAL__, field(22, 12).getResource1());
		assertEquals(Enums.Resource.IRON__, field(22, 12).getResource2());
		// The first plus-minus field in the pane is the expansion. Three steps reach L3, and its
		// plus button is then disabled.
		AbstractButton plus = (AbstractButton) find(pane, JPlusMinusField.class).get(0).getPlus();
		for (int i = 0; i < 3; i++)
			click(plus);
		assertEquals(Enums.Expansion.L3, field(22, 12).getExpansion());
		assertFalse(plus.isEnabled());

		// Aland's block holds the fixture's only station, a 76-byte record, so its length tracks
		// stations as they are removed and added.
		int aland = empire(0).getFullByte().length;
		clickField(24, 14);
		click(find(pane, JCheckBox.class, "Bahnhof"));
		assertFalse(field(24, 14).isRailwayStation());
		assertEquals("station removed", aland - 76, empire(0).getFullByte().length);
		clickField(20, 11);
		// A harbour on 20,11, at the west edge of the land block, brings one station record back,
		// so the length returns to its first value.
		click(find(pane, JCheckBox.class, "Hafen"));
		assertTrue(field(20, 11).isHabor());
		assertEquals("station added", aland, empire(0).getFullByte().length);

		clickField(25, 15);
		MiniMap miniMap = find(pane, MiniMap.class).get(0);
		// A click at 150, 90 on the mini map is expected to lay rail from 25,15 to its east
		// neighbour: bit 1 on 25,15 and bit 4 on 26,15.
		onEdt(() -> miniMap.dispatchEvent(new MouseEvent(miniMap, MouseEvent.MOUSE_CLICKED, 0, 0, 150, 90, 1, false)));
		assertTrue(field(25, 15).isRail(1));
		assertTrue(field(26, 15).isRail(4));

		// on the map's west edge, where three neighbours are missing
		clickField(0, 12);
		click(find(pane, JCheckBox.class, "Hafen"));
		click(find(pane, JCheckBox.class, "Bahnhof"));
		assertTrue(field(0, 12).isHabor() && field(0, 12).isRailwayStation());
		// Harbour and station on the edge field together add just one more 76-byte record.
		assertEquals("edge station added", aland + 76, empire(0).getFullByte().length);
		click(find(pane, JRadioButton.class, "Wald"));
		assertEquals(Enums.TerrainUnderlay.FOREST, field(0, 12).getTerrainUnderlay());
	}

	@Test
	public void provinceEditorRenamesAndSetsTheFortress() throws Exception {
		clickField(24, 14);
		click(menu().provinz);
		Container pane = Frame_Province.getInstance(me).getContentPane();
		JTextField name = find(pane, JTextField.class).get(0);
		JButton ok = find(pane, JButton.class, "OK");
		onEdt(() -> name.setText("Neumark"));
		click(ok);
		assertEquals("Neumark", field(24, 14).getProvince().getName());

		// Three plus steps take the fortress to its highest level; isFortress is true at 3 and
		// false again at 0.
		JPlusMinusField fortress = find(pane, JPlusMinusField.class).get(0);
		for (int i = 0; i < 3; i++)
			click((AbstractButton) fortress.getPlus());
		assertEquals(3, field(24, 14).getProvince().getStufe_festung());
		assertTrue(field(24, 14).isFortress());
		assertFalse(((AbstractButton) fortress.getPlus()).isEnabled());
		for (int i = 0; i < 3; i++)
			click((AbstractButton) fortress.getMinus());
		assertEquals(0, field(24, 14).getProvince().getStufe_festung());
		assertFalse(field(24, 14).isFortress());

		// Ocean 5,5 has no province, so the window shows Ozean and locks both the name field and
		// OK.
		clickField(5, 5);
		assertEquals("Ozean", name.getText());
		assertFalse(name.isEditable() || ok.isEnabled());
	}

	@Test
	public void turnStepsAndTakesTheSeason() throws Exception {
		click(menu().runden_);
		Container pane = Frame_Turn.getInstance(me).getContentPane();
		JTextField year = find(pane, JTextField.class).get(0);
		// The fixture's turn is 0, so stepping back leaves it at 0, shown as year 1815.
		click(find(pane, JButton.class, "<"));
		assertEquals(0, me.getSavefile().getTurn());
		assertEquals("1815", year.getText());
		@SuppressWarnings("unchecked")
		JComboBox<String> season = find(pane, JComboBox.class).get(0);
		// Picking the fourth season sets turn 3 directly. One step forward gives turn 4, which is
		// year 1816 with the first season again, so a year has four turns.
		onEdt(() -> season.setSelectedIndex(3));
		assertEquals(3, me.getSavefile().getTurn());
		click(find(pane, JButton.class, ">"));
		assertEquals(4, me.getSavefile().getTurn());
		assertEquals("1816", year.getText());
		assertEquals(0, season.getSelectedIndex());
	}

	@Test
	public void empireConfirmWritesMoneyAndStorehouseBack() throws Exception {
		click(menu().empire);
		Container pane = Frame_Empire.getInstance(me).getContentPane();
		// row by row: money of Aland and Bland, an empty row, then cotton
		List<JFormattedTextField> numbers = find(pane, JFormattedTextField.class);
		assertEquals(SaveFixture.MONEY, numbers.get(0).getValue());
		assertEquals(7, numbers.get(3).getValue());
		// Values typed into the fields reach the save only when Übernehmen is clicked.
		onEdt(() -> {
			numbers.get(0).setValue(500);
			numbers.get(3).setValue(42);
		});
		click(find(pane, JButton.class, "Übernehmen"));
		assertEquals(500, empire(0).getMoney());
		assertEquals(42, empire(1).getStorehouse().getNumberOf(Enums.Resource.COTTON));
	}

	@Test
	public void saveWritesTheFileBackByteForByte() throws Exception {
		click(menu().sichern);
		byte[] original = SaveFixture.build();
		assertArrayEquals(original, Files.readAllBytes(save.toPath()));
		click(menu().runden_);
		click(find(Frame_Turn.getInstance(me).getContentPane(), JButton.class, ">"));
		click(menu().sichern);
		// Offset 6564 is the first turn byte: 6528 filler bytes, the 20-byte name and 16 more
		// filler bytes come before it. One step forward from turn 0 sets it to 1.
		original[6564] = 1;
		assertArrayEquals(original, Files.readAllBytes(save.toPath()));
	}

	@Test
	public void saveAsExportsPngAtTheZoomOrWritesTheSave() throws Exception {
		// Eleven notches out reach the 12-pixel minimum. The image is then 108 fields of 12 pixels
		// wide, plus the 6-pixel odd-row shift, and 60 rows high.
		for (int i = 0; i < 11; i++)
			wheel(1);
		JFileChooser chooser = clickToChooser(menu().sich_as);
		onEdt(() -> chooser.setFileFilter(Main.filterPng));
		// The name is given without an extension; the chosen filter decides whether karte.png or,
		// below, kopie.imp is written.
		choose(chooser, new File(dir, "karte"));
		BufferedImage png = ImageIO.read(new File(dir, "karte.png"));
		assertEquals(108 * 12 + 6, png.getWidth());
		assertEquals(60 * 12, png.getHeight());
		assertEquals(LAND, png.getRGB(25 * 12 + 7, 15 * 12 + 1));

		JFileChooser imp = clickToChooser(menu().sich_as);
		onEdt(() -> imp.setFileFilter(Main.filterImp));
		choose(imp, new File(dir, "kopie"));
		assertArrayEquals(SaveFixture.build(), Files.readAllBytes(new File(dir, "kopie.imp").toPath()));
	}

	@Test
	public void saveUnknownDataWritesTheSixBlocks() throws Exception {
		click(menu().sich_un);
		// The six lengths are the six filler blocks of SaveFixture.build, in file order; the first
		// block is everything before the empire name.
		int[] sizes = { 6528, 16, 135, 5, 9, 437 };
		for (int i = 0; i < 6; i++)
			assertEquals(sizes[i], new File(dir, "test.imp_" + i + ".part.imp").length());
		byte[] first = Files.readAllBytes(new File(dir, "test.imp_0.part.imp").toPath());
		assertArrayEquals(Arrays.copyOf(SaveFixture.build(), 6528), first);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void analysePrintsChosenBytesAndMarksFieldsWithTheBit() throws Exception {
		for (int i = 0; i < 11; i++)
			wheel(-1);
		click(menu().analyse);
		List<JComboBox> boxes = find(Frame_Analyse.getInstance(me).getContentPane(), JComboBox.class);
		int[] chosen = { 0, 1, 2, 6 }; // byte, bit, first field value, first province value
		try {
			// underlay byte, bit 0: set on ocean (5), clear on gras (0); field byte: underlay; province byte: nation
			onEdt(() -> {
				for (int box : chosen)
					boxes.get(box).setSelectedIndex(1);
			});
			BufferedImage map = view().getZoomedImage();
			assertEquals("ocean marked", WHITE, map.getRGB(4 * 64, 4 * 64 + 30));
			assertEquals("gras not marked", LAND, map.getRGB(26 * 64, 14 * 64 + 30));
			assertTrue("field byte", hasPixel(map, WHITE, 26 * 64, 14 * 64, 32, 12));
			assertFalse(hasPixel(map, WHITE, 26 * 64, 14 * 64 + 12, 32, 12));
			assertTrue("province byte", hasPixel(map, WHITE, 24 * 64, 14 * 64 + 12, 32, 12));
		} finally {
			onEdt(() -> {
				for (int box : chosen)
					boxes.get(box).setSelectedIndex(0);
			});
		}
		// With the choices back at their first entries, no white marks remain in the checked part
		// of field 24,14.
		assertFalse(hasPixel(view().getZoomedImage(), WHITE, 24 * 64, 14 * 64, 32, 24));
	}

	@Test
	public void languageRelabelsMenusAndOpenWindows() throws Exception {
		// The turn window is opened first, so that its title is relabelled too.
		click(menu().runden_);
		JMenuItem english = find(menu().langList.getPopupMenu(), JMenuItem.class, "English");
		JMenuItem deutsch = find(menu().langList.getPopupMenu(), JMenuItem.class, "Deutsch");
		click(english);
		assertEquals("File", menu().getMenu(0).getText());
		assertEquals("Save as", menu().sich_as.getText());
		assertEquals("Turn", Frame_Turn.getInstance(me).getTitle());
		assertFalse(english.isEnabled());
		click(deutsch);
		assertEquals("Datei", menu().getMenu(0).getText());
		assertEquals("Runde", Frame_Turn.getInstance(me).getTitle());
		assertTrue(english.isEnabled() && !deutsch.isEnabled());
	}

	@Test
	public void aboutShowsVersion08() throws Exception {
		click(menu().about);
		Frame_About about = Frame_About.getInstance(me);
		assertTrue(about.isVisible());
		assertTrue(find(about.getContentPane(), JLabel.class).get(0).getText().contains("Version 0.8"));
	}
}
