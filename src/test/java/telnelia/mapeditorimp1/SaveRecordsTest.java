/*
 * Checks that field, empire and province records built by SaveFixture read back into Field, Empire
 * and Province byte for byte through getFullByte, and that editing calls change only the expected
 * bytes. Fields are also linked to neighbours to check rails, and Fieldtypes lookups are checked
 * against known terrain and resource combinations. Main.log is shared static state, so it is muted
 * once before any test runs.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import telnelia.mapeditorimp1.Enums.Expansion;
import telnelia.mapeditorimp1.Enums.GuiTerrainOverlay;
import telnelia.mapeditorimp1.Enums.GuiTerrainUnderlay;
import telnelia.mapeditorimp1.Enums.Resource;
import telnelia.mapeditorimp1.Enums.TerrainOverlay;
import telnelia.tools.Convert;
import telnelia.tools.Loggen;

/** The rules of the save's records that open, the editors and save rest on. */
public class SaveRecordsTest {

	@BeforeClass
	public static void quietLog() {
		// Mute level writes nothing, as the logger test shows, so the classes under test stay
		// silent.
		Main.log = new Loggen(Loggen.LOGLEVEL_MUT);
	}

	/**
	 * Starts from the fixture field at 0,0 and overwrites only the bytes the tests read: underlay
	 * at 0, coast at 1, expansion at 12, first resource at 17 and overlay at 19. Codes above 127
	 * wrap on the cast, so 0xFF is stored as -1.
	 */
	private static byte[] record(int underlay, int coast, int expansion, int resource1, int overlay) {
		byte[] f = SaveFixture.field(0, 0);
		f[0] = (byte) underlay;
		f[1] = (byte) coast;
		f[12] = (byte) expansion;
		f[17] = (byte) resource1;
		f[19] = (byte) overlay;
		return f;
	}

	@Test
	public void fieldRecordsComeBackAsTheyWereRead() {
		byte[] mine = record(2, 0, 0x20, 0x03, 0x08);
		byte[] farm = record(7, 0, 0x03, 0x11, 0x05);
		byte[] island = record(5, 3, 0, 0xFF, 0x00);
		byte[] mountain = record(3, 1, 0x10, 0x16, 0x09);
		Field hill = new Field(mine);
		// Expansion code 0x20 is read as L2 and 0x03 as L3.
		assertEquals(Expansion.L2, hill.getExpansion());
		assertEquals(Expansion.L3, new Field(farm).getExpansion());
		assertEquals(TerrainOverlay.OCEAN_ISLAND_LARGE, new Field(island).getTerrainOverlay());
		assertEquals(TerrainOverlay.MOUNTAIN_1, new Field(mountain).getTerrainOverlay());
		assertEquals(Resource.GOLD__, new Field(mountain).getResource1());
		// Every record, including the island's 0xFF no-resource code, must come back unchanged.
		for (byte[] r : new byte[][] { mine, farm, island, mountain })
			assertArrayEquals(r, new Field(r).getFullByte());
		// an unknown resource code is read as none and written as FF
		assertEquals(-1, new Field(record(0, 0, 0, 0x20, 0x01)).getFullByte()[17]);
	}

