/*
 * Shows a small always-on-top window to rename a province and change its fortress level, writing
 * each change straight into the Province and then repainting the Mapeditor. init(Field) takes the
 * field's province and fills the controls; while the window is hidden it also moves the window to
 * the top-right corner of the map view. A field without a province shows the ocean name with the
 * controls locked. init must run before the controls are used, since actionPerformed writes to the
 * province it stores, and only one window exists at a time through getInstance and exit.
 */
package telnelia.mapeditorimp1;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import telnelia.gui.JPlusMinusField;

/**
 * Fenster zum Bearbeiten einer Provinz: Name und Ausbaustufe der Festung.
 */
public class Frame_Province extends JFrame implements ActionListener{

	private static final long serialVersionUID = 1881016477552548970L;
	private static Frame_Province instance;
	
	private Mapeditor me;
	private Province provinz;

	
	private JTextField tf_provinceName;
	private JButton btn_changeName;
	private JLabel lbl_fortress;
	private JPlusMinusField pm_fortress;
	

	InputMap im;
	ActionMap am;
	private Container container;
	private GridBagLayout gbLayout;
	private GridBagConstraints gbConstraints;


	private Frame_Province(Mapeditor me){
		this.me = me;
		Language language = Mapeditor.getLanguage();
		setTitle(language.getMEN_PROVINCE());
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setIconImage(Main.getIcon());
		
		tf_provinceName = new JTextField();
		btn_changeName = new JButton(language.getMIS_BTN_OK());
		lbl_fortress = new JLabel(language.getBUILDING_FORTRESS());
		pm_fortress = new JPlusMinusField(20,20,this,0,3);

		tf_provinceName.setColumns(10);
		
		btn_changeName.addActionListener(this);
		
		btn_changeName.setPreferredSize(new Dimension(20,20));
		
		pm_fortress.setValue(0);
		
		
		
		//=====================================================
		container = getContentPane();
		gbLayout = new GridBagLayout();
		container.setLayout(gbLayout);
		
		
		//=====================
		GlobalActions globalActions = GlobalActions.getInstance(me);
		// A JFrame's default content pane is a JPanel, which is what makes the cast to JComponent
		// for GlobalActions possible.
		globalActions.addGlobalActions( (JComponent) getContentPane() );
		
		
		//=====================
		gbConstraints = new GridBagConstraints();
		// Components stretch horizontally to fill their cell and keep a 1-pixel gap on every side.
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.insets = new Insets(1, 1, 1, 1);


		//=====================
		addComponent(0, 0, 1, 1, tf_provinceName);
		addComponent(0, 1, 1, 1, btn_changeName);
		
		addComponent(1, 0, 1, 1, lbl_fortress);
		addComponent(1, 1, 1, 1, pm_fortress);
		
		
		pack();
	}
	
	/**
	 * row becomes gridy and column becomes gridx; reusing one constraints object works because
	 * GridBagLayout.setConstraints stores a copy.
	 */
	private void addComponent(int row, int column, int width, int height, Component c) {
		gbConstraints.gridx = column;  
		gbConstraints.gridy = row;  
		gbConstraints.gridwidth = width;  
		gbConstraints.gridheight = height;
		gbLayout.setConstraints(c, gbConstraints);
		container.add(c);
	}

	public synchronized static void exit(){
		if (instance != null){
			instance.dispose();
			instance = null;
		}
	}

	public synchronized static Frame_Province getInstance(Mapeditor me){
		if (instance == null) instance = new Frame_Province(me);
		return instance;
	}

	public void init(Field feld) {
		init( feld.getProvince() );
	}
	/**
	* Zeigt die Daten der Provinz an; ohne Provinz (Ozean) sind die Felder gesperrt.
	* */
	private void init(Province provinz){
		this.provinz = provinz;
		
		// The window is placed only while hidden, so a window the user has moved keeps its place,
		// and the view must be showing on screen for getLocationOnScreen. Example: a view at
		// screen x 100 that is 800 wide and a window 300 wide give x = 600, flush with the view's
		// right edge; a negative x is clamped to 0.
		if (!isVisible()){
			Point p = me.getView().getLocationOnScreen();
			int x = (p.x + me.getView().getWidth()) - this.getWidth();
			int y = p.y ;
			if (x < 0) x = 0;
			setLocation(x, y);
		}
		
		// A field with no province counts as ocean: the name is locked and the fortress shows 0.
		if (provinz == null){
			setComponendsEditable(false);
			tf_provinceName.setText( Mapeditor.getLanguage().getLND_OCEAN() );
			pm_fortress.setValue( 0 );
		} else {
			setComponendsEditable(true);
			tf_provinceName.setText( provinz.getName() );
			pm_fortress.setValue( provinz.getStufe_festung() );

			requestFocus();
		}
		
	}
	

	
	// === Gui Manipulation ===================================================

	private void setComponendsEditable(boolean editable) {
		tf_provinceName.setEditable( editable );
		btn_changeName.setEnabled( editable );
		
		pm_fortress.setComponentsEditable( editable );
	}
	
	
	// === ActionListener  ===================================================
	@Override
	public void actionPerformed(ActionEvent ae) {
		
		if (ae.getSource() == pm_fortress.getPlus()){
			// The new level is the shown value plus or minus one; it is written to the province
			// first and then shown.
			int fs_value = pm_fortress.getValue() + 1;
			provinz.setStufeFestung(fs_value);
			pm_fortress.setValue( fs_value );
		}
		if (ae.getSource() == pm_fortress.getMinus()){
			int fs_value = pm_fortress.getValue() - 1;
			provinz.setStufeFestung(fs_value);
			pm_fortress.setValue( fs_value );
		}
		
		if (ae.getSource() == btn_changeName){
			provinz.setName( tf_provinceName.getText() );
		}
		
		// Runs for every event from these controls, even one that changed nothing.
		me.repaintAll();
		
	}

	public void refreshLanguage(Language language) {
		setTitle(language.getMEN_PROVINCE());
		btn_changeName.setText(language.getMIS_BTN_OK());
		lbl_fortress.setText(language.getBUILDING_FORTRESS());
		// Only the ocean text is a translation; a province name is map data and stays as it is.
		if (provinz == null)
			tf_provinceName.setText( language.getLND_OCEAN() );
	}
}
