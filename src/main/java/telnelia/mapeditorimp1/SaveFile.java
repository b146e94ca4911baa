/*
 * Parses a binary save file into fields, provinces, empires and other countries, keeps every byte
 * range it does not interpret, and writes everything back in file order. open() reads the turn and
 * 23 country names at fixed offsets, then locates each country block by searching for its name
 * pattern. It finds the field grid by a byte signature, reads 36-byte field records and
 * variable-length province records, then links fields to neighbours and provinces, and provinces
 * to empires. save() rebuilds the file from these objects and the six kept blocks, so open() must
 * succeed first.
 */
package telnelia.mapeditorimp1;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import telnelia.tools.Convert;
import telnelia.tools.Search;

public class SaveFile
{
	// benötigt zum bestimmen der umliegenden Felder
	public static final int POS_NW = 5;
	/**
	 * Indexes into the six-entry neighbour array built by calcFieldsSurrounding, running clockwise
	 * from NE at 0 to NW at 5.
	 */
	public static final int POS__W = 4;
	public static final int POS_SW = 3;
	public static final int POS_SE = 2;
	public static final int POS__E = 1;
	public static final int POS_NE = 0;

	/**
	 * Static, so each new SaveFile replaces the instance that getFieldtypes() returns to every
	 * caller; it is null if constructing it threw.
	 */
	private        static Fieldtypes        fieldtypes;

	private        File                     file;
	private        byte[]                   fileContent;  // ursprünglicher Inhalt
	private        ArrayList<Byte>          fileContentNeu;
	/**
	 * open() fills six blocks in the order save() writes them back; their bytes are copied through
	 * unchanged.
	 */
	private        ArrayList<ArrayList<Byte>>
	                                        unknownData;  // [0] bis 6528 [1] ab 6548 [2] ab 6566 [3] nach den Landnamen [4] nach den Provinzen [5] nach den Ländern
	private        int                      fileLength;
	private        int                      runde;
	private        boolean                  isSzenario;
	private        int                      start_feld;
	                
	/**
	 * open() fills this in place, row y first and then column x, the same order in which save()
	 * writes it.
	 */
	public         Field[][]                field = new Field[Main.map_fieldsY][Main.map_fieldsX];
	private        ArrayList<Province>      provinces = new ArrayList<Province>(Main.count_provinces);
	private        ArrayList<Empire>        empires;
	private        ArrayList<Empire>        empiresAlive;
	public         ArrayList<Land>          land;
	/**
	 * One list per name pattern, in name order, holding the offsets returned by Search.search;
	 * only the first hit of each list is used.
	 */
	private        ArrayList<Integer>[]     landflags;    // gefundene Positionen der Landnamen-Muster
	private        byte[][]                 landname_byte;
	/**
	 * Each pattern is the length byte, the name, the length byte again and the name again. A
	 * 3-byte name ABC gives [3,A,B,C,3,A,B,C], which is 2*3+2 = 8 bytes.
	 */
	private        byte[][]                 landname_byte_pattern;
	private        int                      posNachLandname;
	private        byte[]                   spieler_land_byte;
	private        String                   spieler_land;

	
	/**
	 * open() runs even when building Fieldtypes failed.
	 */
	public SaveFile(File file)
	{
		try
		{
			fieldtypes = new Fieldtypes();
		}
		catch (Exception e)
		{
			fieldtypes = null;
			Main.log.logError(e);
		}
		open(file);
	}

	public final int getTurn()
	{
		return runde;
	}

	/**
	 * Returns null for any coordinate outside the map instead of throwing, which lets
	 * calcFieldsSurrounding ask for neighbours past the border.
	 */
	public final Field getField(int y, int x)
	{
		Field fi_return = null;
		if(!(y < 0 || x < 0 || Main.map_fieldsY <= y || Main.map_fieldsX <= x))
		{
			fi_return = field[y][x];
		}
		return fi_return;
	}
	
