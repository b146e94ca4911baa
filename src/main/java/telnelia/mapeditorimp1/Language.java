/*
 * Loads the map editor's user-facing text from a language definition file and hands each string
 * out through a getter. The constructor wraps the file in a Properties object, reads the "name"
 * entry, and then copies every known key into its own String field. Each lookup passes the key
 * itself as the fallback, so a missing entry appears on screen as its raw key rather than as null.
 * Resource names are reached only through getResourceName, which maps the Resource enum onto those
 * fields. Terrain, building, menu and misc strings each have a getter. Fields are assigned only
 * during construction, so an instance keeps the text it loaded.
 */
package telnelia.mapeditorimp1;

import java.io.File;
import java.io.IOException;

import telnelia.tools.Properties;

/**
 * One instance holds one language; switching language means building a new instance from another
 * file, since nothing here reloads the strings.
 */
public class Language
{
    // language def file
    private String name = "";
    /**
     * Kept after construction so getFileName can report which file this language came from.
     */
    private Properties properties;
    
    /**
     * Any IOException from reading the file propagates to the caller and no instance is created.
     * The order matters: properties must be assigned before any getProp call, because getProp
     * reads from it.
     */
    public Language (File file_language) throws IOException
    {
        properties = new Properties (file_language);
        // A file that lacks a "name" entry gets the display name "name", because getProp falls
        // back to the key.
        name = getProp ("name");
        readLanguageFromProperties ();
    }
    
    public String getName ()
    {
        return name;
    }
    
    /**
     * Returns only the last element of the path, not the full path. For example, a language read
     * from langs/de.lang would report "de.lang".
     */
    public String getFileName ()
    {
        return properties.getFile ().getName ();
    }
    
    /**
     * Each key string is spelled exactly like the field it fills, such as "LND_SCRB_F" into
     * LND_SCRB_F. Adding a new string therefore needs a field, a line here with the same key, and
     * a getter. The groups follow the key prefixes: RES for resources, LND for terrain, BLD for
     * buildings, MEN for menu labels and MIS for miscellaneous texts.
     */
    private void readLanguageFromProperties () throws IOException
    {
        RES_COTTON = getProp ("RES_COTTON");
        RES_WOOL__ = getProp ("RES_WOOL__");
        RES_TEXTIL = getProp ("RES_TEXTIL");
        RES_CLOTHE = getProp ("RES_CLOTHE");
        RES_WOOD__ = getProp ("RES_WOOD__");
        RES_LUMBER = getProp ("RES_LUMBER");
        RES_PAPER_ = getProp ("RES_PAPER_");
        RES_FURNIT = getProp ("RES_FURNIT");
        RES_COAL__ = getProp ("RES_COAL__");
        RES_IRON__ = getProp ("RES_IRON__");
        RES_GOLD__ = getProp ("RES_GOLD__");
        RES_GEMS__ = getProp ("RES_GEMS__");
        RES_STEEL_ = getProp ("RES_STEEL_");
        RES_TOOLS_ = getProp ("RES_TOOLS_");
        RES_ARMS__ = getProp ("RES_ARMS__");
        RES_OIL___ = getProp ("RES_OIL___");
        RES_FUEL__ = getProp ("RES_FUEL__");
        RES_GRAIN_ = getProp ("RES_GRAIN_");
        RES_FRUIT_ = getProp ("RES_FRUIT_");
        RES_FISH__ = getProp ("RES_FISH__");
        RES_CATTLE = getProp ("RES_CATTLE");
        RES_CAN___ = getProp ("RES_CAN___");
        RES_HORSE_ = getProp ("RES_HORSE_");

        // Terrain keys. Several are abbreviated to ten characters and padded with underscores, so
        // the key in the file must match this padding exactly.
        LND_PLAIN_ = getProp ("LND_PLAIN_");
        LND_FOREST = getProp ("LND_FOREST");
        LND_SCRB_F = getProp ("LND_SCRB_F");
        LND_HILL__ = getProp ("LND_HILL__");
        LND_MOUNTA = getProp ("LND_MOUNTA");
        LND_SWAMP_ = getProp ("LND_SWAMP_");
        LND_DESERT = getProp ("LND_DESERT");
        LND_TUNDRA = getProp ("LND_TUNDRA");
        LND_OCEAN_ = getProp ("LND_OCEAN_");
        LND_SANDBA = getProp ("LND_SANDBA");
        LND_ISL__S = getProp ("LND_ISL__S");
        LND_ISL__L = getProp ("LND_ISL__L");
        LND_ISL_GR = getProp ("LND_ISL_GR");
        LND_NOTHIN = getProp ("LND_NOTHIN");
        LND_DRY_PL = getProp ("LND_DRY_PL");
        LND_FIELD_ = getProp ("LND_FIELD_");
        LND_FRUIT_ = getProp ("LND_FRUIT_");
        LND_CATTLE = getProp ("LND_CATTLE");
        LND_COTTON = getProp ("LND_COTTON");
        LND_HORSES = getProp ("LND_HORSES");
        LND_P_HILL = getProp ("LND_P_HILL");
        LND_OIL___ = getProp ("LND_OIL___");
        LND_FISH__ = getProp ("LND_FISH__");

        BLD_PORT__ = getProp ("BLD_PORT__");
        BLD_RAIL_S = getProp ("BLD_RAIL_S");
        BLD_FORTRE = getProp ("BLD_FORTRE");
        BLD_EXTENS = getProp ("BLD_EXTENS");

        // Menu labels. A file missing one of these shows the key, for example "MEN_SAVEAS", as the
        // menu text.
        MEN_FILE__ = getProp ("MEN_FILE__");
        MEN_VIEW__ = getProp ("MEN_VIEW__");
        MEN_OPTION = getProp ("MEN_OPTION");
        MEN_HELP__ = getProp ("MEN_HELP__");
        MEN_OPEN__ = getProp ("MEN_OPEN__");
        MEN_SAVE__ = getProp ("MEN_SAVE__");
        MEN_SAVEAS = getProp ("MEN_SAVEAS");
        MEN_EXIT__ = getProp ("MEN_EXIT__");
        MEN_PROVIN = getProp ("MEN_PROVIN");
        MEN_FIELD_ = getProp ("MEN_FIELD_");
        MEN_TURN__ = getProp ("MEN_TURN__");
        MEN_P_NAME = getProp ("MEN_P_NAME");
        MEN_N_BORD = getProp ("MEN_N_BORD");
        MEN_P_BORD = getProp ("MEN_P_BORD");
        MEN_LANGUA = getProp ("MEN_LANGUA");
        MEN_ABOUT_ = getProp ("MEN_ABOUT_");
        MEN_EMPIRE = getProp ("MEN_EMPIRE");
        MEN_STORE_ = getProp ("MEN_STORE_");
        MEN_CONFIR = getProp ("MEN_CONFIR");

        // Miscellaneous texts: the error caption, the four seasons, the OK button label and the
        // about-box lines.
        MIS_ERROR_ = getProp ("MIS_ERROR_");
        MIS_WINTER = getProp ("MIS_WINTER");
        MIS_SPRING = getProp ("MIS_SPRING");
        MIS_SUMMER = getProp ("MIS_SUMMER");
        MIS_FALL__ = getProp ("MIS_FALL__");
        MIS_BTN_OK = getProp ("MIS_BTN_OK");
        MIS_VERSIO = getProp ("MIS_VERSIO");
        MIS_BY____ = getProp ("MIS_BY____");
        MIS_LEGAL_ = getProp ("MIS_LEGAL_");
    }

