/*
 * Parses one empire's record from a save file and keeps the spans it does not interpret as raw
 * byte arrays; getFullByte writes all parts back in the order they were read. The inner Station
 * class does the same for 76-byte station records. The storehouse and the station list are located
 * by searching the record for byte patterns rather than by fixed offsets. A record whose nation
 * byte is not followed by patternFlagShort is flagged and kept as one raw block. modifyStation
 * adds, updates or removes stations and keeps countStation equal to the list size.
 */
package telnelia.mapeditorimp1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;

import telnelia.tools.Convert;
import telnelia.tools.Search;

public class Empire 
{
  private class Station
  {
    private byte[] u01;
    private int fieldId;
    private byte[] u02;
    private byte nation;
    
    private byte[] u03;
    private byte harbor;
    private byte u04;
    private byte railwaystation;
    private byte[] u05;
    
    /**
     * Splits a 76-byte record: 8 raw bytes, fieldId at 8..9, 6 raw bytes, nation at 16, 48 raw
     * bytes, harbor at 65, one raw byte at 66, railwaystation at 67 and 8 raw bytes
     * (8+2+6+1+48+1+1+1+8 = 76).
     */
    public Station(byte[] fullbyte)
    {
      u01 = Convert.subBytes (fullbyte, 0, 8);
      // The two bytes are passed in reverse; getFullByte swaps the pair from Convert.toBytes the
      // same way, so reading and writing keep one byte order.
      fieldId = Convert.toInt (fullbyte[9], fullbyte[8]);
      u02 = Convert.subBytes (fullbyte, 10, 6);
      nation = fullbyte[16];
      
      u03 = Convert.subBytes (fullbyte, 17, 48);
      harbor = fullbyte[65];
      u04 = fullbyte[66];
      railwaystation = fullbyte[67];
      u05 = Convert.subBytes (fullbyte, 68, 8);
    }
    
    /**
     * Builds a zero-filled record for a new station with the same layout, so getFullByte again
     * yields 76 bytes.
     */
    public Station (byte nation, int feldNr)
    {
      u01 = new byte[8];
      fieldId = feldNr;
      u02 = new byte[6];
      this.nation = nation;
      u03 = new byte[48];

      u03[47] = 1;
      harbor = 0;
      u04 = 0;
      railwaystation = 0;
      u05 = new byte[8];
    }
    
    public byte[] getFullByte ()
    {
      ArrayList<Byte> blist = new ArrayList<Byte> ();
      ArrayList<Byte> tmplist;
      
      Convert.addBytes (blist, u01);

      tmplist = Convert.toBytes (fieldId, 2);
      blist.add (tmplist.get (1));
      blist.add (tmplist.get (0));
      
      Convert.addBytes (blist, u02);
      blist.add (nation);
      Convert.addBytes (blist, u03);
      
      blist.add (harbor);
      blist.add (u04);
      blist.add (railwaystation);
      Convert.addBytes (blist, u05);

      return Convert.toBytes (blist);
    }
    
    public void setHarbor (boolean exist)
    {
      if (exist)
        harbor = 1;
      else
        harbor = 0;        
    }

    public void setRailwaystation (boolean exist)
    {
      if (exist)
        railwaystation = 1;
      else
        railwaystation = 0;              
    }
  }
  
  private static byte[] patternBeforStations = HexFormat.of ().parseHex ("09000B000E0001");
  private static byte[] patternBeforTransports = HexFormat.of ().parseHex ("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");  
  private static byte[] patternAfterStorage = HexFormat.of ().parseHex ("03E703E703E7");
  private static byte[] patternFlagShort = HexFormat.of ().parseHex ("00FFFF");
  /**
   * The index order matters: the constructor reads the matches for patternAfterStorage at index 1
   * and for patternBeforStations at index 2.
   */
  private static byte[][] pattern = {patternBeforTransports, patternAfterStorage, patternBeforStations};
  
  private byte nameLength;
  private byte[] name;
  private byte nation;
  private byte[] u01;
  private int money;
  private byte[] u02;
  private Goods storehouse;
  private byte[] u03;
  private int countStation;
  private byte[] u05;
  private ArrayList<Station> stations = new ArrayList<Station> ();
  private byte[] u04;
  private boolean isDeadLandButNotFullConquered = false;
  private boolean isSzenario = false;
  
