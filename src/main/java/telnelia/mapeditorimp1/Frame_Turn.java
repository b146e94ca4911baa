/*
 * Shows and edits the savefile's turn as a year plus a season, in a single always-on-top window.
 * There is at most one such window at a time. Turns map to four seasons per year, counting from
 * 1815. The buttons step the stored turn by one, and picking a season rebuilds the turn from the
 * shown year. Every change goes through setTurn, which updates both the display and the savefile,
 * so the two stay in step.
 */
package telnelia.mapeditorimp1;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class Frame_Turn extends JFrame implements ActionListener {

	private static final long	serialVersionUID	= -4655892198763343153L;

	/**
	 * Shared window. getInstance creates it lazily, and exit disposes and clears it, so the next
	 * call builds a new frame from the savefile's current turn.
	 */
	private static Frame_Turn	instance;

	private Mapeditor	me;

	private int		year;
	private int		season;

	private JTextField	tf_year		= new JTextField(4);
	private JComboBox<String> cb_season;
	private JButton		btn_forward	= new JButton(">");
	private JButton		btn_back	= new JButton("<");

	private Frame_Turn(Mapeditor me) {

		this.me = me;

		Language language = Mapeditor.getLanguage();

		this.setTitle(language.getMEN_TURN());
		this.setAlwaysOnTop(true);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLayout(new BorderLayout());
		this.setIconImage(Main.getIcon());

		tf_year.setVisible(true);
		tf_year.setEditable(false);
		tf_year.addActionListener(this);
		this.add(tf_year, BorderLayout.CENTER);

		cb_season = new JComboBox<String>();
		setTextSeasons(language);
		cb_season.addActionListener(this);
		this.add(cb_season, BorderLayout.SOUTH);

		btn_forward.addActionListener(this);
		this.add(btn_forward, BorderLayout.EAST);

		btn_back.addActionListener(this);
		this.add(btn_back, BorderLayout.WEST);

		// The combo listener is already attached here, and Swing fires it when an index is
		// selected, so this first display also writes the same turn back through setTurn.
		this.setTurnOnDisplay(me.getSavefile().getTurn());

		this.pack();
		this.setLocationRelativeTo(me);
	}

	public static synchronized void exit() {
		if (Frame_Turn.instance != null) {
			Frame_Turn.instance.dispose();
			Frame_Turn.instance = null;
		}
	}

	/**
	 * Returns the existing frame when there is one and ignores the editor passed in.
	 */
	public static synchronized Frame_Turn getInstance(Mapeditor me) {
		if (Frame_Turn.instance == null)
			Frame_Turn.instance = new Frame_Turn(me);
		return Frame_Turn.instance;
	}

	public void setTurn(int turn) {

		// Negative turns, such as stepping back from turn 0, are clamped to 0, so the earliest
		// date shown is the first season entry of 1815.
		if (turn < 0)
			turn = 0;

		this.setTurnOnDisplay(turn);

		me.getSavefile().setTurn(turn);
	}

	private void setTurnOnDisplay(int turn) {

		// Example: turn 9 gives year 9 / 4 + 1815 = 1817 and season index 9 % 4 = 1, the second
		// combo entry.
		this.year = (turn / 4) + 1815;
		this.season = (turn % 4);

		tf_year.setText(this.year + "");
		cb_season.setSelectedIndex(season);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == this.btn_forward) {
			int turn = me.getSavefile().getTurn() + 1;
			setTurn(turn);
		} else if (ae.getSource() == this.btn_back) {
			int turn = me.getSavefile().getTurn() - 1;
			setTurn(turn);
		} else if (ae.getSource() == this.cb_season) {
			// This is the inverse of setTurnOnDisplay: year 1817 with index 1 gives (1817 - 1815)
			// * 4 + 1 = 9. The year field is not editable, so its text is the one setTurnOnDisplay
			// wrote.
			int turn = (Integer.valueOf(tf_year.getText()) - 1815) * 4;
			turn += cb_season.getSelectedIndex();
			setTurn(turn);
		}
	}

	public void refreshLanguage(Language language) {
		this.setTitle(language.getMEN_TURN());
		// Refilling the combo discards its selection, so the index is kept and restored. Restoring
		// it fires the listener, which recomputes the same turn.
		int selected = this.cb_season.getSelectedIndex();
		setTextSeasons(language);
		cb_season.setSelectedIndex(selected);
	}

	/**
	 * Removes this frame as actionListener of cb_season, refills the season
	 * texts and then adds the actionListener again. Does not check if the
	 * Strings have changed.
	 *
	 * @param language
	 */
	private void setTextSeasons(Language language) {

		// The listener is detached only when one is present. It is absent during construction,
		// because setTextSeasons runs there before the listener is added.
		boolean hasActionListener = false;
		if (this.cb_season.getActionListeners().length > 0) {
			hasActionListener = true;
			this.cb_season.removeActionListener(Frame_Turn.this);
		}

		// Item order fixes the season index used by the turn arithmetic: indices 0 to 3 equal turn
		// % 4.
		cb_season.removeAllItems();
		cb_season.addItem(language.getMIS_WINTER());
		cb_season.addItem(language.getMIS_SPRING());
		cb_season.addItem(language.getMIS_SUMMER());
		cb_season.addItem(language.getMIS_FALL());

		if (hasActionListener)
			this.cb_season.addActionListener(this);
	}
}
