/*
 * Offers a window of combo boxes and text fields that choose which field byte and bit to inspect
 * and which field and province values to print, and publishes the choices in public static ints.
 * Every combo box change and every Enter in a text field runs actionPerformed, which re-reads all
 * controls at once and then asks the Mapeditor to repaint. The byte, bit and field boxes store
 * their selected index minus one, while the province boxes store the number parsed from the start
 * of the chosen label. Only one window exists at a time through getInstance and exit.
 */
package telnelia.mapeditorimp1;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Frame_Analyse extends JFrame implements ActionListener{
	private static final long serialVersionUID = -8880890065999840200L;
	private static Frame_Analyse instance;
	
	private Mapeditor me;
	
	/**
	 * A value of -1 means the 'Nichts' entry is chosen; the other entries count from 0, e.g. 'Bit
	 * 0' sits at index 1 and stores 0.
	 */
	public static int analyse_byte = -1;
	public static int analyse_bit = -1;
	public static int analyse_prnt1 = -1;
	public static int analyse_prnt2 = -1;
	public static int analyse_prnt3 = -1;
	public static int analyse_prnt4 = -1;
	/**
	 * Filled from the matching tf_ignore field on each event; before the first event they keep
	 * their initial 0.
	 */
	public static int analyse_prnt1_ignore = 0;
	public static int analyse_prnt2_ignore = 0;
	public static int analyse_prnt3_ignore = 0;
	public static int analyse_prnt4_ignore = 0;
	public static int analyse_prnt5 = -1;
	public static int analyse_prnt6 = -1;
	public static int analyse_prnt7 = -1;
	public static int analyse_prnt8 = -1;
	public static int analyse_prnt5_ignore = 0;
	public static int analyse_prnt6_ignore = 0;
	public static int analyse_prnt7_ignore = 0;
	public static int analyse_prnt8_ignore = 0;
	
	
	private String[] text_ByteFeld = {
			"Nichts","Terrain Underlay","Küstenlinie","Fluss","Land 1","Land 2",
			"TransportNr","Schienen","Landesgrenze","Proviongrenze","Landlinie",
			"Nachbar Gleich","Nachbar Berg/Hügel","Ausbaustufe",
			"Byte 13", "Byte 14", "Byte 15", "Byte 16",
			"1. Ressource","2. Ressource","Terrain Overlay","Provinznummer 1",
			"Provinznummer 2","Byte 22","Schienen2","Byte 24","Byte 25",
			"Byte 26","Byte 27","Station/Stadt/...","Hauptstadt","Byte 30",
			"Byte 31","Byte 32","Byte 33","Byte 34","Byte 35"
	};
	
	private String[] text_BitFeld = {
			"Nichts","Bit 0","Bit 1","Bit 2","Bit 3","Bit 4","Bit 5","Bit 6","Bit 7"
	};
	
	/**
	 * Each entry after 'Nichts' starts with a number before any '-', and getByteposFromText stores
	 * that number instead of the list index.
	 */
	private String[] text_ByteProvinz = {
			"Nichts","000-Nation","001-Nation (original)","003-Festung","006-Hauptstadt angeschl. 1",
			"007-Hauptstadt angeschl. 2","008","009","034","035","036","037","038","039",
			"040","041","042","043","044","045","046","047","048","049","153","154"
	};
	
	
	
	/**
	 * Content pane used by the BoxLayout and every add call, so the components stack vertically in
	 * the order the constructor adds them.
	 */
	Container pane = this.getContentPane();

	private JComboBox<String> cb_byte = new JComboBox<String>(text_ByteFeld);
	
	private JComboBox<String> cb_prnt1 = new JComboBox<String>(text_ByteFeld);
	private JComboBox<String> cb_prnt2 = new JComboBox<String>(text_ByteFeld);
	private JComboBox<String> cb_prnt3 = new JComboBox<String>(text_ByteFeld);
	private JComboBox<String> cb_prnt4 = new JComboBox<String>(text_ByteFeld);
	private JTextField tf_ignore1 = new JTextField("-1");
	private JTextField tf_ignore2 = new JTextField("-1");
	private JTextField tf_ignore3 = new JTextField("-1");
	private JTextField tf_ignore4 = new JTextField("-1");
	
	private JComboBox<String> cb_prnt5 = new JComboBox<String>(text_ByteProvinz);
	private JComboBox<String> cb_prnt6 = new JComboBox<String>(text_ByteProvinz);
	private JComboBox<String> cb_prnt7 = new JComboBox<String>(text_ByteProvinz);
	private JComboBox<String> cb_prnt8 = new JComboBox<String>(text_ByteProvinz);
	private JTextField tf_ignore5 = new JTextField("-1");
	private JTextField tf_ignore6 = new JTextField("-1");
	private JTextField tf_ignore7 = new JTextField("-1");
	private JTextField tf_ignore8 = new JTextField("-1");
	
	private JLabel la_wert1 = new JLabel("Feld-Werte drucken");
	private JLabel la_wert2 = new JLabel("Provinz-Werte drucken");
	
	private JComboBox<String> cb_bit = new JComboBox<String>(text_BitFeld);
	
	
	/**
	 * Set as the action command of every combo box so actionPerformed can tell their events from
	 * text field events, whose command is their current text.
	 */
	private static final String A_BYTEBIT = "A_BYTE_BIT";
	

	private Frame_Analyse(Mapeditor me){
		super("Analyse");
		this.me = me;
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Main.getIcon());
		// The BoxLayout must be built for the content pane, since JFrame.setLayout forwards the
		// layout to it.
		setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
	
		la_wert1.setAlignmentX(Component.RIGHT_ALIGNMENT);
		la_wert2.setAlignmentX(Component.RIGHT_ALIGNMENT);
		
		addComboBox(cb_byte);
		addComboBox(cb_bit);
		add(la_wert1,pane);
		
		addComboBox(cb_prnt1);
		addTextField(tf_ignore1);
		addComboBox(cb_prnt2);
		addTextField(tf_ignore2);
		addComboBox(cb_prnt3);
		addTextField(tf_ignore3);
		addComboBox(cb_prnt4);
		addTextField(tf_ignore4);
		
		add(la_wert2,pane);
		
		addComboBox(cb_prnt5);
		addTextField(tf_ignore5);
		addComboBox(cb_prnt6);
		addTextField(tf_ignore6);
		addComboBox(cb_prnt7);
		addTextField(tf_ignore7);
		addComboBox(cb_prnt8);
		addTextField(tf_ignore8);
		pack();
		setLocationRelativeTo(me);
	}
	
	
	
	
	
	
	public synchronized static void exit(){
		if (instance != null){
			instance.dispose();
			instance = null;
		}
	}

	public synchronized static Frame_Analyse getInstance(Mapeditor me){
		if (instance == null) instance = new Frame_Analyse(me);
		return instance;
	}

	
	
	
	
	
	// === Hilfsmethoden ===================================================
	
	private void addComboBox(JComboBox<String> cb){
		cb.setActionCommand(A_BYTEBIT);
		cb.addActionListener(this);
		add(cb, pane);
	}
	
	private void addTextField(JTextField tf){
		// A text field fires only when Enter is pressed, so an edited value takes effect once it
		// is confirmed with Enter.
		tf.addActionListener(this);
		add(tf, pane);
	}
	
	
	
	
	
	// === ActionListener ==================================================
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		
		// Combo boxes match by their command; text fields are recognised by the exact class name,
		// because their command is the typed text.
		if ( command.equalsIgnoreCase(A_BYTEBIT) || 
			 ae.getSource().getClass().getName().equalsIgnoreCase("javax.swing.JTextField") ){
			// All values are refreshed together, whichever control fired, so after each event the
			// published values match the whole window.
			analyse_byte = cb_byte.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_bit = cb_bit.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_prnt1 = cb_prnt1.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_prnt2 = cb_prnt2.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_prnt3 = cb_prnt3.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_prnt4 = cb_prnt4.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			// Integer.valueOf throws NumberFormatException for non-numeric text such as an empty
			// field, which ends the method before the repaint.
			analyse_prnt1_ignore = Integer.valueOf(tf_ignore1.getText());
			analyse_prnt2_ignore = Integer.valueOf(tf_ignore2.getText());
			analyse_prnt3_ignore = Integer.valueOf(tf_ignore3.getText());
			analyse_prnt4_ignore = Integer.valueOf(tf_ignore4.getText());
			
			analyse_byte = cb_byte.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_bit = cb_bit.getSelectedIndex()-1; // eins weniger wegen 'Nichts'-Option
			analyse_prnt5 = getByteposFromText(cb_prnt5);
			analyse_prnt6 = getByteposFromText(cb_prnt6);
			analyse_prnt7 = getByteposFromText(cb_prnt7);
			analyse_prnt8 = getByteposFromText(cb_prnt8);
			analyse_prnt5_ignore = Integer.valueOf(tf_ignore5.getText());
			analyse_prnt6_ignore = Integer.valueOf(tf_ignore6.getText());
			analyse_prnt7_ignore = Integer.valueOf(tf_ignore7.getText());
			analyse_prnt8_ignore = Integer.valueOf(tf_ignore8.getText());
			
			// Ask the Mapeditor to repaint after the values have changed.
			me.repaintAll();
		}
		
	}
	
	
	
	
	/**
	 * Example: '003-Festung' splits to '003' and parses to 3, '034' has no dash and parses to 34,
	 * and 'Nichts' keeps -1; a parse failure is logged at debug level and also returns -1.
	 */
	private int getByteposFromText(JComboBox<String> comboBox){
		int pos = -1;
		String posString = comboBox.getSelectedItem().toString();
		try {
			if ( !posString.equalsIgnoreCase("Nichts") ) 
				pos = Integer.parseInt(posString.split("-")[0]);
		} catch (Exception e) {
			Main.log.logDebug("Frame_Analyse.getByteposFromText(): Parse error "+comboBox.getSelectedItem());
		}
		return pos;
	}
}
