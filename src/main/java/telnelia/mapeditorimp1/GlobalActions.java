/*
 * Binds Ctrl plus the arrow keys on a window's content pane to actions that shift the map view's
 * border. A single shared instance holds the view taken from the editor when the instance is first
 * created. It also holds four actions that call View.moveBorder with different codes.
 * addGlobalActions installs the key bindings on whatever component is passed to it.
 */
package telnelia.mapeditorimp1;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Hier sollen die ActionMap gespeichert werden, die global verwendet werden
 * können
 *
 */
public class GlobalActions {

	private static GlobalActions instance;

	/**
	 * Captured once in the constructor. Later getInstance calls with another editor keep this
	 * view.
	 */
	private View	view;

	// direction codes passed to View.moveBorder: 1 right, 4 left, 5 up, 2 down
	private AbstractAction A_MB01 = new AbstractAction("view.moveBorder(RIGHT)") {
		private static final long	serialVersionUID	= -1364623299477255156L;

		@Override
		public synchronized void actionPerformed(ActionEvent arg0) {
			view.moveBorder(1);
		}
	};

	private AbstractAction A_MB02 = new AbstractAction("view.moveBorder(LEFT)") {
		private static final long	serialVersionUID	= 7266608324676363100L;

		@Override
		public synchronized void actionPerformed(ActionEvent arg0) {
			view.moveBorder(4);
		}
	};

	private AbstractAction A_MB03 = new AbstractAction("view.moveBorder(UP)") {
		private static final long	serialVersionUID	= -97785996364567695L;

		@Override
		public synchronized void actionPerformed(ActionEvent arg0) {
			view.moveBorder(5);
		}
	};

	private AbstractAction A_MB04 = new AbstractAction("view.moveBorder(DOWN)") {
		private static final long	serialVersionUID	= -9080134539189067965L;

		@Override
		public synchronized void actionPerformed(ActionEvent arg0) {
			view.moveBorder(2);
		}
	};

	private GlobalActions(Mapeditor me) {
		this.view = me.getView();
	}

	public static synchronized GlobalActions getInstance(Mapeditor me) {
		if (instance == null)
			instance = new GlobalActions(me);
		return instance;
	}

	public void addGlobalActions(JComponent contentpane) {
		// WHEN_IN_FOCUSED_WINDOW makes the keys work while any component in the window has focus,
		// not just the content pane itself.
		InputMap im = contentpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap am = contentpane.getActionMap();

		// Each input-map key string must match an action-map key below. The actions' own names
		// given to AbstractAction are separate and play no part in this lookup.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), "view.moveBorder(R)");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), "view.moveBorder(L)");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), "view.moveBorder(U)");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), "view.moveBorder(O)");

		// Calling this method on several panes shares these same action objects, and all of them
		// move the one captured view.
		am.put("view.moveBorder(R)", this.A_MB01);
		am.put("view.moveBorder(L)", this.A_MB02);
		am.put("view.moveBorder(U)", this.A_MB03);
		am.put("view.moveBorder(O)", this.A_MB04);

	}
}
