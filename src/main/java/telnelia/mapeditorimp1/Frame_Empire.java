/*
 * Builds a window with a storehouse tab that shows, for each living empire, its money and the
 * amount of each storehouse resource in editable number fields, and writes all of them back to the
 * empires when the confirm button is pressed. The constructor takes the list of living empires
 * from the savefile once, and the text fields are kept per resource in allResourceTextFields,
 * where list position i belongs to empire i of that list. Only one window exists at a time through
 * getInstance and exit, so showing changed savefile data needs exit before getInstance.
 */
package telnelia.mapeditorimp1;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Dies ist die Benutzeroberfläche für die Länder.
 * Hier werden einige Einstellungen zu den Ländern angezeigt.
 * */
public class Frame_Empire extends JFrame implements ActionListener{
	private static final long serialVersionUID = 6406400032262453551L;
	private static Frame_Empire instance;

	/**
	 * Taken once in the constructor; its order matches the header and every text field list, which
	 * setResourceToEmpires relies on by index.
	 */
	ArrayList<Empire> empiresAlive;

	private JTabbedPane tabbedPane;
	
	/**
	 * Maps money and each storehouse resource to one text field per empire; filled while the tab
	 * is built and read on confirm.
	 */
	private HashMap<Enums.Resource,ArrayList<JFormattedTextField>> allResourceTextFields;
	/**
	 * Money may be any int, while stored resource amounts are limited to 0 to 32000.
	 */
	private static NumberFormatter numberFormatterMoney = createNumberFormatter(Integer.MIN_VALUE,Integer.MAX_VALUE);
	private static NumberFormatter numberFormatterResource = createNumberFormatter(0,32000);
	

	/**
	 * Created in makeStorehouse, so refreshLanguage expects the constructor to have run.
	 */
	private JButton btn_confirm;

	private Frame_Empire(Mapeditor me){
		Language language = Mapeditor.getLanguage();
		setTitle(language.getMEN_EMPIRE());
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Main.getIcon());
		setLayout(new BorderLayout());

		tabbedPane = new JTabbedPane();
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		empiresAlive = me.getSavefile().getEmpiresAlive();
		tabbedPane.addTab(language.getMEN_STOREHOUSE(), makeStorehouse(language,empiresAlive) );
		
		add(tabbedPane, BorderLayout.NORTH);
		
