/*
 * One province record of a save file, decoded from a fixed byte layout and written back in the
 * same order by getFullByte. The constructor reads single-byte fields at offsets 0–3 and two-byte
 * values through Convert.toInt. It keeps the blocks it does not interpret as raw bytes and ends
 * with a length-prefixed name at offset 164. Links to the city Field, Land and Empire are set
 * afterwards through setters and are not part of the bytes. Of the stored values, only nation,
 * name, fortress level and connection turn have setters.
 */
package telnelia.mapeditorimp1;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import telnelia.tools.Convert;

public class Province {
	private byte nation;

	private byte nation_original;

	private byte building;

	private byte fortressLevel;

	private int fieldNrOfCity;

	private int provinceId;

	private int turn_connected;

	/**
	 * Raw bytes of record offsets 8 to 131, written back unchanged.
	 */
	private byte[] unknown;
	public static int minU04 = 9999;
	public static int maxU04 = 0;
	public static int minU05 = 9999;
	public static int maxU05 = 0;


	private int ressTextil;
	private int ressLumber;
	private byte u136;
	private byte u137;	
	private int resSteel;
	private int resFuel;
	private int resClothes;
	private int resFurniture;
	private int resTools;

	/**
	 * Raw bytes of record offsets 148 to 163, written back unchanged.
	 */
	private byte[] unknown2;



	private byte name_len;

	private byte[] name;

	private Field city;

	private Land land;

	private Empire empire;

	/**
	 * fullbyte must hold at least 165 bytes plus the name length. provinceId is not read from the
	 * bytes; the caller supplies it.
	 */
	public Province(byte[] fullbyte, int provinceId) throws UnsupportedEncodingException {
		nation = fullbyte[0];
		nation_original = fullbyte[1];
		building = fullbyte[2];
		fortressLevel = fullbyte[3];
		// A negative nation byte means the city field number is not read and -1 is stored instead.
		if (nation >= 0) {
			fieldNrOfCity = Convert.toInt(fullbyte[5], fullbyte[4]);
		} else {
			fieldNrOfCity = -1;
		}
		turn_connected = Convert.toInt(fullbyte[7], fullbyte[6]);
		// Copies 124 bytes starting at 8, so the next value begins at 8 + 124 = 132.
		unknown = Convert.subBytes(fullbyte, 8, 124 );
		// unknown[1] is record offset 9; a nonzero value is only logged.
		if (unknown[1] != 0) {
			Main.log.logDebug("Province.Province(): u09 " + unknown[1]);
		}


		ressTextil = Convert.toInt(fullbyte[133], fullbyte[132]);
		ressLumber = Convert.toInt(fullbyte[135], fullbyte[134]);


		u136 = fullbyte[136];
		u137 = fullbyte[137];
		resSteel = Convert.toInt(fullbyte[139], fullbyte[138]);
		resFuel = Convert.toInt(fullbyte[141], fullbyte[140]);
		resClothes = Convert.toInt(fullbyte[143], fullbyte[142]);
		resFurniture = Convert.toInt(fullbyte[145], fullbyte[144]);
		resTools = Convert.toInt(fullbyte[147], fullbyte[146]);




		// 16 bytes starting at 148 end at 163, so the name length sits at 164 and the name text
		// follows it.
		unknown2 = Convert.subBytes(fullbyte, 148, 16 );

		name_len = fullbyte[164];
		name = Convert.subBytes(fullbyte, 165, name_len);
		this.provinceId = provinceId;
	}

	/**
	 * Follows the constructor's order value by value, so an unchanged province yields the same
	 * layout. Every two-byte value goes through Convert.toBytes with the same arguments.
	 */
	public final byte[] getFullByte() {
		ArrayList<Byte> blist = new ArrayList<Byte>();
		blist.add(Byte.valueOf(nation));
		blist.add(Byte.valueOf(nation_original));
		blist.add(Byte.valueOf(building));
		blist.add(Byte.valueOf(fortressLevel));
		blist.addAll(Convert.toBytes(fieldNrOfCity, 2, true));
		blist.addAll(Convert.toBytes(turn_connected, 2, true));
		Convert.addBytes(blist, unknown);
		blist.addAll(Convert.toBytes(ressTextil, 2, true));
		blist.addAll(Convert.toBytes(ressLumber, 2, true));
		blist.add(u136);
		blist.add(u137);
		blist.addAll(Convert.toBytes(resSteel, 2, true));
		blist.addAll(Convert.toBytes(resFuel, 2, true));
		blist.addAll(Convert.toBytes(resClothes, 2, true));
		blist.addAll(Convert.toBytes(resFurniture, 2, true));
		blist.addAll(Convert.toBytes(resTools, 2, true));
		Convert.addBytes(blist, unknown2);
		blist.add(name_len);
		Convert.addBytes(blist, name);
		return Convert.toBytes(blist);
	}

	private void checkNotValue(byte[] fullByte, byte notThisValue, int pos) {
		if (fullByte[pos] != notThisValue) {
			Main.log.logInfo("Province.checkNotValue(): Pos " + pos + " is Value "
					+ Convert.toHexString(fullByte[pos]));

		}
	}

	public final Land getLand() {
		return land;
	}

	public final Empire getEmpire() {
		return empire;
	}

	public final void setEmpire(Empire empire) {
		this.empire = empire;
	}

	public final void setLand(Land land) {
		this.land = land;
	}

	public Field getCity() {
		return city;
	}

	public final void setCity(Field city) {
		this.city = city;
	}

	public final byte getNation() {
		return nation;
	}

	public final void setNation(byte nation) {
		this.nation = nation;
	}

	public final String getName() {
		return Convert.textISOtoUTF8_force(name);
	}

	public final void setName(String name) {
		try {
			// Stored as ISO-8859-1, one byte per character, and name_len follows the new byte
			// count. If encoding fails, the old bytes stay and name_len is recomputed from them.
			this.name = name.getBytes("8859_1");
		} catch (Exception e) {
			Main.log.logError(e);
		}
		this.name_len = (byte) this.name.length;
	}

	public final byte getStufe_festung() {
		return fortressLevel;
	}

	/**
	 * Levels 1 to 3 are kept and mark the city as a fortress; any other value, e.g. 5 or 0, stores
	 * 0 and clears the mark. city must be set first, because both branches use it.
	 */
	public void setStufeFestung(int stufe_festung) {
		if (1 <= stufe_festung && 3 >= stufe_festung) {
			this.fortressLevel = (byte) stufe_festung;
			city.setFortress(true);
		} else {
			this.fortressLevel = 0;
			city.setFortress(false);
		}
	}

	/**
	 * true stores 1 in turn_connected and false stores 999; getFullByte writes that value back at
	 * offsets 6–7.
	 */
	public void setAnschlussCity(boolean anschluss, int runde) {
		if (anschluss) {
			turn_connected = 1;
		} else {
			turn_connected = 999;
		}
	}

	public int getResTextil() {
		return ressTextil;
	}

	public int getResLumber() {
		return ressLumber;
	}

	public int getResSteel() {
		return resSteel;
	}

	public int getResFuel() {
		return resFuel;
	}

	public int getResClothes() {
		return resClothes;
	}

	public int getResFurniture() {
		return resFurniture;
	}

	public int getResTools() {
		return resTools;
	}

	public int getProvinceNumber() {
		return provinceId;
	}


}
