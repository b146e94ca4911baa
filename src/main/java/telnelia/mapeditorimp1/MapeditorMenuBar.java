/*
 * Menu bar of the editor window. Its items are public final fields, so the listener given to the
 * constructor (Mapeditor) can tell them apart by identity. Labels come from a Language. Most items
 * are created without text and get their label only when setLanguage is called, while sich_un and
 * analyse keep fixed labels. setMenubarEnabled switches the items that need an opened file.
 */
package telnelia.mapeditorimp1;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MapeditorMenuBar extends JMenuBar {
	private JMenu datei = new JMenu();
	private JMenu ansic = new JMenu();
	private JMenu optio = new JMenu();
	private JMenu hilfe = new JMenu();

	public final JMenuItem oeffnen = new JMenuItem();
	public final JMenuItem sichern = new JMenuItem();
	public final JMenuItem sich_as = new JMenuItem();
	public final JMenuItem sich_un = new JMenuItem("Sichere unbekannte Daten");
	public final JMenuItem beenden = new JMenuItem();
	public final JMenuItem provinz = new JMenuItem();
	public final JMenuItem feld = new JMenuItem();
	public final JMenuItem empire = new JMenuItem();
	public final JMenuItem runden_ = new JMenuItem();
	public final JMenuItem analyse = new JMenuItem("Analyse");
	public final JCheckBoxMenuItem pname__ = new JCheckBoxMenuItem();
	public final JCheckBoxMenuItem nborder = new JCheckBoxMenuItem();
	public final JCheckBoxMenuItem pborder = new JCheckBoxMenuItem();
	/**
	 * Holds one item per available language, and is attached to optio only when at least one
	 * language exists.
	 */
	public final JMenu langList = new JMenu();
	public final JMenuItem about = new JMenuItem();

	public MapeditorMenuBar(ActionListener actionListener) {
		createMenubar(actionListener);
		initMenubar();
	}

	private void createMenubar(ActionListener actionListener) {
		// Every item reports to the same listener, which dispatches on the event source.
		oeffnen.addActionListener(actionListener);
		sichern.addActionListener(actionListener);
		sich_as.addActionListener(actionListener);
		beenden.addActionListener(actionListener);
		feld.addActionListener(actionListener);
		provinz.addActionListener(actionListener);
		pname__.addActionListener(actionListener);
		nborder.addActionListener(actionListener);
		pborder.addActionListener(actionListener);
		empire.addActionListener(actionListener);
		runden_.addActionListener(actionListener);
		sich_un.addActionListener(actionListener);
		analyse.addActionListener(actionListener);

		// Each language item carries the action command "LANGU" plus its file name, which
		// Mapeditor.actionPerformed strips to find the language. With no languages, only a warning
		// is logged and the submenu is left out.
		if (Main.getLanguages().size() > 0) {
			// Added before analyse, so the language submenu is the first entry of optio.
			optio.add(langList);
			for (Language s : Main.getLanguages()) {
				JMenuItem langu = new JMenuItem(s.getName());
				langu.addActionListener(actionListener);
				langu.setActionCommand("LANGU" + s.getFileName());
				langList.add(langu);
			}
		} else {
			Main.log.logWarning("keine Sprachdatei gefunden unter \\Data\\language");
		}
		about.addActionListener(actionListener);

		this.add(datei);
		this.add(ansic);
		this.add(optio);
		this.add(hilfe);

		datei.add(oeffnen);
		datei.add(sichern);
		datei.add(sich_as);
		datei.add(sich_un);
		datei.add(beenden);
		ansic.add(provinz);
		ansic.add(feld);
		ansic.add(runden_);
		ansic.add(pname__);
		ansic.add(nborder);
		ansic.add(pborder);
		ansic.add(empire);
		optio.add(analyse);
		hilfe.add(about);
	}

	public void setLanguage(Language language) {
		setText(language);
		setLanguageMenusNotSelectable(language);
	}

	private void setLanguageMenusNotSelectable(Language language) {
		JMenuItem m;
		for (int i = 0; i < langList.getItemCount(); i++) {
			m = langList.getItem(i);
			// Items were labelled with Language.getName, so comparing the name to the item text
			// disables only the active language's entry and re-enables all others.
			if (language.getName().equalsIgnoreCase(m.getText())) {
				m.setEnabled(false);
			} else m.setEnabled(true);
		}
	}

	private void setText(Language language) {
		// sich_un and analyse are not relabelled here and keep their constructor text.
		datei.setText(language.getMEN_FILE());
		ansic.setText(language.getMEN_VIEW());
		optio.setText(language.getMEN_OPTION());
		hilfe.setText(language.getMEN_HELP());
		oeffnen.setText(language.getMEN_OPEN());
		sichern.setText(language.getMEN_SAVE());
		sich_as.setText(language.getMEN_SAVE_AS());
		beenden.setText(language.getMEN_EXIT());
		feld.setText(language.getMEN_FIELD());
		provinz.setText(language.getMEN_PROVINCE());
		pname__.setText(language.getMEN_PROVINCE_NAME());
		nborder.setText(language.getMEN_NATIONAL_BORDER());
		pborder.setText(language.getMEN_PROVINCE_BORDER());
		empire.setText(language.getMEN_EMPIRE());
		runden_.setText(language.getMEN_TURN());
		langList.setText(language.getMEN_LANGUAGE());
		about.setText(language.getMEN_ABOUT());
	}

	private void initMenubar() {
		// Starts checked, matching view.setShowPName(true) in the Mapeditor constructor.
		pname__.setState(true);
	}

	/**
	 * oeffnen, beenden, analyse, about and the language list are not touched, so they stay usable
	 * whatever the state, for example to open a file when none is loaded.
	 */
	public void setMenubarEnabled(boolean enable) {
		sichern.setEnabled(enable);
		sich_as.setEnabled(enable);
		provinz.setEnabled(enable);
		feld.setEnabled(enable);
		pname__.setEnabled(enable);
		nborder.setEnabled(enable);
		pborder.setEnabled(enable);
		empire.setEnabled(enable);
		sich_un.setEnabled(enable);
		runden_.setEnabled(enable);
	}
}