	public static final Fieldtypes getFieldtypes()
	{
		return fieldtypes;
	}

	public final boolean isSzenario()
	{
		return isSzenario;
	}


	public final void setTurn(int turn)
	{
		runde = turn;
	}

	public final void setField(Field[][] field)
	{
		this.field = field;
	}


	/**
	 * Empties the lists before reading so an earlier file's objects do not mix in. Any exception
	 * is caught and logged, leaving whatever was parsed up to that point.
	 */
	public void open(File f)
	{
		long start = System.nanoTime();
		if (f != null)
		{
			file = f;
			FileInputStream fis;
			try
			{
				// Initialisierungen
				unknownData = new ArrayList<ArrayList<Byte>>();
				empires = new ArrayList<Empire>(7);
				empiresAlive = new ArrayList<Empire>(7);
				land = new ArrayList<Land>(16);
				provinces = new ArrayList<Province>(Main.count_provinces);
				Mapeditor.disposeFrames();
				
				int len;
				int pos_erstes_landflag = 0;
				int pos;
				int pos_begin;
				int pos_ende;
				int n;
				Empire empire;
				int len_empires = 0;  // summiert die Längen der Reichsblöcke
				int len_land = 0;   // summiert die Längen der übrigen Länderblöcke
				
				fis = new FileInputStream(file);
				fileLength = (int) file.length();
				fileContent = new byte[fileLength];
				fis.read(fileContent);
				fis.close();
				
				isSzenario = (24 == fileContent[59]);
				
				Main.log.logDebug("Speicherbeginn Runde: 6564");
				// The turn comes from offsets 6564 and 6565. save() lands it there again because
				// 6528 kept bytes, 20 name bytes and 16 kept bytes precede it: 6528+20+16 = 6564.
				runde = Convert.toInt(fileContent[6565], fileContent[6564]);
				Main.log.logDebug("Speicherbeginn Landnamen: 6701");
				
				// Landnamen
				pos = 6701;
				// The 23 names lie back to back from offset 6701, each as a length byte and then
				// that many bytes. pos moves by len+1, so a 5-byte name moves it from 6701 to
				// 6707.
				landname_byte = new byte[23][];
				landname_byte_pattern = new byte[23][];
				for (n=0; n<23; n++)
				{
					len = Convert.toInt(fileContent[pos]);
					landname_byte[n] = new byte[len];       // Anzahl der Bytes von Landname[n]
					landname_byte_pattern[n] = new byte[2*len+2]; // Landnamen werden zusammengesetzt, um sie besser finden zu können
					landname_byte[n] = Convert.subBytes(fileContent, pos+1, len);
					System.arraycopy(landname_byte[n], 0, landname_byte_pattern[n], 1, len);
					System.arraycopy(landname_byte[n], 0, landname_byte_pattern[n], len+2, len);
					landname_byte_pattern[n][0] = (byte)len;
					landname_byte_pattern[n][len+1] = (byte)len;
					pos += len+1;
				}
				posNachLandname = pos;
				Main.log.logDebug("SpeicherEnde Länder: "+(posNachLandname-1));
				// Ende: Landnamen
				
				// Landnamen suchen;
				landflags = Search.search(fileContent, landname_byte_pattern);
				
				// Länder suchen (bzw. laden)
				for (int i=0; i<23; i++)
				{
					// Indices 0 to 6 are empires and 7 to 22 other countries. A country whose name
					// was not found adds nothing, so empires and land can hold fewer than 7 and 16
					// entries, and list positions then no longer match the name index.
					if (landflags[i].size() == 0)
					{
						pos_begin = -1;
					}
					else
					{
						pos_begin = landflags[i].get(0);
						if (pos_erstes_landflag == 0)
						{
							pos_erstes_landflag = pos_begin;
						}
						int distanceToNextFound = 1;
						// A block runs from its own first hit to the first hit of the next found
						// country. For example, if country 3 was not found, country 2 ends where
						// country 4 starts. The test landflags.length-i-distanceToNextFound > 0
						// keeps i+distanceToNextFound a valid index.
						while (landflags.length-i-distanceToNextFound > 0 && landflags[i+distanceToNextFound].size() == 0) // folgende Länder ohne gefundene Flagge überspringen
						{
							distanceToNextFound++;
						}
						if (landflags.length-i-distanceToNextFound > 0)
						{
							pos_ende = landflags[i+distanceToNextFound].get(0);
						}
						else
						{
							pos_ende = fileLength-0x1b5; // 0x1b5 = 437 ; Länge des Blocks nach Länderdaten
						}
						
						len = pos_ende - pos_begin;
						if (7 > i)
						{
							len_empires += len;
							Main.log.logDebug("Next empire at: "+pos_begin);
							empire = new Empire(Convert.subBytes(fileContent, pos_begin, len), this);
							empires.add(empire);
							// An empire whose isDeadLandButNotFullConquered() is true stays in
							// empires but is left out of empiresAlive.
							if(!empire.isDeadLandButNotFullConquered())
							{
								empiresAlive.add(empire);
							}
						}
						else
						{
							len_land += len;
							land.add(new Land(Convert.subBytes(fileContent, pos_begin, len)));
						}
					}
				}
				
				Main.log.logDebug("Speicherbeginn Landname Spieler: 6528");
				spieler_land_byte = Convert.subBytes(fileContent, 6528, 20);
				// The String uses the platform default charset; save() writes back only the raw
				// spieler_land_byte.
				spieler_land = new String(spieler_land_byte);
				
				// Beginn der Felddaten anhand eines Bytemusters suchen
				boolean suche_start_feld = true;
				// Takes the first n whose bytes at n+22 to n+35 match fixed values, as the start
				// of the first 36-byte field record. The bound keeps n+35 inside the array. If
				// nothing matches, pos stays just after the name table.
				for (n=0; (suche_start_feld && n<fileLength-36); n++)
				{
					if (suche_start_feld && -1 == fileContent[n+22] && 0 == fileContent[n+23] && -1 == fileContent[n+24] && -1 == fileContent[n+26] && -1 == fileContent[n+27]  && 0 == fileContent[n+28] && 0 == fileContent[n+32] && 0 == fileContent[n+33] && 0 == fileContent[n+34] && 0 == fileContent[n+35])
					{
						pos = n;
						start_feld = n;
						suche_start_feld = false;
					}
				}
				Main.log.logDebug("Speicherbeginn Felder: "+pos);
	
				// Felder einlesen
				for (int my = 0; my < Main.map_fieldsY; my++)
				{
					for (int mx = 0; mx < Main.map_fieldsX; mx++)
					{
						// Field (y,x) starts at the first field offset plus 36*(y*map_fieldsX +
						// x).
						field[my][mx] = new Field(Convert.subBytes(fileContent, pos, 36));
						pos += 36;
					}
				}
				// Umliegende Felder ermitteln
				for (int my = 0; my < Main.map_fieldsY; my++)
				{
					// Neighbours are linked in a second pass because every Field object must exist
					// before another can refer to it.
					for (int mx = 0; mx < Main.map_fieldsX; mx++)
					{
						field[my][mx].setFieldsSurrounding(calcFieldsSurrounding(mx, my));
					}
				}

				Main.log.logDebug("Speicherbeginn Provinzen: "+pos);

				// Provinzen einlesen
				Province province = null;
				for (int provinceCount = 0; provinceCount < Main.count_provinces; provinceCount++)
				{
					// A province record is 165 bytes plus a tail whose length is the record's byte
					// at offset 164. A value of 10 makes the record 175 bytes long, and pos moves
					// on by that amount.
					len = Convert.toInt(fileContent[pos+164]);
					province = new Province(Convert.subBytes(fileContent, pos, 165+len), provinceCount);
					provinces.add(province);
					pos += 165+len;
				}
				
				// Provinzen den Feldern zuweisen
				for (int my = 0; my < Main.map_fieldsY; my++)
				{
					for (int mx = 0; mx < Main.map_fieldsX; mx++)
					{
						Field tmpField = field[my][mx];
						int provinceId = tmpField.getProvinceId();
						Province tmpProvinz;
						// An id at or above count_provinces gives no province; ocean fields never
						// get a province, even with a valid id.
						if(Main.count_provinces <= provinceId)
						{
							tmpProvinz = null;
						}
						else
						{
							tmpProvinz = provinces.get(provinceId);
						}
						if (!tmpField.isOcean())
						{
							tmpField.setProvince(tmpProvinz);
						}
						if(tmpField.isCity()) // Provinz Stadt zuweisen
						{
							tmpProvinz.setCity(tmpField);
						}
					}
				}
				
				// Provinzen den Ländern zuweisen
				for (int i = 0; i<7 && i<empires.size(); i++)
				{
					empire = empires.get(i);
					for (Province x :provinces)
					{
						// A province is linked to an empire by matching nation values; if no
						// loaded empire matches, setEmpire is never called for it.
						if(x.getNation() == empire.getNation())
						{
							x.setEmpire(empire);
						}
					}
				}
				
				// unknownData-Blöcke speichern:
				unknownData.add(Convert.subList(fileContent, 0, 6528));
				// Block 0 covers offsets 0 to 6527, block 1 the 16 bytes after the 20 player-name
				// bytes, and block 2 the 135 bytes from 6566 to 6700, just before the names.
				unknownData.add(Convert.subList(fileContent,6528+20,16));
				unknownData.add(Convert.subList(fileContent,6550+16,135));
				// Block 3 spans from the end of the name table to the first field record.
				unknownData.add(Convert.subList(fileContent, posNachLandname, start_feld-posNachLandname));
				if (1 > pos_erstes_landflag)
				{
					Main.log.logDebug("SaveFile.open(): pos_erstes_landflag < 1: "+pos_erstes_landflag);
				}
				// Block 4 spans from the end of the province records, where pos now stands, to the
				// first found country block.
				unknownData.add(Convert.subList(fileContent, pos, pos_erstes_landflag-pos));
				// Block 5 starts after the summed lengths of all loaded country blocks, counted
				// from the first found one, and runs to the end of the file.
				pos = pos_erstes_landflag + len_empires + len_land;
				unknownData.add(Convert.subList(fileContent, pos, fileLength-pos));
			}
			catch (Exception e)
			{
				Main.log.logError(file.getAbsolutePath(), e);
			}
		}
		// The nanoseconds are divided as a long before the float cast, so the logged time is whole
		// milliseconds.
		Main.log.logDebug("Dauer SaveFile.open(): "+(float)((System.nanoTime()-start)/1000000)+" Millis");
		return;
	}


