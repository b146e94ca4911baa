package telnelia.mapeditorimp1;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import telnelia.tools.Loggen;
import telnelia.tools.Properties;

/** Hauptklasse des Editors */
public class Main
{
	/** Flag um bestimmte Bereiche in der Hauptklasse ein- oder auszuschalten */
	public static final boolean testversion = false;

	/** Logklasse */
	public static Loggen log;

	/** Hauptfenster des Programms */
	public static Mapeditor mapeditor;

	/** Anzahl der Provinzen auf der Karte */
	public static int count_provinces = 384;

	/** Anzahl der horizontalen Felder einer Karte */
	public static int map_fieldsX = 108;

	/** Anzahl der vertikalen Felder einer Karte */
	public static int map_fieldsY = 60;

	/** Maximum der Pixelgröße eines Feldes */
	public static int fieldPixelMax = 64;

	private static BufferedImage[] images;

	private static Properties properties;

	private static String cfg_filepath = "MapEditorImp1.properties";

	public static String cfg_filepath_langu = "DE.txt";
	public static File folder_languages = new File("Data/language");
	private static ArrayList<Language> languages = new ArrayList<Language>();

	/** Dateiverzeichnis, dass automatisch Beim Start geöffnet wird */
	public static File cfg_filefolder;

	/** Stufe des Logging <br>
	 * 0 = Still
	 * 1 = Fehler
 	 * 2 = Fehler, Warnungen
	 * 3 = Fehler, Warnungen, Informationen
	 * 4 = Fehler, Warnungen, Informationen, Debugging
	 */
	public static int cfg_loglevel = 0;

	/** Dateiname des Logs */
	public static String cfg_logfile = "";

	/** zuletzt patzierte Position des Reiter-Symbols auf der Hauptkarte, X-Koordinate des Feldes */
	public static int cfg_last_pos_x = 0;
	/** zuletzt patzierte Position des Reiter-Symbols auf der Hauptkarte, Y-Koordinate des Feldes */
	public static int cfg_last_pos_y = 0;

	/** Nationen, die aktuell im Spiel auswählbar sind, äußere Farbe (äußere Form der Karte) */
	public static ArrayList<String> cfg_color_nation_outer = new ArrayList<String>(Collections.nCopies(23, "#FF0000"));
	/** Nationen, die aktuell im Spiel auswählbar sind, innere Farbe (innere Form der Karte) */
	public static ArrayList<String> cfg_color_nation_inter = new ArrayList<String>(Collections.nCopies(23, "#FF0000"));

	private static boolean commandLine_has_help = false;

	public static FileNameExtensionFilter filterPng = new FileNameExtensionFilter("PNG Images", "png");
	public static FileNameExtensionFilter filterImp = new FileNameExtensionFilter("Imp1 Savefile", "imp");