    /**
     * Every field in this class is filled through this helper, so none is left null after
     * construction.
     */
    private String getProp (String propName)
    {
        return properties.getProperty (propName, propName); // if not set, use key
    }

    // -------- GAMEPLAY
    public String getResourceName (Enums.Resource resource)
    {
        // The result starts as an empty string, so any Resource value without a matching case
        // returns "". Passing null instead of a constant makes the switch throw a
        // NullPointerException.
        String name = "";
        switch (resource)
        {
            // _EMPTY deliberately maps to an empty string so a blank slot shows no label.
            case _EMPTY:
                name = "";
                break;
            case MONEY:
                // MONEY does not come from the language file. It uses the fixed symbol from
                // getMoneySymbol, so the currency sign is identical in every language.
                name = getMoneySymbol ();
                break;
            case COTTON:
                name = RES_COTTON;
                break;
            case WOOL__:
                name = RES_WOOL__;
                break;
            case WOOD__:
                name = RES_WOOD__;
                break;
            case COAL__:
                name = RES_COAL__;
                break;
            case IRON__:
                name = RES_IRON__;
                break;
            case HORSE_:
                name = RES_HORSE_;
                break;
            case OIL___:
                name = RES_OIL___;
                break;
            case GRAIN_:
                name = RES_GRAIN_;
                break;
            case FRUIT_:
                name = RES_FRUIT_;
                break;
            case FISH__:
                name = RES_FISH__;
                break;
            case CATTLE:
                name = RES_CATTLE;
                break;
            case GEMS__:
                name = RES_GEMS__;
                break;
            case GOLD__:
                name = RES_GOLD__;
                break;
            // The mixed-case constants from here down are processed goods. They map to fields of
            // the same meaning despite the different spelling, such as Textil to RES_TEXTIL and
            // Can to RES_CAN___.
            case Textil:
                name = RES_TEXTIL;
                break;
            case Clothes:
                name = RES_CLOTHE;
                break;
            case Lumber:
                name = RES_LUMBER;
                break;
            case Paper:
                name = RES_PAPER_;
                break;
            case Furniture:
                name = RES_FURNIT;
                break;
            case Steel:
                name = RES_STEEL_;
                break;
            case Tools:
                name = RES_TOOLS_;
                break;
            case Arms:
                name = RES_ARMS__;
                break;
            case Fuel:
                name = RES_FUEL__;
                break;
            case Can:
                name = RES_CAN___;
                break;
        }
        return name;
    }
    // resource Names
    private String RES_COTTON;
    /**
     * The resource fields have no individual getters; callers read them only through
     * getResourceName.
     */
    private String RES_WOOL__;
    private String RES_TEXTIL;
    private String RES_CLOTHE;
    private String RES_WOOD__;
    private String RES_LUMBER;
    private String RES_PAPER_;
    private String RES_FURNIT;
    private String RES_COAL__;
    private String RES_IRON__;
    private String RES_GOLD__;
    private String RES_GEMS__;
    private String RES_STEEL_;
    private String RES_TOOLS_;
    private String RES_ARMS__;
    private String RES_OIL___;
    private String RES_FUEL__;
    private String RES_GRAIN_;
    private String RES_FRUIT_;
    private String RES_FISH__;
    private String RES_CATTLE;
    private String RES_CAN___;
    private String RES_HORSE_;
    // Textures
    private String LND_PLAIN_;
    private String LND_FOREST;
    private String LND_SCRB_F;
    private String LND_HILL__;
    private String LND_MOUNTA;
    private String LND_SWAMP_;
    private String LND_DESERT;
    private String LND_TUNDRA;
    private String LND_OCEAN_;
    private String LND_SANDBA;
    private String LND_ISL__S;
    private String LND_ISL__L;
    private String LND_ISL_GR;
    private String LND_NOTHIN;
    private String LND_DRY_PL;
    private String LND_FIELD_;
    private String LND_FRUIT_;
    private String LND_CATTLE;
    private String LND_COTTON;
    private String LND_HORSES;
    private String LND_P_HILL;
    private String LND_OIL___;
    private String LND_FISH__;

