/*
 * Shows a small always-on-top window with the program title, version and legal text; getInstance
 * builds it once, and exit disposes it so that the next getInstance builds a new one. The
 * constructor and refreshLanguage both fill the label from a Language, so a language switch only
 * needs refreshLanguage on the existing window.
 */
package telnelia.mapeditorimp1;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class Frame_About extends JFrame {

	private static final long serialVersionUID = 4988836844992059424L;
	private static Frame_About instance;
	private JLabel lbl_about = new JLabel();

	private Frame_About(Mapeditor me) {
		Language language = Mapeditor.getLanguage();
		setTitle(language.getMEN_ABOUT()+" ...");
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		setIconImage(Main.getIcon());
		setLayout(new BorderLayout());

		add(lbl_about, BorderLayout.NORTH);
		
		// The label must hold its text before pack(), because pack sizes the window from the
		// label's preferred size.
		refreshLanguage(language);
		pack();
		setLocationRelativeTo(me);
	}

	public synchronized static void exit(){
		if (instance != null){
			instance.dispose();
			instance = null;
		}
	}

	public synchronized static Frame_About getInstance(Mapeditor me){
		if (instance == null) instance = new Frame_About(me);
		return instance;
	}

	public void refreshLanguage(Language language) {
		setTitle(language.getMEN_ABOUT()+" ...");
		// JLabel renders text that starts with <html> as HTML, which gives the centred paragraphs,
		// font sizes and colours; the empty paragraphs act as spacers.
		lbl_about.setText("<html><p align='center' style='font-family:Arial,sans-serif; font-size:22px; color:green'>"+Mapeditor.T000_TITEL+"</p>"+
			              "<p></p>"+
			              "<p align='center' style='font-family:Arial,sans-serif; font-size:10px; color:black'>"+language.getMIS_VERSIO()+" "+Mapeditor.T000_VERSI+"</p>"+
				          "<p align='center' style='font-family:Arial,sans-serif; font-size:10px; color:black'>"+language.getMIS_by()+" Max Muster ( http://mapeditor.example )</p>"+
				          "<p></p>"+
				          "<p align='center' style='font-family:Arial,sans-serif; font-size:10px; color:black'>"+language.getMIS_LEGAL()+"</p></html>");
	}
}
