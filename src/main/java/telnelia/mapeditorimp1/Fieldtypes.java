/*
 * Builds a fixed table of allowed field combinations and answers lookups against it. Each entry
 * pairs a terrain underlay, a terrain overlay and up to two resources with a maximum expansion
 * level and the GUI underlay and overlay used to draw it. The constructor fills the table once.
 * Three lookup methods scan it front to back and return the first entry that matches, or null if
 * none does: one matches a Field's model terrain and resources, the other two match GUI terrain
 * with or without resources. A static helper toggles a rail on one of a field's six sides and sets
 * the facing side of the neighbour to the same value.
 */
package telnelia.mapeditorimp1;

import java.util.ArrayList;

import telnelia.mapeditorimp1.Enums.Expansion;
import telnelia.mapeditorimp1.Enums.GuiTerrainOverlay;
import telnelia.mapeditorimp1.Enums.GuiTerrainUnderlay;
import telnelia.mapeditorimp1.Enums.Resource;
import telnelia.mapeditorimp1.Enums.TerrainOverlay;
import telnelia.mapeditorimp1.Enums.TerrainUnderlay;

public class Fieldtypes {
  /**
   * Entry order is part of the behaviour, because every lookup stops at the first match.
   * Reordering the adds below can change which entry a GUI lookup returns when several entries
   * share the same GUI pair.
   */
  private ArrayList<Fieldtype> ft = new ArrayList<Fieldtype>();