		pack();
		setLocationRelativeTo(me);
	}

	public synchronized static void exit(){
		if (instance != null){
			instance.dispose();
			instance = null;
		}
	}

	public synchronized static Frame_Empire getInstance(Mapeditor me){
		if (instance == null) instance = new Frame_Empire(me);
		return instance;
	}

	
	
	// === Sprachen ==========================================================

	public void refreshLanguage(Language language) {
		setTitle(language.getMEN_EMPIRE());
		// Index 0 is the storehouse tab, the only tab the constructor adds.
		tabbedPane.setTitleAt(0, language.getMEN_STOREHOUSE());
		btn_confirm.setText(language.getMEN_CONFIRM());
	}
	
	
	
	
	
	// === Lager ============================================================
	
	/**
	* Für ein neues "Lager"-Tab erstellen.
	* @return Panel für ein "Lager"-Tab
	*/
	private Panel makeStorehouse(Language language,ArrayList<Empire> empires){
		Panel tabStorehouse = new Panel(new BorderLayout());
		
		// The grid has 24 rows; because rows is non-zero, GridLayout derives the column count from
		// the number of cells added.
		Panel panelStorehouse = new Panel(new GridLayout(24,empires.size(),0,0));
			allResourceTextFields = new HashMap<>(22);
			
			addStorehouseHead(panelStorehouse,empires);
			addStorehouseBody(panelStorehouse,empires);
			
			tabStorehouse.add(panelStorehouse, BorderLayout.NORTH);
			
			btn_confirm = new JButton(language.getMEN_CONFIRM());
			btn_confirm.addActionListener(this);
		tabStorehouse.add(btn_confirm, BorderLayout.SOUTH);
		
		return tabStorehouse;
	}
	
	
	/**
	* Fügt dem Panel 'panel' die Kopfzeile mit den Namen der Länder hinzu.
	* */
	private void addStorehouseHead(Panel panel,ArrayList<Empire> empires){
		// Empty corner cell above the symbol column, so each empire name sits above that empire's
		// fields.
		panel.add(new JLabel());
		for (Empire empire : empires) { panel.add (new JLabel( empire.getName() )); }
	}

	
	
	private void addStorehouseBody(Panel panel,ArrayList<Empire> empires){
		addStorehouseMoneyLine(panel,empires);
		// A blank row separates money from the resources and needs the same
		// one-plus-one-per-empire cells as every other row.
		addStorehouseEmptyLine(panel,empires.size());
		addStorehouseResourceLines(panel,empires);
	}
	
	/**
	* Zeile für das Geld.
	* */
	private void addStorehouseMoneyLine(Panel panel,ArrayList<Empire> empires){
		JLabel lbl_money = new JLabel( Language.getMoneySymbol() );
		lbl_money.setHorizontalAlignment(SwingConstants.CENTER);

		int countColumn = empires.size();
		
		// Symbol ('lbl_money') und je Land ein Textfeld.
		panel.add(lbl_money);
		ArrayList<JFormattedTextField> textfieldsOfMoney = new ArrayList<>(countColumn);
		for (Empire empire : empires) {
			JFormattedTextField textfield = new JFormattedTextField(numberFormatterMoney);
			textfield.setValue( empire.getMoney() );
			textfield.setHorizontalAlignment(SwingConstants.RIGHT);
			
			panel.add(textfield);
			textfieldsOfMoney.add( textfield );
		}
		allResourceTextFields.put( Enums.Resource.MONEY , textfieldsOfMoney);
	}
	
	
	/**
	* Fügt dem 'panel' eine leere Zeile hinzu.
	* */
	private void addStorehouseEmptyLine(Panel panel, int countColumns){
		// One cell for the symbol column plus one per empire, e.g. 3 empires give 4 blank labels.
		panel.add( new JLabel() );
		for (int i = 0; i < countColumns; i++) {
			panel.add( new JLabel() );
		}
	}
	
	
	/**
	* Zu jeder Ressource die Zeile erstellen.
	* */
	private void addStorehouseResourceLines(Panel panel, ArrayList<Empire> empires){
		// Only resources with isInStorehouse get a row and a map entry; all others are left out of
		// the map.
		for (Enums.Resource resource : Enums.resourceList) {
			if (resource.isInStorehouse()) {
				ArrayList<JFormattedTextField> textfieldsOfResource = new ArrayList<>(empires.size());
				addStorehouseResourceLine(panel,empires,textfieldsOfResource,resource);
				allResourceTextFields.put(resource, textfieldsOfResource);
			}
		}
	}

	/**
	* Eine Zeile für EINE Ressource einfügen.
	* */
	private void addStorehouseResourceLine(Panel panel, ArrayList<Empire> empires, ArrayList<JFormattedTextField> textFields, Enums.Resource resource){
		// Symbol der Ressource.
		ImageIcon icon = new ImageIcon( Main.getResImage(resource) );
		JLabel lbl_icon = new JLabel(icon);
		lbl_icon.setHorizontalAlignment( SwingConstants.CENTER );
		panel.add(lbl_icon);

		// Je Land ein Textfeld.
		for (Empire empire : empires){
			JFormattedTextField textfield = new JFormattedTextField(numberFormatterResource);
			textfield.setValue( empire.getStorehouse().getNumberOf(resource) );
			textfield.setHorizontalAlignment(SwingConstants.RIGHT);
			
			textFields.add(textfield);
			panel.add(textfield);
		}
	}
	
	
	
	/**
	* Erstellt einen NumberFormatter mit den notwendigsten Voraussetzungen:
	* Nur ganze Zahlen 'Integer.class' zwischen 'minValue' und 'maxValue' und bei Zahleneingabe
	* wird diese sofort 'gesetzt'.
	* @return 'NumberFormatter' für Ziffernfelder.
	* */
	private static NumberFormatter createNumberFormatter(int minValue,int maxValue){
		// NumberFormat.getInstance uses the default locale, so digit grouping in the fields
		// follows that locale.
		NumberFormat format = NumberFormat.getInstance();
		NumberFormatter formatter = new NumberFormatter(format);
		formatter.setValueClass(Integer.class);
		formatter.setMinimum(minValue);
		formatter.setMaximum(maxValue);
		// setAllowsInvalid(false) rejects keystrokes that would give a non-number or a value
		// outside the range, and setCommitsOnValidEdit(true) commits each valid edit, so getValue
		// returns what is shown without pressing Enter.
		formatter.setAllowsInvalid(false);
		formatter.setCommitsOnValidEdit(true);
		return formatter;
	}
	
	
	
	
	
	
	// === ActionListener =================================================
	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == btn_confirm){
			
			// Geld
			setResourceToEmpires( Enums.Resource.MONEY );
			
			// Lager
			for (Enums.Resource resource : Enums.Resource.values()){
				if (resource.isInStorehouse())
					setResourceToEmpires(resource);
			}
			
			
			return;
		}
	}
	
	private void setResourceToEmpires(Enums.Resource resource){
		ArrayList<JFormattedTextField> textFields = allResourceTextFields.get(resource);
		if (textFields != null){
			// Index i of textFields belongs to empire i, since both were filled in order from the
			// same list.
			for (int empireIndex = 0; empireIndex < empiresAlive.size(); empireIndex++) {
				Empire empire = empiresAlive.get(empireIndex);
				JFormattedTextField textField = textFields.get(empireIndex);
				
				// The cast expects an Integer value, which the formatter's value class gives after
				// any committed edit.
				int stock = (Integer) textField.getValue();
				if (resource == Enums.Resource.MONEY)
					empire.setMoney(stock);
				else if (resource.isInStorehouse()){
					Goods storehouse = empire.getStorehouse();
					storehouse.setNumberOf(resource, stock);
				}
			}
		} else {
			Main.log.logDebug( "Frame_Empire.setResourceToEmpires(): textFields is null for " + resource.name() );
		}
	}
}