    /**
     * Static because the symbol does not depend on a loaded language. It can be called without an
     * instance.
     */
    public static String getMoneySymbol ()
    {
        return "$";
    }
    // buildings
    private String BLD_PORT__;
    private String BLD_RAIL_S;
    private String BLD_FORTRE;
    private String BLD_EXTENS;
    // MENU
    private String MEN_FILE__;
    private String MEN_VIEW__;
    private String MEN_OPTION;
    private String MEN_HELP__;
    private String MEN_OPEN__;
    private String MEN_SAVE__;
    private String MEN_SAVEAS;
    private String MEN_EXIT__;
    private String MEN_PROVIN;
    private String MEN_FIELD_;
    private String MEN_TURN__;
    private String MEN_P_NAME;
    private String MEN_N_BORD;
    private String MEN_P_BORD;
    private String MEN_LANGUA;
    private String MEN_ABOUT_;
    private String MEN_EMPIRE;
    private String MEN_STORE_;
    private String MEN_CONFIR;
    // MISC
    private String MIS_ERROR_;
    private String MIS_WINTER;
    private String MIS_SPRING;
    private String MIS_SUMMER;
    private String MIS_FALL__;
    private String MIS_BTN_OK;
    private String MIS_VERSIO;
    private String MIS_BY____;
    private String MIS_LEGAL_;
// ============================ GETTERS ======================================
// GAMEPLAY
    // land
    public String getLND_PLAIN ()
    {
        // The getters below return exactly the text loaded at construction. Their names spell out
        // the abbreviated field codes.
        return LND_PLAIN_;
    }

    public String getLND_FOREST ()
    {
        return LND_FOREST;
    }

    public String getLND_SCRUB_FOREST ()
    {
        // For example, the key "LND_SCRB_F" becomes the getter name getLND_SCRUB_FOREST.
        return LND_SCRB_F;
    }

    public String getLND_HILL ()
    {
        return LND_HILL__;
    }

    public String getLND_MOUNTAIN ()
    {
        return LND_MOUNTA;
    }

    public String getLND_SWAMP ()
    {
        return LND_SWAMP_;
    }

    public String getLND_DESERT ()
    {
        return LND_DESERT;
    }

    public String getLND_TUNDRA ()
    {
        return LND_TUNDRA;
    }

    public String getLND_OCEAN ()
    {
        return LND_OCEAN_;
    }

    public String getLND_SANDBAR ()
    {
        return LND_SANDBA;
    }