	/**
	 * Writes the layout open() read: block 0, the player name, block 1, the turn, block 2, the
	 * names, block 3, fields, provinces, block 4, empires, other countries and block 5. Without a
	 * successful open() the block lookups throw, and the error is only logged.
	 */
	public void save(File file)
	{
		if (file != null)
		{
			this.file = file;
			try
			{
				fileContentNeu = new ArrayList<Byte>();
				fileContentNeu.addAll(unknownData.get(0));
				Convert.addBytes(fileContentNeu, spieler_land_byte);
				fileContentNeu.addAll(unknownData.get(1));

				// Runde in 2 Byte:
				fileContentNeu.addAll(Convert.toBytes(runde, 2, true));
				fileContentNeu.addAll(unknownData.get(2));

				// Ländernamen (Landnamen)
				for (byte[] landName : landname_byte)
				{
					fileContentNeu.add((byte)landName.length);
					Convert.addBytes(fileContentNeu, landName);
				}
				
				// alles das, was man noch nicht kennt
				fileContentNeu.addAll(unknownData.get(3));

				// Felder
				for (Field[] row : field)
				{
					for (Field f : row)
					{
						Convert.addBytes(fileContentNeu, f.getFullByte());
					}
				}
				// Provinzen
				for (Province p : provinces)
				{
					Convert.addBytes(fileContentNeu, p.getFullByte());
				}
				fileContentNeu.addAll(unknownData.get(4));
				
				// Reiche
				for (Empire g : empires)
				{
					Convert.addBytes(fileContentNeu, g.getFullByte());
				}
				// übrige Länder
				for (Land l : land)
				{
					Convert.addBytes(fileContentNeu, l.getFullByte());
				}
				fileContentNeu.addAll(unknownData.get(5));

				Main.log.logInfo("Dateigröße ALT: "+fileContent.length);
				Main.log.logInfo("Dateigröße NEU: "+fileContentNeu.size());
				// fileContent is replaced by the new bytes, and the list is unboxed one Byte at a
				// time because ArrayList<Byte> has no direct conversion to byte[].
				fileContent = new byte[fileContentNeu.size()];
				
				for (int n=0; n<fileContentNeu.size(); n++)
				{
					fileContent[n] = fileContentNeu.get(n);
				}
				try (FileOutputStream fos = new FileOutputStream(file))
				{
					fos.write(fileContent);
				}
			}
			catch (Exception e)
			{
				Main.log.logError(file.getAbsolutePath(), e);
			}
		}
	}