	/** main-Einstiegspunkt */
	public static void main(String[] args) {
		long dauer = System.nanoTime();

		// Properties einlesen
		IOException catched_readProperties = null;
		// The properties file is read before the command line, so -v, -l and -f override
		// log_level, log_file and file_folder. A missing file leaves every cfg_ field at its
		// initializer and keeps properties null.
		try {
			properties = readProperties(cfg_filepath);
		} catch (IOException e) {
			// The exception is only kept here because the log does not exist yet. It is reported
			// once the log has been created.
			catched_readProperties = e;
		}

		// Parameter Kommandozeile
		ParseException catched_parse_commandLineArgs = null;
		try {
			parse_commandLineArgs(args);
			// -help returns before the log, the image thread and the editor are created, so only
			// the help text is printed.
			if (commandLine_has_help) {
				system_out_write_help();
				return;
			}
		} catch (ParseException e1) {
			// Parse errors are kept for the same reason. On a parse error, the values set before
			// the failure stay in effect and the rest keep their earlier values.
			catched_parse_commandLineArgs = e1;
		}

		// Log
		if(cfg_logfile.isEmpty())
			log = new Loggen(cfg_loglevel);
		else
			log = new Loggen(cfg_loglevel, cfg_logfile);

		// Bilder einlesen (Thread)
		ReadImages readImages = new ReadImages();
		// The images load on their own thread while the language files are read. Nothing may read
		// images before the join below.
		Thread readImagesThread = new Thread(readImages);
		readImagesThread.start();

		// Sprachen einlesen
		for(File file_language: folder_languages.listFiles()){
			// Only plain files ending in ".txt" become languages. A file that cannot be read is
			// logged and skipped, so the list may end up empty.
			if(file_language.isDirectory()) continue;
			if(!file_language.getName().endsWith(".txt")) continue;
			try {
				languages.add(new Language(file_language));
			} catch (IOException e) {
				String msg = "Language-File not readable: "+file_language.getName();
				log.logError(msg, e);
			}
		}

		// These warnings can be written only now that log exists.
		if(catched_readProperties != null){
			log.logWarning("Properties-File not found: "+cfg_filepath);
			log.logDebug("Properties-File not found: "+cfg_filepath, catched_readProperties);
		}
		if(catched_parse_commandLineArgs != null){
			log.logWarning("Properties error in "+cfg_filepath);
			log.logDebug("Properties error in "+cfg_filepath, catched_parse_commandLineArgs);
		}

		// auf Bild-Thread warten
		try {
			// After this join, images holds the loaded array. If the wait is interrupted, images
			// stays unset and every image getter below fails when called.
			readImagesThread.join();
			images = readImages.getVorlageBilder();
		} catch (InterruptedException e) {
			log.logError(e);
		}
		// The division is on longs, so the time is cut to whole milliseconds before the float
		// cast. For example, 2,999,999 ns is logged as 2.0.
		log.logDebug("Dauer Main.main(): "+(float)((System.nanoTime()-dauer)/1000000)+" Millis");

		// Mapeditor öffnen
		mapeditor = new Mapeditor(cfg_filefolder);
	}