	@Test
	public void fieldtypesLookupsAndRailsNotAcrossOcean() {
		Fieldtypes types = new Fieldtypes();
		// A hill (underlay 2) with resource 0x03 and overlay 0x08 matches a type that allows L3,
		// but with resource 0x11 no type matches, so the lookup gives null.
		assertEquals(Expansion.L3, types.getFieldtype(new Field(record(2, 0, 0, 0x03, 0x08))).maxExpansion);
		assertNull("hill with grain", types.getFieldtype(new Field(record(2, 0, 0, 0x11, 0x08))));
		assertEquals(Resource.FISH__, types.getFieldtype(GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB2).resource1);
		assertEquals(TerrainOverlay.OCEAN_SANDBAR,
				types.getFieldtype(GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB2, Resource._EMPTY, Resource._EMPTY).terrain_over);

		Field land = new Field(SaveFixture.field(25, 15));
		Field east = new Field(SaveFixture.field(26, 15));
		Field sea = new Field(SaveFixture.field(0, 0));
		// Six neighbour slots; direction 1 on this field pairs with direction 4 on the neighbour,
		// and 4 with 1.
		land.setFieldsSurrounding(new Field[] { null, east, null, null, sea, null });
		// The first toggle sets the rail on both fields, and the second clears both.
		Fieldtypes.toggleRail(land, 1);
		assertTrue(land.isRail(1) && east.isRail(4));
		Fieldtypes.toggleRail(land, 1);
		assertFalse(land.isRail(1) || east.isRail(4));
		// Toward the ocean neighbour neither side gets a rail.
		Fieldtypes.toggleRail(land, 4);
		assertFalse(land.isRail(4) || sea.isRail(1));
		Fieldtypes.toggleRail(land, 0); // no neighbour at the map edge
		assertFalse(land.isRail(0));
	}

	@Test
	public void empireStationsAreAddedUpdatedAndRemovedAndADeadEmpireIsKept() {
		SaveFile savefile = new SaveFile(null);
		byte[] block = SaveFixture.empire("Aland", 0, true, 99, 1536);
		Empire empire = new Empire(block, savefile);
		assertEquals(99, empire.getMoney());
		assertArrayEquals(block, empire.getFullByte());
		// the station table starts at 254: count, 2 zero bytes, 8 bytes, then 76-byte records
		empire.modifyStation(1537, true, false);
		byte[] added = empire.getFullByte();
		assertEquals(block.length + 76, added.length);
		assertEquals(2, added[254]);
		// The second station record starts at 342, one 76-byte record after 266, and its station
		// number is in record bytes 8 and 9.
		assertEquals(1537, Convert.toInt(added[342 + 9], added[342 + 8]));
		assertEquals(1, added[342 + 65]);
		assertEquals(0, added[342 + 67]);
		// Calling again with an existing station number changes byte 67 in place and adds no
		// record.
		empire.modifyStation(1537, true, true);
		assertEquals(1, empire.getFullByte()[342 + 67]);
		// Removing 1536 shrinks the block by 76 bytes, lowers the count to 1 and moves 1537 up to
		// 266.
		empire.modifyStation(1536, false, false);
		byte[] removed = empire.getFullByte();
		assertEquals(block.length, removed.length);
		assertEquals(1, removed[254]);
		assertEquals(1537, Convert.toInt(removed[266 + 9], removed[266 + 8]));

		byte[] dead = SaveFixture.empire("Cland", 2, false, 0, -1);
		Empire deadEmpire = new Empire(dead, savefile);
		assertTrue(deadEmpire.isDeadLandButNotFullConquered());
		assertArrayEquals(dead, deadEmpire.getFullByte());
	}

	@Test
	public void provinceFortressLevelsAndNameLength() throws Exception {
		Province province = new Province(SaveFixture.province(0, "Nordmark", 1536), 0);
		Field city = new Field(SaveFixture.field(24, 14));
		province.setCity(city);
		// Level 3 also marks the city field as a fortress, while level 4 leaves the stored level
		// at 0 and clears the fortress.
		province.setStufeFestung(3);
		assertEquals(3, province.getStufe_festung());
		assertTrue(city.isFortress());
		province.setStufeFestung(4);
		assertEquals(0, province.getStufe_festung());
		assertFalse(city.isFortress());

		// The name length goes in byte 164 and the name follows at 165 with one byte per
		// character, so Ö is stored as 0xD6.
		province.setName("Öde");
		byte[] record = province.getFullByte();
		assertEquals(165 + 3, record.length);
		assertEquals(3, record[164]);
		assertEquals((byte) 0xD6, record[165]);
		assertEquals("Öde", province.getName());

		// A province with city -1 and an empty name must also round-trip unchanged.
		byte[] noCity = SaveFixture.province(-1, "", 0);
		assertArrayEquals(noCity, new Province(noCity, 5).getFullByte());
	}
}