  public Empire(byte[] fullbyte, SaveFile savefile)
  {
    isSzenario = savefile.isSzenario ();
    nameLength = fullbyte[0];
    name = Convert.subBytes (fullbyte, 1, nameLength);
    
    Main.log.logDebug ("Empire.Empire(): read " + getName ());

    // Skips the length byte, the name and a second length-plus-name copy; getFullByte writes the
    // name twice. For nameLength 5 the name occupies 1..5, nation is at 12 and pos ends at 13.
    int pos = (nameLength * 2) + 1 + 1;
    nation = fullbyte[pos++];
        
    // If the three bytes after nation differ from patternFlagShort, the rest of the record is kept
    // unparsed in u01 and written back as it is.
    if (Arrays.equals (patternFlagShort, Convert.subBytes (fullbyte, pos, patternFlagShort.length)) == false)
    {
      isDeadLandButNotFullConquered = true;
      Main.log.logDebug ("Empire.Empire(): ... is dead. R.I.P.");
      countStation = 0;

      u01 = Convert.subBytes (fullbyte, pos, fullbyte.length - pos);
    }
    else
    {
      u01 = Convert.subBytes (fullbyte, pos + patternFlagShort.length, 62);
      pos += 62 + patternFlagShort.length;
      
      // The four bytes are passed highest-offset first; getFullByte writes the value back with
      // Convert.toBytes(money, 4, true).
      money = Convert.toInt (fullbyte[pos + 3], fullbyte[pos + 2], fullbyte[pos + 1], fullbyte[pos]);
      pos += 4;
      
      ArrayList<Integer>[] searchResult = Search.search (fullbyte, pattern);
      
      if (searchResult[1].size () > 0)
      {
        // The 46-byte storehouse starts 60 bytes before the first patternAfterStorage match, and
        // u02 keeps whatever lies between money and it. A match at 200 puts the storehouse at
        // 140..185, and parsing continues at 186.
        int posBeginStorehouse =  searchResult[1].get (0) - 60;
        u02 = Convert.subBytes (fullbyte, pos, posBeginStorehouse - pos);
        storehouse = new Goods (Convert.subBytes (fullbyte, posBeginStorehouse, 46));
        pos = posBeginStorehouse + 46;
      }
      else
        Main.log.logError ("Empire.Empire(): can't find storehouse for " + getName ());
      
      if (1 < searchResult[2].size ())
      {
        // The station block starts 74 bytes after the second patternBeforStations match. Its
        // 12-byte header holds the count in the first two bytes, two bytes that are not kept, and
        // 8 bytes kept in u05.
        int posBeginStation = searchResult[2].get (1) + 74;
        u03 = Convert.subBytes (fullbyte, pos, posBeginStation - pos);  
        
        countStation = Convert.toInt (fullbyte[posBeginStation + 1], fullbyte[posBeginStation]);
        
        u05 = Convert.subBytes (fullbyte, posBeginStation + 4, 12 - 4);
        
        for (int i = 0; i < countStation; i++)
          stations.add (new Station (Convert.subBytes (fullbyte, posBeginStation + 12 + i * 76, 76)));
        
        // With 3 stations, parsing continues 12 + 3 * 76 = 240 bytes after the block start, and
        // u04 keeps everything from there.
        pos = posBeginStation + 12 + countStation * 76;
      }
      else
        Main.log.logError ("Empire.Empire(): can't find stations for " + getName ());
          
      u04 = Convert.subBytes (fullbyte, pos, fullbyte.length - pos);
    }
  }
  
  public byte[] getFullByte ()
  {
    ArrayList<Byte> byteList = new ArrayList<Byte> ();
    
    byteList.add (nameLength);
    Convert.addBytes (byteList, name);
    byteList.add (nameLength);
    Convert.addBytes (byteList, name);
    byteList.add (nation);
    
    if (!isDeadLandButNotFullConquered)
    {
      Convert.addBytes (byteList, patternFlagShort);
      Convert.addBytes (byteList, u01);
      byteList.addAll (Convert.toBytes (money, 4, true));
      Convert.addBytes (byteList, u02);
      Convert.addBytes (byteList, storehouse.getFullbyte ());
      Convert.addBytes (byteList, u03);
      byteList.addAll (Convert.toBytes (countStation, 2, true));
      // These two zero bytes take the place of the two header bytes the constructor skipped, so
      // the header stays 12 bytes long.
      byteList.add ((byte) 0);
      byteList.add ((byte) 0);
      Convert.addBytes (byteList, u05);
  
      for (Station station : stations)
        Convert.addBytes (byteList, station.getFullByte ());
  
      Convert.addBytes (byteList, u04);
    }
    else
      Convert.addBytes (byteList, u01);
      
    return Convert.toBytes (byteList);
  }

  public byte getNation()
  {
    return nation;
  }
  
  /**
   * Removes only the first station on that field; countStation drops only if one was found.
   */
  private void removeStation (int fieldId)
  {
    boolean searchStation = true;
    for (int i = 0; searchStation && i < stations.size (); i++)
      if (stations.get (i).fieldId == fieldId)
      {
        stations.remove (i);
        countStation--;
        searchStation = false;
      }
  }
  
  private void addStation(int fieldId, boolean harbor, boolean railwaystation)
  {
    Station station = new Station (nation, fieldId);
    station.setHarbor (harbor);
    station.setRailwaystation (railwaystation);
    stations.add (station);
    countStation++;
  }

  /**
   * A field with neither a harbor nor a railway station loses its station. Otherwise an existing
   * station on the field is updated, or a new one is appended with this empire's nation.
   */
  public void modifyStation (int fieldId, boolean harbor, boolean railwaystation)
  {
    if (harbor || railwaystation)
    {
      boolean searchStation = true;
      
      for (int i = 0; searchStation && i < stations.size (); i++)
      {
        Station station = stations.get (i); 
        if (station.fieldId == fieldId) 
        {
          station.setHarbor (harbor);
          station.setRailwaystation (railwaystation);
          searchStation = false;
        }
      }
      
      if (searchStation)
        addStation (fieldId, harbor, railwaystation);
      
    }
    else
      removeStation (fieldId);
  }
  
  public String getName()
  {
    byte[] realName;
    // In non-scenario saves a leading 'w' is dropped from the shown name; the stored name keeps
    // it.
    if (!isSzenario && name[0] == 'w')
      realName = Convert.subBytes (name, 1, nameLength - 1);
    else
      realName = name;
    
    return Convert.textISOtoUTF8_force (realName);
  }

  public boolean isDeadLandButNotFullConquered()
  {
    return isDeadLandButNotFullConquered;
  }

  public int getMoney()
  {
    return money;
  }

  public void setMoney(int money)
  {
    this.money = money;
  }

  public Goods getStorehouse()
  {
    return storehouse;
  }
}
