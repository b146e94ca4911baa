/*
 * Main editor window: it builds the menu bar, opens a save file, creates the central View and
 * sends every menu action through actionPerformed. Opening goes through open_file. It creates or
 * reloads the shared SaveFile, enables or disables the file-dependent menu items and repaints the
 * visible registered IF_Selfpainted components. The current Language is a static field, so
 * getLanguage can be read from anywhere, and switching it relabels the menu bar and the helper
 * frames. Saving writes either the save data or, for a .png name, the zoomed map image.
 */
package telnelia.mapeditorimp1;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class Mapeditor extends JFrame implements ActionListener {
	private static final long serialVersionUID = -994955683347634230L;
	public static final String T000_TITEL = "Spieleditor - Imperialismus 1";
	public static final String T000_VERSI = "0.8";

	private Font standardFont;
	private int fontSizeMax = 12;

	private MapeditorMenuBar menubar;

	private SaveFile savefile;
	private View view;
	private File lastDirOrFile;
	/**
	 * Filled through addPaintComponent (MiniMap registers itself in its constructor); repaintAll
	 * redraws the visible entries.
	 */
	private ArrayList<IF_Selfpainted> paintComponents = new ArrayList<IF_Selfpainted>(2);

	/**
	 * Static, so it is shared across instances. It stays null until the first setLanguage, which
	 * uses that to skip refreshing frames at startup.
	 */
	private static Language language;

	public Mapeditor(File file) {
		super(T000_TITEL);
		long start = System.nanoTime();

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		requestFocus();
		setTitle(T000_TITEL);
		standardFont = new Font("SansSerif", Font.PLAIN, fontSizeMax);
		setLayout(new BorderLayout());
		setIconImage(Main.getIcon());

		// The menu bar must exist before open_file and setLanguage, because both call into it.
		menubar = new MapeditorMenuBar(this);
		setJMenuBar(menubar);

		if (file != null) {
			lastDirOrFile = file;
		} else {
			lastDirOrFile = new File(".");
		}
		// A directory, including the "." default, opens a file dialog. If that returns null the
		// directory stays, and open_file then only disables the file-dependent menu items.
		if (!lastDirOrFile.isFile()) {
			File tmp_file = Main.open_file_dialog(lastDirOrFile);
			if (tmp_file != null) lastDirOrFile = tmp_file;
		}


		// Runs before the view exists, so repaintAll here reaches only components registered so
		// far.
		open_file(lastDirOrFile);

		// On this first call language is still null, so only the menu bar is relabelled.
		setLanguage(Main.cfg_filepath_langu);

		view = new View(this);
		view.setShowPName(true);

		add(view, BorderLayout.CENTER);

		GlobalActions.getInstance(this).addGlobalActions((JComponent) getContentPane());

		view.moveBorder(999);

		Main.log.logInfo("====open====");

		setMinimumSize(new Dimension(380, 260));

		this.setExtendedState(JFrame.MAXIMIZED_BOTH);

		setVisible(true);
		view.setVisible(true);

		// The integer division truncates to whole milliseconds before the float cast, e.g.
		// 1,234,567 ns gives 1.0.
		Main.log.logDebug("Dauer new Mapeditor(): " + (float) ((System.nanoTime() - start) / 1000000L) + " Millis");
	}

	/**
	 * Properties are written and helper frames closed before the window itself is released.
	 */
	public void dispose() {
		Main.writeProperties();
		disposeFrames();
		super.dispose();
	}

	public static void disposeFrames() {
		Frame_About.exit();
		Frame_Turn.exit();
		Frame_Field.exit();
		Frame_Province.exit();
		Frame_Analyse.exit();
		Frame_Empire.exit();
	}

	/**
	 * A null file is ignored. A regular file is loaded into the existing SaveFile or a new one;
	 * anything else only disables the menu. If loading throws, savefile is set to null and the
	 * title stays as it was, because setTitle comes last inside the try.
	 */
	public void open_file(File file) {
		if (file != null) {
			lastDirOrFile = file;
			try {
				if (file.isFile()) {
					if (savefile == null) savefile = new SaveFile(file);
					else savefile.open(file);
					repaintAll();
					menubar.setMenubarEnabled(true);
				} else menubar.setMenubarEnabled(false);
				setTitle(T000_TITEL + ": " + file.getName());
			} catch (Exception e) {
				savefile = null;
				Main.log.logError(file.getAbsolutePath(), e);
			}
		}
	}

	public void saveFile(File file) {
		if (file != null) {
			try {
				// Case-insensitive suffix test: "Map.PNG" writes the zoomed view image, while any
				// other name writes the save data.
				if (file.getName().toLowerCase().endsWith(".png")) {
					savefile.saveImage(file, view.getZoomedImage());
				} else savefile.save(file);
			} catch (Exception e) {
				Main.log.logError(file.getAbsolutePath(), e);
			}
		}
	}

	public void saveUnknownData(File file) {
		if (file != null) {
			try {
				savefile.saveUnknownData(file.getAbsolutePath());
			} catch (Exception e) {
				Main.log.logError(file.getAbsolutePath(), e);
			}
		}
	}

	public final SaveFile getSavefile() {
		return savefile;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Items are matched by object identity against the menubar's public fields. Language items
		// have no field and are caught by their action command in the last branch.
		if (ae.getSource() == menubar.oeffnen) {
			open_file(Main.open_file_dialog(lastDirOrFile));
			// Re-mark the field at the same position, so the marked field belongs to the opened file.
			view.moveBorder(0);
		} else if (ae.getSource() == menubar.feld) {
			view.showFrame_Field(true);
		} else if (ae.getSource() == menubar.provinz) {
			view.showFrame_Provinz(true);
		} else if (ae.getSource() == menubar.runden_) {
			Frame_Turn.getInstance(this).setVisible(true);
		} else if (ae.getSource() == menubar.empire) {
			Frame_Empire.getInstance(this).setVisible(true);
		} else if (ae.getSource() == menubar.analyse) {
			Frame_Analyse.getInstance(this).setVisible(true);
		} else if (ae.getSource() == menubar.about) {
			Frame_About.getInstance(this).setVisible(true);
		} else if (ae.getSource() == menubar.beenden) {
			this.dispose();
		} else if (ae.getSource() == menubar.sich_as) {
			// The dialog starts at the last file and suggests its name; saveFile ignores a null
			// result.
			saveFile(Main.save_file_dialog(lastDirOrFile, lastDirOrFile.getName()));
		} else if (ae.getSource() == menubar.sich_un) {
			// Writes to the path of the last opened file, not to a chosen one.
			saveUnknownData(lastDirOrFile);
		} else if (ae.getSource() == menubar.sichern) {
			// Overwrites the last opened file.
			saveFile(lastDirOrFile);
		} else if (ae.getSource() == menubar.pname__) {
			// The checkbox has already toggled, so its state is the new setting. The view and the
			// field frame both get it before everything is repainted.
			boolean isShowProvinceName = menubar.pname__.getState();
			view.setShowPName(isShowProvinceName);
			Frame_Field.getInstance(this).setShowProvinceName(isShowProvinceName);
			repaintAll();
		} else if (ae.getSource() == menubar.nborder) {
			boolean isShowNationalBorder = menubar.nborder.getState();
			view.setShowNBorder(isShowNationalBorder);
			Frame_Field.getInstance(this).setShowNationalBorder(isShowNationalBorder);
			repaintAll();
		} else if (ae.getSource() == menubar.pborder) {
			boolean isShowProvinceBorder = menubar.pborder.getState();
			view.setShowPBorder(isShowProvinceBorder);
			Frame_Field.getInstance(this).setShowProvinceBorder(isShowProvinceBorder);
			repaintAll();
		} else if (ae.getActionCommand().startsWith("LANGU")) {
			// Strips the prefix added in MapeditorMenuBar: "LANGUen" leaves "en", which is
			// compared case-insensitively with each language's file name.
			String command_langu = ae.getActionCommand().substring("LANGU".length());
			for (Language s : Main.getLanguages()) {
				if (s.getFileName().equalsIgnoreCase(command_langu)) {
					setLanguage(s);
				}
			}
		}
	}

	public void addPaintComponent(IF_Selfpainted component) {
		paintComponents.add(component);
	}

	/**
	 * Hidden components are skipped and are not redrawn until a later call finds them visible.
	 */
	public void repaintAll() {
		Main.log.logDebug("Mapeditor.repaintAll()");
		for (IF_Selfpainted component : paintComponents) {
			if (component.isVisible()) {
				component.selfpaintAll();
			}
		}
	}

	public final Font getStandardFont() {
		return standardFont;
	}

	public View getView() {
		return view;
	}

	public static final Language getLanguage() {
		return language;
	}

	/**
	 * Every match is applied in turn, so the last match wins; with no match the language stays as
	 * it was.
	 */
	private void setLanguage(String file) {
		for (Language s : Main.getLanguages()) {
			if (s.getFileName().equalsIgnoreCase(file)) setLanguage(s);
		}
	}

	private void setLanguage(Language l) {
		boolean isInitial = false;
		if (language == null) isInitial = true;
		language = l;
		menubar.setLanguage(language);
		// Frames are relabelled only on later switches, not on the startup call.
		if (!isInitial) refreshLanguageOfFrames();
	}

	private void refreshLanguageOfFrames() {
		// With no save file loaded, the frames are not refreshed.
		if (savefile != null) {
			Frame_Empire.getInstance(this).refreshLanguage(language);
			Frame_Field.getInstance(this).refreshLanguage(language);
			Frame_Turn.getInstance(this).refreshLanguage(language);
			Frame_Province.getInstance(this).refreshLanguage(language);
			Frame_About.getInstance(this).refreshLanguage(language);
		}
	}
}