    public String getLND_ISLAND_SMALL ()
    {
        // The trailing letter of the key picks the island size: S for small here, L for large in
        // the next getter.
        return LND_ISL__S;
    }

    public String getLND_ISLAND_LARGE ()
    {
        return LND_ISL__L;
    }

    public String getLND_ISLAND_GROUP ()
    {
        return LND_ISL_GR;
    }

    public String getLND_NOTHING ()
    {
        return LND_NOTHIN;
    }

    public String getLND_DRY_PLAIN ()
    {
        return LND_DRY_PL;
    }

    public String getLND_FIELD ()
    {
        return LND_FIELD_;
    }

    public String getLND_FRUIT ()
    {
        return LND_FRUIT_;
    }

    public String getLND_CATTLE ()
    {
        return LND_CATTLE;
    }

    public String getLND_COTTON ()
    {
        return LND_COTTON;
    }

    public String getLND_HORSES ()
    {
        return LND_HORSES;
    }

    public String getLND_PASTURE_HILL ()
    {
        // P_HILL in the key is read as a pasture hill, as the getter name spells it out.
        return LND_P_HILL;
    }

    public String getLND_OIL_WELL ()
    {
        return LND_OIL___;
    }

    public String getLND_FISH ()
    {
        return LND_FISH__;
    }

    // buildings
    public String getBUILDING_PORT ()
    {
        // Building labels come from the BLD_ keys; each getter maps one key to one label.
        return BLD_PORT__;
    }

    public String getBUILDING_RAILWAY_STATION ()
    {
        return BLD_RAIL_S;
    }

    public String getBUILDING_FORTRESS ()
    {
        return BLD_FORTRE;
    }

    public String getBUILDING_EXTENTION ()
    {
        // Returns the text of the BLD_EXTENS key, although the getter name uses the spelling
        // EXTENTION.
        return BLD_EXTENS;
    }

    // menu
    public String getMEN_FILE ()
    {
        return MEN_FILE__;
    }

    public String getMEN_VIEW ()
    {
        return MEN_VIEW__;
    }

    public String getMEN_OPTION ()
    {
        return MEN_OPTION;
    }

    public String getMEN_HELP ()
    {
        return MEN_HELP__;
    }

    public String getMEN_OPEN ()
    {
        return MEN_OPEN__;
    }

    public String getMEN_SAVE ()
    {
        return MEN_SAVE__;
    }

    public String getMEN_SAVE_AS ()
    {
        return MEN_SAVEAS;
    }

    public String getMEN_EXIT ()
    {
        return MEN_EXIT__;
    }

    public String getMEN_PROVINCE ()
    {
        return MEN_PROVIN;
    }

    public String getMEN_FIELD ()
    {
        return MEN_FIELD_;
    }

    public String getMEN_TURN ()
    {
        return MEN_TURN__;
    }

    public String getMEN_PROVINCE_NAME ()
    {
        return MEN_P_NAME;
    }

    public String getMEN_NATIONAL_BORDER ()
    {
        // N_BORD and P_BORD are the national and provincial border entries respectively. Keeping
        // them distinct matters if the menu shows both toggles.
        return MEN_N_BORD;
    }

    public String getMEN_PROVINCE_BORDER ()
    {
        return MEN_P_BORD;
    }

    public String getMEN_LANGUAGE ()
    {
        return MEN_LANGUA;
    }

    public String getMEN_ABOUT ()
    {
        return MEN_ABOUT_;
    }

    public String getMEN_EMPIRE ()
    {
        return MEN_EMPIRE;
    }

    public String getMEN_STOREHOUSE ()
    {
        // Reads the "MEN_STORE_" key, which the getter name expands to STOREHOUSE.
        return MEN_STORE_;
    }

    public String getMEN_CONFIRM ()
    {
        return MEN_CONFIR;
    }

    // misc
    public String getMIS_ERROR ()
    {
        return MIS_ERROR_;
    }

    public String getMIS_WINTER ()
    {
        return MIS_WINTER;
    }

    public String getMIS_SPRING ()
    {
        return MIS_SPRING;
    }

    public String getMIS_SUMMER ()
    {
        return MIS_SUMMER;
    }

    public String getMIS_FALL ()
    {
        return MIS_FALL__;
    }

    public String getMIS_BTN_OK ()
    {
        return MIS_BTN_OK;
    }

    /**
     * The getter name keeps the truncated spelling of its key, "MIS_VERSIO", so callers must use
     * this exact name.
     */
    public String getMIS_VERSIO ()
    {
        return MIS_VERSIO;
    }

    public String getMIS_by ()
    {
        // Returns the text of the "MIS_BY____" key; the getter name uses a lowercase suffix unlike
        // the others.
        return MIS_BY____;
    }

    public String getMIS_LEGAL ()
    {
        return MIS_LEGAL_;
    }
}
