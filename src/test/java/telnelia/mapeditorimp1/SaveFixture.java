package telnelia.mapeditorimp1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * Writes a small synthetic save in the layout of shared/save-layout.md: ocean with a block of land
 * (rows 10-19, columns 20-39) split into province 0 (nation 0, city at 24x14, a coal hill at 22x12,
 * a coast field at 20x10 and one on the map's west edge at 0x12) and province 1 (nation 1, capital at 34x14, its west edge a border),
 * two living empires (Aland, Bland with a station on 24x14), five dead ones and 16 lands. The
 * unknown blocks are filled with values that no search pattern can match.
 */
public class SaveFixture {
	public static final String[] EMPIRES = { "Aland", "Bland", "Cland", "Dland", "Eland", "Fland", "Gland" };
	public static final int MONEY = 12345;

	public static byte[] build() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filler(out, 6528);
		out.writeBytes(pad("Aland", 20));
		filler(out, 16);
		out.write(0); out.write(0); // turn 0
		filler(out, 135);
		for (int i = 0; i < 23; i++) {
			byte[] name = name(i).getBytes();
			out.write(name.length);
			out.writeBytes(name);
		}
		filler(out, 5);
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 108; x++)
				out.writeBytes(field(x, y));
		out.writeBytes(province(0, "Nordmark", 14 * 108 + 24));
		out.writeBytes(province(1, "Suedland", 14 * 108 + 34));
		for (int p = 2; p < 384; p++)
			out.writeBytes(province(-1, "", 0));
		filler(out, 9);
		for (int i = 0; i < 7; i++) {
			byte[] block = empire(name(i), i, i < 2, MONEY + i, i == 0 ? 14 * 108 + 24 : -1);
			out.writeBytes(block);
		}
		for (int i = 7; i < 23; i++) {
			byte[] block = nameTwice(name(i));
			out.writeBytes(block);
			filler(out, 20);
		}
		filler(out, 437);
		return out.toByteArray();
	}

	public static File write(File dir, String fileName) throws Exception {
		File file = new File(dir, fileName);
		Files.write(file.toPath(), build());
		return file;
	}

	private static String name(int i) {
		return i < 7 ? EMPIRES[i] : "Hessen" + (char) ('a' + i);
	}

	/** 36-byte field record, see the class comment for the map. */
	public static byte[] field(int x, int y) {
		byte[] f = new byte[36];
		boolean land = y >= 10 && y < 20 && x >= 20 && x < 40 || x == 0 && y == 12;
		int province = x < 30 ? 0 : 1;
		f[0] = 5; // ocean
		f[17] = -1; f[18] = -1; // no resources
		f[20] = -1; f[21] = -1; // no province
		if (land) {
			f[0] = 0; f[19] = 1; // gras, clear
			f[3] = (byte) province; f[4] = (byte) province;
			f[20] = (byte) province; f[21] = 0;
			if (x == 30) { f[7] = 0x10; f[8] = 0x10; } // border to the west
			if (x == 22 && y == 12) { f[0] = 2; f[19] = 8; f[17] = 3; f[12] = 0x10; } // hill, coal, mine level 1
			if (x == 24 && y == 14) { f[28] = 0x12; } // city with railway station
			if (x == 34 && y == 14) { f[28] = 0x03; } // capital
		}
		f[22] = -1; f[24] = -1; f[26] = -1; f[27] = -1;
		return f;
	}

	/** Province record; a negative nation has no city. */
	public static byte[] province(int nation, String name, int cityField) {
		byte[] p = new byte[165 + name.length()];
		p[0] = (byte) nation;
		p[1] = (byte) nation;
		p[4] = (byte) (nation < 0 ? -1 : cityField);
		p[5] = (byte) (nation < 0 ? -1 : cityField >> 8);
		p[6] = (byte) 0xE7; p[7] = 3; // not connected: 999
		p[132] = 2; // textile
		p[138] = 1; // steel
		p[164] = (byte) name.length();
		System.arraycopy(name.getBytes(), 0, p, 165, name.length());
		return p;
	}

	/** Empire block; alive with money, a storehouse (COTTON = 7) and at most one station. */
	public static byte[] empire(String name, int nation, boolean alive, int money, int stationField) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] head = nameTwice(name);
		out.writeBytes(head);
		out.write(nation);
		if (!alive) {
			filler(out, 30);
			return out.toByteArray();
		}
		out.write(0); out.write(-1); out.write(-1);
		filler(out, 62);
		for (int i = 0; i < 4; i++) out.write(money >> (8 * i));
		filler(out, 10);
		byte[] storehouse = new byte[46];
		storehouse[1] = 7;
		out.writeBytes(storehouse);
		filler(out, 14);
		byte[] marks = { 3, -25, 3, -25, 3, -25 };
		out.writeBytes(marks);
		filler(out, 10);
		byte[] beforeStations = { 9, 0, 11, 0, 14, 0, 1 };
		out.writeBytes(beforeStations);
		filler(out, 5);
		out.writeBytes(beforeStations);
		filler(out, 67);
		int count = stationField < 0 ? 0 : 1;
		out.write(count); out.write(0); out.write(0); out.write(0);
		filler(out, 8);
		if (count == 1) {
			byte[] station = new byte[76];
			station[8] = (byte) stationField;
			station[9] = (byte) (stationField >> 8);
			station[16] = (byte) nation;
			station[67] = 1;
			out.writeBytes(station);
		}
		filler(out, 8);
		return out.toByteArray();
	}

	private static byte[] nameTwice(String name) {
		byte[] b = name.getBytes();
		byte[] head = new byte[2 * b.length + 2];
		head[0] = (byte) b.length;
		System.arraycopy(b, 0, head, 1, b.length);
		head[b.length + 1] = (byte) b.length;
		System.arraycopy(b, 0, head, b.length + 2, b.length);
		return head;
	}

	private static byte[] pad(String s, int len) {
		byte[] b = new byte[len];
		System.arraycopy(s.getBytes(), 0, b, 0, s.length());
		return b;
	}

	/** Values 1..100: never 0xFF, never 24 and never a letter above 'd', so nothing is found in them. */
	private static void filler(ByteArrayOutputStream out, int len) {
		for (int i = 0; i < len; i++)
			out.write(i * 37 % 100 + 1);
	}
}