	/** Öffnet Dialog um eine Datei zum Öffnen zu suchen.<br>
	 * Die gefundene Datei wird geliefert. Ohne Auswahl wird <code>null</code> geliefert. */
	public static File open_file_dialog(File defaultDir){
		File selectedFile = null;
		// The constructor string is taken as a starting path. setCurrentDirectory then replaces
		// it, and a null defaultDir (for example after an invalid -f) opens the user's default
		// directory.
		JFileChooser chooser = new JFileChooser("Verzeichnis wählen");
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setCurrentDirectory(defaultDir);
		chooser.setVisible(true);
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
		   selectedFile = chooser.getSelectedFile();
		} else {
			selectedFile = null;
		}
		chooser.setVisible(false);
		return selectedFile;
	}

	/**
	 * Public-Wrapper for {@link Main#save_file_dialog(File, String) save_file_dialog(defaultDir, null)}
	 * @param defaultDir Das Anfangsverzeichnis für den Dialog
	 * @return Die ausgewählte Datei als {@link File}-Objekt, wenn OK gedrückt wurde, Null, sonst
	 */
	public static File save_file_dialog(File defaultDir){
		return save_file_dialog(defaultDir, null);
	}

	/**
	 * Öffnet einen "Datei speichern"-{@link JFileChooser} innerhalb des Verzeichnisses
	 * {@code defaultDir} und liefert die ausgewählte Datei.
	 * Wenn {@code defaultFileName} nicht {@code null} ist, wird es bereits als Auswahl
	 * vordefiniert.
	 * Die Enderweiterung wird je nach ausgewähltem Filter hinzugefügt
	 * @param defaultDir Das Anfangsverzeichnis für den Dialog
	 * @param defaultFileName Der vorausgewählte Dateiname, {@code null} wenn keiner ausgewählt werden soll
	 * @return Die ausgewählte Datei als {@link File}-Objekt, wenn OK gedrückt wurde, Null, sonst
	 */
	public static File save_file_dialog(File defaultDir, String defaultFileName){
		File selectedFile = null;
		JFileChooser chooser = new JFileChooser("Verzeichnis wählen");
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.addChoosableFileFilter(filterImp);
		chooser.addChoosableFileFilter(filterPng);
		chooser.setCurrentDirectory(defaultDir);
		if (defaultFileName != null)
			chooser.setSelectedFile(new File(defaultFileName));
		chooser.setVisible(true);
		int result = chooser.showSaveDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
		   selectedFile = addFileEnding(chooser.getSelectedFile(), chooser.getFileFilter());
		} else {
			selectedFile = null;
		}
		chooser.setVisible(false);
		return selectedFile;
	}

	/**
	 * Diese Methode prüft, ob die Datei {@code file} bereits mit
	 * der gewünschten Endung angefügt ist, und fügt diese an,
	 * wenn das nicht der Fall ist.
	 * Die richtige Erweiterung wird aus dem {@link File}-Filter {@code filter}
	 * ausgelesen.
	 * <br>
	 * <b>Ohne Wirkung, wenn</b> {@code filter} weder {@link #filterPng} noch {@link #filterImp} ist
	 * @param file Zu prüfende Datei
	 * @param filter Filter, um erforderliche Endung zu ermitteln
	 * @return Die Datei {@code file} mit angehangener Endung, anderenfalls die unbearbeitete Datei
	 */
	private static File addFileEnding(File file, FileFilter filter) {
		File newFile = file;
		// The filters are compared by identity, so only the two shared instances add an ending.
		// With "All files" the name is kept as typed.
		if(filter == filterPng || filter == filterImp){
			String fileName = file.getName();
			String expectedEnding = ((FileNameExtensionFilter)filter).getExtensions()[0];
			// The name is lowercased only for the check. For example, "Karte.PNG" with filterPng
			// stays as it is, while "karte" with filterImp becomes "karte.imp" in the same parent
			// folder.
			if (!fileName.toLowerCase().endsWith(expectedEnding)){
				fileName += "." + expectedEnding;
				newFile = new File(file.getParentFile(), fileName);
			}
		}
		return newFile;
	}

	/** Hier werden die Standardeinstellungen für das Program gesetzt */
	private static Properties readProperties(String filepath) throws IOException, FileNotFoundException {
		// This throws if the file cannot be read. In that case none of the assignments below run.
		Properties properties = new Properties(filepath);

		// Hole Daten
		cfg_filepath_langu = properties.getProperty("lang_file", cfg_filepath_langu);
		cfg_filefolder = new File(properties.getProperty("file_folder",""));
		// log_level, last_pos_x and last_pos_y must be decimal integers. Otherwise parseInt throws
		// NumberFormatException, which the caller does not catch.
		cfg_loglevel = Integer.parseInt(properties.getProperty("log_level","0"));
		cfg_logfile = properties.getProperty("log_file","");
		cfg_last_pos_x = Integer.parseInt(properties.getProperty("last_pos_x","0"));
		cfg_last_pos_y = Integer.parseInt(properties.getProperty("last_pos_y","0"));

		// äußere Kartenfarbe laden
		cfg_color_nation_outer = new ArrayList<String>(23);
		// There are exactly 23 entries and list index = nation number − 1, so color_nation01_outer
		// is at index 0. A missing key yields "#FF0000".
		cfg_color_nation_outer.add(properties.getProperty("color_nation01_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation02_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation03_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation04_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation05_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation06_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation07_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation08_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation09_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation10_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation11_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation12_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation13_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation14_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation15_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation16_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation17_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation18_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation19_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation20_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation21_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation22_outer", "#FF0000"));
		cfg_color_nation_outer.add(properties.getProperty("color_nation23_outer", "#FF0000"));

		// innere Kartenfarbe laden
		cfg_color_nation_inter = new ArrayList<String>(23);
		// This list has the same 23-entry layout as the outer list, so index i of both lists
		// belongs to the same nation.
		cfg_color_nation_inter.add(properties.getProperty("color_nation01_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation02_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation03_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation04_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation05_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation06_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation07_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation08_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation09_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation10_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation11_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation12_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation13_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation14_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation15_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation16_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation17_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation18_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation19_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation20_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation21_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation22_inter", "#FF0000"));
		cfg_color_nation_inter.add(properties.getProperty("color_nation23_inter", "#FF0000"));

		return properties;
	}

	/** Sicherung der aktuellen Einstellungen */
	public static void writeProperties(){
		// Ohne Properties-Datei beim Start wird sie hier neu angelegt
		if (properties == null) {
			properties = new Properties();
			properties.setFile(new File(cfg_filepath));
		}
		// Sprache-Setting aktualisieren
		properties.putProperty("lang_file", Mapeditor.getLanguage().getFileName());

		// aktuelle Koordinaten für Reiter-Sybol
		cfg_last_pos_x = mapeditor.getView().getMarkedX();
		// The marked field of the view is copied into the cfg_ fields first, so they match what
		// gets stored. This needs mapeditor to be set by main.
		cfg_last_pos_y = mapeditor.getView().getMarkedY();
		properties.putProperty("last_pos_x", ""+cfg_last_pos_x);
		properties.putProperty("last_pos_y", ""+cfg_last_pos_y);

		// neue Properties schreiben
		try {
			// A failed write is only logged. The in-memory settings stay as they are.
			properties.store();
		} catch (IOException e) {
			log.logError("Properties-File not writable: "+properties.getFile().getAbsolutePath(), e);
		}
	}

	/** Das Provinz-Bild */
	public static BufferedImage getIcon(){
		// All getters index the array from ReadImages.getVorlageBilder(), so these positions must
		// match its loading order.
		return images[86];
	}

	/** Bild für die Ressource
	 * @param res */
	public static BufferedImage getResImage(Enums.Resource res){
		switch (res) {
		case Arms:
			return images[72];
		case Can:
			return images[58];
		case CATTLE:
			return images[67];
		case Clothes:
			return images[54];
		case COAL__:
			return images[55];
		case COTTON:
			return images[56];
		case FISH__:
			return images[57];
		case FRUIT_:
			return images[59];
		case Fuel:
			return images[76];
		case Furniture:
			return images[60];
		case GEMS__:
			return images[61];
		case GOLD__:
			return images[62];
		case GRAIN_:
			return images[63];
		case HORSE_:
			return images[65];
		case IRON__:
			return images[66];
		case Lumber:
			return images[69];
		case OIL___:
			return images[75];
		case Paper:
			return images[68];
		case Steel:
			return images[70];
		case Textil:
			return images[71];
		case Tools:
			return images[64];
		case WOOD__:
			return images[73];
		case WOOL__:
			return images[74];
		default:
			return null;
		}
	}

	/** Gleisbild */
	public static BufferedImage getRailImage(int rail) {
		// Rail values 0..5 map in reverse to images 19..14, for example rail 2 gives 17. Any other
		// value returns null.
		switch (rail) {
		case 0:
			return images[19];
		case 1:
			return images[18];
		case 2:
			return images[17];
		case 3:
			return images[16];
		case 4:
			return images[15];
		case 5:
			return images[14];
		default:
			return null;
		}
	}

	/** Bild für das Gelände
	 * @param terrainOverlay */
	public static BufferedImage getTerrainOverlayImage(Enums.TerrainOverlay terrainOverlay){
		switch (terrainOverlay) {
		case CATTLE:
			return images[10];
		case CLEAR:
			return images[0];
		// CLEAR_TOWN shares the image of CLEAR.
		case CLEAR_TOWN:
			return images[0];
		case COTTON:
			return images[9];
		case DESERT:
			return images[6];
		case FOREST:
			return images[1];
		case GRAIN:
			return images[7];
		case HILL:
			return images[2];
		case MOUNTAIN_0:
			return images[3];
		case MOUNTAIN_1:
			return images[87];
		case ORCHARD:
			return images[8];
		case OCEAN:
			return images[5];
		case OCEAN_SANDBAR:
			return images[88];
		case OCEAN_ISLAND_SMALL:
			return images[89];
		case OCEAN_ISLAND_LARGE:
			return images[90];
		case OCEAN_ISLAND_GROUP:
			return images[91];
		case SCRUB:
			return images[11];
		case SWAMP:
			return images[4];
		case HORSE:
			return images[109];
		case TUNDRA:
			return images[12];
		case WOOL:
			return images[13];
		default:
			return null;
		}
	}

	/** overlay transparent */
	public static BufferedImage getTerrainOverlayTransitionImage(Enums.TerrainOverlay terrainOverlay) {
		// Only the listed overlays have a transition image. Every other overlay gets null, and
		// callers must allow for that.
		switch (terrainOverlay) {
		case CATTLE:
			return images[101];
		case COTTON:
			return images[100];
		case DESERT:
			return images[97];
		case FOREST:
			return images[92];
		case GRAIN:
			return images[98];
		case HILL:
			return images[93];
		case MOUNTAIN_0:
			return images[94];
		case MOUNTAIN_1:
			return images[95];
		case ORCHARD:
			return images[99];
		case SCRUB:
			return images[102];
		case SWAMP:
			return images[96];
		case TUNDRA:
			return images[103];
		case WOOL:
			return images[104];
		default:
			return null;
		}
	}

	/** overlay transparent, für starkes Gefälle */
	public static BufferedImage getTerrainOverlayTransitionHMImage(Enums.TerrainOverlay terrainOverlay) {
		switch (terrainOverlay) {
			case HILL:
				return images[105];
			case MOUNTAIN_0:
				return images[107];
			case MOUNTAIN_1:
				return images[108];
			case WOOL:
				return images[106];
			default:
				return null;
		}
	}

	/** Provinzküste des Kontinents oder Ozeans
	 * @param shoreImage */
	public static BufferedImage getShore(Enums.ShoreImage shoreImage, boolean alternativVariant) {
		int internalImageId = 44;
		
		// The alternative variant shifts the three shore images by 3. Shore_Land, Shore_Ocean0 and
		// Shore_Ocean1 give 44/45/46, or 47/48/49 in the alternative. The river mouths ignore the
		// flag.
		if (alternativVariant) internalImageId += 3;
		
		switch (shoreImage) {
			case Shore_Land:
				return images[internalImageId];
			case Shore_Ocean0:
				return images[internalImageId + 1];
			case Shore_Ocean1:
				return images[internalImageId + 2];
			case RiverMouth_Land_Eh_El_SW_Wh:
				return images[50];
			case RiverMouth_Ocean_Eh_El_SW_NW:
				return images[52];
			case RiverMouth_Land_NE_SE_Wl_NW:
				return images[53];
			case RiverMouth_Ocean_NE_SE_Wl_Wh:
				return images[51];
			default:
				return null;
		}
	}

	/** Bild für den Fluss */
	public static BufferedImage getRiverImage(int river){
		// 11..26 maps to images 20..35 (river 11 gives 20), and 43..50 maps to 36..43 (river 43
		// gives 36). Values of 10 or below, 27..42, or 51 and above, return null.
		if(river > 10 && river < 27)
			return images[river+9];
		else if(river >= 43 && river < 51)
			return images[river-7];
		return null;
	}

	/** Bild für Hafen */
	public static BufferedImage getHarborImage(){
		return images[77];
	}

	/** Bild für Bahnhof */
	public static BufferedImage getStationImage() {
		return images[78];
	}

	/** Bild für Hauptstadt einer Großmacht */
	public static BufferedImage getGreatPowerCapitalCityImage(){
		return images[79];
	}

	/** Bild für Gouvernementssitz einer Großmacht */
	public static BufferedImage getGreatpowerProvincialCityImage(){
		return images[80];
	}

	/** Bild für Hauptstadt einer Kleinmacht */
	public static BufferedImage getSmallpowerCapitalCityImage(){
		return images[81];
	}

	/** Bild für Gouvernementssitz einer Kleinmacht */
	public static BufferedImage getSmallpowerProvincialCityImage(){
		return images[82];
	}

	/** Festungsbild */
	public static BufferedImage getFortressImage(int level) {
		// Only levels 1..3 have an image (83..85). Level 0 or anything higher returns null.
		switch (level) {
		case 1:
			return images[83];
		case 2:
			return images[84];
		case 3:
			return images[85];
		default:
			return null;
		}
	}

	/** Ein Bild auf andere Größe */
	public static BufferedImage resize(BufferedImage image, int width, int height) {
		// width and height must be positive, or the BufferedImage constructor throws. The
		// premultiplied ARGB type keeps transparency when the image is scaled.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = bi.createGraphics();
		g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		g2d.drawImage(image, 0, 0, width, height, null);
		g2d.dispose();
		return bi;
	}

	public static ArrayList<Language> getLanguages(){
		// This returns the shared list itself, so changes by callers affect every other user.
		return languages;
	}

	/** Bearbeitet die Befehle von der Kommandozeile
	 * @param args - String-Feld aus Paramteren
	 * @return immer <code>false</code>; eine Hilfe-Anfrage wird in <code>commandLine_has_help</code> vermerkt.
	 * @throws ParseException */
	public static boolean parse_commandLineArgs(String[] args) throws ParseException{
		// This is never set to true. The help request is passed on only through
		// commandLine_has_help.
		boolean help_printed = false;

		// Optionen
		Options options = new Options();
		CommandLineParser parser = new GnuParser();
		Option option_v = OptionBuilder.hasArg().create("v");
		Option option_f = OptionBuilder.hasArg().create("f");
		Option option_l = OptionBuilder.hasArg().create("l");
		Option option_help = OptionBuilder.hasOptionalArg().create("help");
		options.addOption(option_help);
		options.addOption(option_v);
		options.addOption(option_f);
		options.addOption(option_l);

		// Command Line
		CommandLine commandLine = parser.parse(options, args);

		// Help-Param
		if(commandLine.hasOption("help")) {
			commandLine_has_help = true;
		}

		// Log
		if(commandLine.hasOption("v")){
			// A non-numeric -v value makes Integer.valueOf throw NumberFormatException. That is
			// unchecked and not caught by main.
			cfg_loglevel = Integer.valueOf(commandLine.getOptionValue("v"));
		}

		// Logfile
		if(commandLine.hasOption("l")){
			cfg_logfile = commandLine.getOptionValue("l");
		}

		// Folder
		if(commandLine.hasOption("f")){
			// -f replaces file_folder from the properties. A path that does not exist sets the
			// folder to null instead of keeping the properties value.
			cfg_filefolder = new File(commandLine.getOptionValue("f"));
			if(!cfg_filefolder.exists()) {
				String msg = "File or directory doesn't exists: "+cfg_filefolder;
				// beim Start ist das Log noch nicht angelegt
				if(log != null)
					log.logWarning(msg);
				else
					System.err.println(msg);
				// When called from main, log is still null, so the warning goes to System.err.
				cfg_filefolder = null;
			}
		}

		return help_printed;
	}

	/** Ausgabe der Kommandozeilenbefehle auf der Konsole */
	public static void system_out_write_help() {
		System.out.println("Aufruf: java -jar SpieleditorImperialismusI.jar [OPTIONEN]");
		System.out.println("Optionen sind");
		System.out.println("  -l FILE        Ausgabe in Logdatei FILE umlenken");
		System.out.println("  -f FILE|FOLDER Oeffne FILE beim Start, oder navigiere in Datei-Oeffnen-Dialog zu FOLDER");
		System.out.println("  -v 0|1|2|3|4   Logging-Level");
		System.out.println("                 0=Still");
		System.out.println("                 1=Fehler");
		System.out.println("                 2=Fehler, Warnungen");
		System.out.println("                 3=Fehler, Warnungen, Informationen");
		System.out.println("                 4=Fehler, Warnungen, Informationen, Debugging");
		System.out.println("  -help          diese Hilfe ausgeben");
		System.out.println("");
		System.out.println("Weiteres auf http://mapeditor.example/");
	}
}