  /**
   * Entries that share a GUI underlay are told apart by the GUI overlay slot (RB1, RB2, ...).
   * Resources count only in the Field lookup and the four-argument GUI lookup; the two-argument
   * GUI lookup ignores them.
   */
  public Fieldtypes() {

          // GUI pair (GRAS, RB1) with no resources also belongs to the CLEAR_TOWN entry further
          // down. Both GUI lookups reach this entry first, so they return CLEAR for that pair. The
          // CLEAR_TOWN entry is reached only through the Field-based lookup.
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.CLEAR, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB1));
          // Same sharing as above: (GRAS, RB2, GRAIN_) also belongs to the CLEAR_TOWN grain entry,
          // and the GUI lookups return this CLEAR entry.
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.CLEAR, Resource.GRAIN_, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.FARMLAND, TerrainOverlay.GRAIN, Resource.GRAIN_, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB3));
          ft.add(new Fieldtype(TerrainUnderlay.FARMLAND, TerrainOverlay.ORCHARD, Resource.FRUIT_, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB4));
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.CATTLE, Resource.CATTLE, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB5));
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.COTTON, Resource.COTTON, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB6));
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.HORSE, Resource.HORSE_, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB7));

          // Both forest entries hold WOOD__ and differ only in overlay and maximum expansion.
          // FOREST allows L3 while SCRUB stays at L0.
          ft.add(new Fieldtype(TerrainUnderlay.FOREST, TerrainOverlay.FOREST, Resource.WOOD__, Resource._EMPTY, Expansion.L3, GuiTerrainUnderlay.FOREST,
                               GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.FOREST, TerrainOverlay.SCRUB, Resource.WOOD__, Resource._EMPTY, Expansion.L0, GuiTerrainUnderlay.FOREST,
                               GuiTerrainOverlay.RB2));

          // Plain hill, the hill mineral entries and the hill pairs all use GUI overlay RB1. The
          // two-argument lookup for (HILL, RB1) therefore always returns this plain entry; only
          // the four-argument lookup reaches the mineral variants. Wool uses RB2 instead.
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.WOOL, Resource.WOOL__, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB2));
          // Einzelfelder
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.COAL__, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          // Each single-mineral entry leaves resource2 as _EMPTY. A field with one mineral must
          // carry it in resource1 to match.
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.IRON__, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.GOLD__, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.GEMS__, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          // Doppelfelder
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.COAL__, Resource.IRON__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          // Pairs are stored with the earlier resource of COAL, IRON, GOLD, GEMS in resource1.
          // Matching compares each slot separately, so (COAL, GOLD) matches this entry but (GOLD,
          // COAL) matches nothing and the lookup returns null.
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.COAL__, Resource.GOLD__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.COAL__, Resource.GEMS__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.IRON__, Resource.GOLD__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.IRON__, Resource.GEMS__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.HILL, TerrainOverlay.HILL, Resource.GOLD__, Resource.GEMS__, Expansion.L3,
                               GuiTerrainUnderlay.HILL, GuiTerrainOverlay.RB1));

          // MOUNTAIN_0 and MOUNTAIN_1 carry the same thirteen resource sets. They are told apart
          // on the GUI side only by overlay RB1 versus RB2, so the same (resource1, resource2)
          // gives a different entry in each block.
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          // Einzelfelder
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.COAL__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.IRON__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.GOLD__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.GEMS__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          // Doppelfelder
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.COAL__, Resource.IRON__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.COAL__, Resource.GOLD__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.COAL__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.IRON__, Resource.GOLD__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.IRON__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_0, Resource.GOLD__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB1));

          // MOUNTAIN_1 block: the same layout as MOUNTAIN_0, drawn with RB2.
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          // Einzelfelder
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.COAL__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.IRON__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.GOLD__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.GEMS__, Resource._EMPTY, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          // Doppelfelder
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.COAL__, Resource.IRON__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.COAL__, Resource.GOLD__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.COAL__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.IRON__, Resource.GOLD__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.IRON__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.MOUNTAIN, TerrainOverlay.MOUNTAIN_1, Resource.GOLD__, Resource.GEMS__, Expansion.L3,
              GuiTerrainUnderlay.MOUNTAIN, GuiTerrainOverlay.RB2));

          // The plain entry uses RB1 and the oil entry RB2. Only the oil entry allows expansion
          // L3.
          ft.add(new Fieldtype(TerrainUnderlay.SWAMP, TerrainOverlay.SWAMP, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.SWAMP, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.SWAMP, TerrainOverlay.SWAMP, Resource.OIL___, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.SWAMP, GuiTerrainOverlay.RB2));

          // Desert and tundra share TerrainUnderlay.WASTELAND and differ only in overlay. They
          // have separate GUI underlays, DESERT and TUNDRA, so the GUI lookups can tell them
          // apart.
          ft.add(new Fieldtype(TerrainUnderlay.WASTELAND, TerrainOverlay.DESERT, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.DESERT, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.WASTELAND, TerrainOverlay.DESERT, Resource.OIL___, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.DESERT, GuiTerrainOverlay.RB2));

          ft.add(new Fieldtype(TerrainUnderlay.WASTELAND, TerrainOverlay.TUNDRA, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.TUNDRA, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.WASTELAND, TerrainOverlay.TUNDRA, Resource.OIL___, Resource._EMPTY, Expansion.L3,
                               GuiTerrainUnderlay.TUNDRA, GuiTerrainOverlay.RB2));

          // These two town entries repeat the GUI pairs and resources of the first two grass
          // entries. In the Field lookup they are told apart by TerrainOverlay.CLEAR_TOWN.
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.CLEAR_TOWN, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.GRAS, TerrainOverlay.CLEAR_TOWN, Resource.GRAIN_, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.GRAS, GuiTerrainOverlay.RB2));


          // The fish entry and the sandbar entry below both use GUI pair (OCEAN, RB2). The
          // two-argument lookup returns this fish entry because it comes first. The four-argument
          // lookup with two _EMPTY resources skips it and returns the sandbar.
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN, Resource.FISH__, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB2));
          // Plain ocean is listed after the fish entry, but it is the only ocean entry with RB1,
          // so both GUI lookups still reach it.
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB1));
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN_SANDBAR, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB2));
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN_ISLAND_SMALL, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB3));
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN_ISLAND_LARGE, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB4));
          ft.add(new Fieldtype(TerrainUnderlay.OCEAN, TerrainOverlay.OCEAN_ISLAND_GROUP, Resource._EMPTY, Resource._EMPTY, Expansion.L0,
                               GuiTerrainUnderlay.OCEAN, GuiTerrainOverlay.RB5));
  }

  /**
   * This is an inner (non-static) class, so new instances need an enclosing Fieldtypes. Lookups
   * hand out the very objects held in the table, and the fields are public and mutable. Assigning
   * to a returned entry changes the table for every later lookup.
   */
  public class Fieldtype {

    public Enums.TerrainOverlay terrain_over;
    public Enums.TerrainUnderlay terrain_under;
    public Resource resource1;
    public Resource resource2;
    public Expansion maxExpansion;
    public GuiTerrainUnderlay guiTerrainUnderlay;
    public GuiTerrainOverlay guiTerrainOverlay;

    /**
     * The parameter order is underlay first, then overlay, which is the reverse of the field
     * declarations. Every add in the constructor follows this order.
     */
    public Fieldtype(Enums.TerrainUnderlay t_u, Enums.TerrainOverlay t_o, Resource r1, Resource r2, Expansion maxExp, GuiTerrainUnderlay gtu, GuiTerrainOverlay gto) {
      terrain_over = t_o;
      terrain_under = t_u;
      resource1 = r1;
      resource2 = r2;
      maxExpansion = maxExp;
      guiTerrainUnderlay = gtu;
      guiTerrainOverlay = gto;
    }
  }

  /**
   * Compares enum values with ==, which is reliable for enum constants. Returns the first entry
   * whose underlay, overlay, resource1 and resource2 all equal the field's, or null if there is
   * none. A reversed resource pair, for example, gives null, so callers must handle it.
   */
  public Fieldtype getFieldtype(Field field) {
    Fieldtype fieldtypeline = null;
    for (Fieldtype ftl : ft) {
      // All four conditions must hold. The GUI underlay, GUI overlay and expansion level play no
      // part in this match.
      if (ftl.terrain_under == field.getTerrainUnderlay() &&
          ftl.terrain_over == field.getTerrainOverlay() && ftl.resource1 == field.getResource1() && ftl.resource2 == field.getResource2()) {
        {
          fieldtypeline = ftl;
          break;
        }
      }
    }
    return fieldtypeline;
  }
  /**
   * Matches on the GUI pair plus both resources in their exact slots. Example: (OCEAN, RB2,
   * _EMPTY, _EMPTY) skips the fish entry and returns the sandbar entry.
   */
  public Fieldtype getFieldtype(GuiTerrainUnderlay terrainUnderlay, GuiTerrainOverlay terrainOverlay, Resource resource1, Resource resource2) {
    Fieldtype fieldtype = null;
    for (Fieldtype ftl : ft) {
      if (ftl.guiTerrainOverlay == terrainOverlay &&
              ftl.guiTerrainUnderlay == terrainUnderlay && ftl.resource1 == resource1 && ftl.resource2 == resource2) {
        {
          fieldtype = ftl;
          break;
        }
      }
    }
    return fieldtype;
  }
  /**
   * Ignores resources, so row order alone decides the result. Example: (HILL, RB1) returns the
   * plain hill entry, not any mineral variant, and (OCEAN, RB2) returns the fish entry. Returns
   * null for a pair that no entry uses.
   */
  public Fieldtype getFieldtype(GuiTerrainUnderlay terrainUnderlay, GuiTerrainOverlay terrainOverlay) {
    Fieldtype fieldtype = null;
    for (Fieldtype ftl : ft) {
      if (ftl.guiTerrainOverlay == terrainOverlay &&
              ftl.guiTerrainUnderlay == terrainUnderlay) {
        {
          fieldtype = ftl;
          break;
        }
      }
    }
    return fieldtype;
  }

  // Toggles the rail in direction c on both this field and its neighbour (opposite side)
  public static void toggleRail(Field fi, int c) {
    // c must be 0..5 and index the six-entry neighbour array. At the map edge the neighbour is
    // null.
    Field fiSurrounding = fi.getFieldsSurrounding()[c];
    // Rails are not toggled if either side is ocean or missing, and in that case neither field
    // changes.
    if (fiSurrounding != null && !fi.isOcean() && !fiSurrounding.isOcean()) {
      // The new state comes from this field's side only. The neighbour's facing side is set to
      // that value instead of being flipped on its own, so the two sides end up equal even if they
      // differed before.
      boolean neu = !fi.isRail(c);
      fi.setRailroad(c, neu);
      // Opposite sides are three apart modulo six. Example: c = 1 sets neighbour side 4, and c = 4
      // gives (4 + 3) % 6 = 1, so the mapping works in both directions.
      fiSurrounding.setRailroad((c + 3) % 6, neu);
    }
  }
}