	/**
	 * Writes each kept block to its own file; for example, "map" gives map_0.part.imp to
	 * map_5.part.imp after a full open().
	 */
	public void saveUnknownData(String newFile)
	{
		for (int i = 0; i<unknownData.size(); i++)
		{
			save_Data(newFile+"_"+i+".part.imp", unknownData.get(i));
		}
		return;
	}

	private void save_Data(String newFile, ArrayList<Byte> data)
	{
		File file;

		file = new File(newFile);
		try
		{
			byte[] bytes = new byte[data.size()];
			for (int n=0; n<data.size(); n++)
			{
				bytes[n] = data.get(n);
			}
			
			try (FileOutputStream fos = new FileOutputStream(file))
			{
				fos.write(bytes);
			}
		}
		catch (Exception e)
		{
			Main.log.logDebug(e);
		}
		return;
	}
	
	public ArrayList<Empire> getEmpires()
	{
		return empires;
	}

	public ArrayList<Empire> getEmpiresAlive()
	{
		return empiresAlive;
	}

	/**
	 * Nothing is written when either argument is null, and a write error is only logged.
	 */
	public void saveImage(File file, BufferedImage karte)
	{
		if (karte != null && file != null)
		{
			try
			{
				ImageIO.write(karte, "png", file);
			}
			catch (IOException e)
			{
				Main.log.logDebug(e);
			}
		}
		return;
	}
	
	/**
	 * On odd rows lineKind is 1, which moves the diagonal neighbours one column right. For x=5,
	 * y=3 the neighbours as (y,x) are NE (2,6), E (3,6), SE (4,6), SW (4,5), W (3,4) and NW (2,5).
	 * On even row y=2, NE is (1,5) and NW is (1,4). Entries past the border come back null from
	 * getField.
	 */
	private Field[] calcFieldsSurrounding(int posX, int posY)
	{
		Field[] uml = new Field[6];
		int lineKind = posY%2;
		
		uml[POS_NE] = getField(posY-1, posX+lineKind);
		uml[POS__E] = getField(posY,   posX+1);
		uml[POS_SE] = getField(posY+1, posX+lineKind);
		uml[POS_SW] = getField(posY+1, posX-1+lineKind);
		uml[POS__W] = getField(posY,   posX-1);
		uml[POS_NW] = getField(posY-1, posX-1+lineKind);

		return uml;
	}
}
