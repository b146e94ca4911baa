/*
 * Enumerations shared by the map editor. resourceList fixes a display order for all 25 resources,
 * with MONEY first, _EMPTY last, and each raw material followed by goods that share its industry.
 * Resource carries three flags per constant. The Gui enums join a per-enum prefix with the
 * constant name into an action command, so one listener can tell which group a command came from.
 * Expansion steps between four levels and stops at both ends.
 */
package telnelia.mapeditorimp1;

import java.util.Arrays;
import java.util.List;

public class Enums
{
  public static List<Resource> resourceList = Arrays.asList (Resource.MONEY, Resource.COTTON, Resource.WOOL__,
      Resource.Textil, Resource.Clothes, Resource.WOOD__, Resource.Paper, Resource.Lumber, Resource.Furniture,
      Resource.COAL__, Resource.IRON__, Resource.GEMS__, Resource.GOLD__, Resource.Steel, Resource.Tools, Resource.Arms,
      Resource.HORSE_, Resource.OIL___, Resource.Fuel, Resource.GRAIN_, Resource.FRUIT_, Resource.FISH__,
      Resource.CATTLE, Resource.Can, Resource._EMPTY);

  enum TerrainUnderlay
  {
    GRAS, FOREST, HILL, MOUNTAIN, SWAMP, WASTELAND, FARMLAND, OCEAN
  }

  enum TerrainOverlay
  {
    OCEAN, OCEAN_SANDBAR, OCEAN_ISLAND_SMALL, OCEAN_ISLAND_LARGE, OCEAN_ISLAND_GROUP,
    CLEAR, COTTON, CATTLE, HORSE, GRAIN, ORCHARD, WOOL,
    HILL,
    MOUNTAIN_0,
    MOUNTAIN_1,
    SWAMP,
    DESERT, TUNDRA, FOREST, CLEAR_TOWN, SCRUB
  }

  enum ShoreImage
  {
    Shore_Land, Shore_Ocean0, Shore_Ocean1, NO_IMAGE, RiverMouth_Land_Eh_El_SW_Wh, RiverMouth_Land_NE_SE_Wl_NW,
    RiverMouth_Ocean_NE_SE_Wl_Wh, RiverMouth_Ocean_Eh_El_SW_NW
  }

  enum Resource
  {
    /**
     * Each constant's ordinal equals the code in its comment (Can is ordinal 24 = 0x18), so
     * inserting or reordering constants shifts those codes.
     */
    _EMPTY(false, true, false), // 0x00
    MONEY(false, false, false), // 0x01
    COTTON, // 0x02 
    WOOL__, // 0x03 
    WOOD__, // 0x04 
    COAL__, // 0x05 
    IRON__, // 0x06 
    HORSE_, // 0x07 
    OIL___, // 0x08 
    GRAIN_, // 0x09 
    FRUIT_, // 0x0a 
    FISH__, // 0x0b 
    CATTLE, // 0x0c 
    GEMS__(false, true, true), // 0x0d 
    GOLD__(false, true, true), // 0x0e 
    Textil(true, false, true), // 0x0f 
    Clothes(true, false, true), // 0x10 
    Lumber(true, false, true), // 0x11 
    Paper(true, false, true), // 0x12 
    Furniture(true, false, true), // 0x13 
    Steel(true, false, true), // 0x14 
    Tools(true, false, true), // 0x15 
    Arms(true, false, false), // 0x16 
    Fuel(true, false, true), // 0x17 
    Can(true, false, false); // 0x18 

    private boolean isInStorehouse;
    private boolean isOnField;
    private boolean isTransportable;

    Resource(boolean isInStorehouse, boolean isOnField, boolean isTransportable)
    {
      this.isInStorehouse = isInStorehouse;
      this.isOnField = isOnField;
      this.isTransportable = isTransportable;
    }

    /**
     * Constants without arguments (COTTON through CATTLE) are in the storehouse, on fields and
     * transportable.
     */
    Resource()
    {
      this(true, true, true);
    }

    public boolean isInStorehouse()
    {
      return this.isInStorehouse;
    }

    public boolean isOnField()
    {
      return this.isOnField;
    }

    public boolean isTransportable()
    {
      return this.isTransportable;
    }
  }

  interface ActionCommandEnum
  {
    /**
     * Each implementing enum declares its own static prefix, which hides this empty one, so
     * actionCommand uses that enum's prefix.
     */
    public String prefix = "";

    public String getActionCommand();
  }

  enum GuiTerrainUnderlay implements ActionCommandEnum
  {
    GRAS, FOREST, HILL, MOUNTAIN, SWAMP, DESERT, TUNDRA, OCEAN;

    public static final String prefix = "_B";
    /**
     * The instance initializer can read prefix because it is a compile-time constant; GRAS gets
     * "_BGRAS".
     */
    public final String actionCommand = prefix + this.name ();

    @Override
    public final String getActionCommand()
    {
      return actionCommand;
    }
  }

  enum GuiTerrainOverlayMines implements ActionCommandEnum
  {
    allMines;

    public static final String prefix = "_C";
    public final String actionCommand = prefix + this.name ();

    @Override
    public final String getActionCommand()
    {
      return actionCommand;
    }
  }

  enum GuiTerrainOverlay implements ActionCommandEnum
  {
    RB1, RB2, RB3, RB4, RB5, RB6, RB7;

    public static final String prefix = "_U";
    public final String actionCommand = prefix + this.name ();

    @Override
    public final String getActionCommand()
    {
      return actionCommand;
    }
  }

  enum Expansion
  {
    L0, L1, L2, L3;

    public final int value;

    private Expansion()
    {
      // value equals the position in L0..L3, so it runs from 0 to 3.
      this.value = ordinal ();
    }

    public Expansion getNextExpansion()
    {
      // L3 returns itself, so repeated calls stop at the top level.
      Expansion nextLevel;
      switch (this)
      {
        case L0 :
          nextLevel = Expansion.L1;
          break;
        case L1 :
          nextLevel = Expansion.L2;
          break;
        case L2 :
          nextLevel = Expansion.L3;
          break;
        case L3 :
        default :
          nextLevel = this;
          break;
      }

      return nextLevel;
    }

    public Expansion getPreviousExpansion()
    {
      // L0 maps to itself, so stepping down stops at the lowest level.
      Expansion previousLevel;
      switch (this)
      {
        case L0 :
        case L1 :
          previousLevel = Expansion.L0;
          break;
        case L2 :
          previousLevel = Expansion.L1;
          break;
        case L3 :
          previousLevel = Expansion.L2;
          break;
        default :
          previousLevel = this;
          break;
      }

      return previousLevel;
    }
  }

}
