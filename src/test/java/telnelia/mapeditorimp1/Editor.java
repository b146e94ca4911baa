package telnelia.mapeditorimp1;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the editor as a user does (Main.main with -f on a synthetic save, from the repository
 * root) and works its windows from the test thread: menu items and buttons are clicked, keys,
 * clicks and the mouse wheel go to the map as events.
 */
public class Editor {
	public static File dir;
	public static File save;

	public static Mapeditor start(String... options) throws Exception {
		dir = Files.createTempDirectory("imp").toFile();
		save = SaveFixture.write(dir, "test.imp");
		String[] args = new String[options.length + 2];
		System.arraycopy(options, 0, args, 0, options.length);
		args[options.length] = "-f";
		args[options.length + 1] = save.getPath();
		Main.main(args);
		onEdt(() -> Main.mapeditor.setSize(1400, 900));
		return Main.mapeditor;
	}

	/** A fresh copy of the synthetic save, opened as File > Open does after its dialog. */
	public static void reopen() throws Exception {
		SaveFixture.write(dir, "test.imp");
		onEdt(() -> Main.mapeditor.open_file(save));
	}

	public static MapeditorMenuBar menu() {
		return (MapeditorMenuBar) Main.mapeditor.getJMenuBar();
	}

	public static View view() {
		return Main.mapeditor.getView();
	}

	public static Field field(int x, int y) {
		return Main.mapeditor.getSavefile().getField(y, x);
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void click(AbstractButton button) throws Exception {
		onEdt(button::doClick);
	}

	/** Clicks a button that opens a modal dialog, and waits for its file chooser. */
	public static JFileChooser clickToChooser(AbstractButton button) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		return chooser();
	}

	/** Waits for a file chooser dialog. */
	public static JFileChooser chooser() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !find(w, JFileChooser.class).isEmpty())
					return find(w, JFileChooser.class).get(0);
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	/** Chooses the file in the chooser, as OK in the dialog does, and waits for the action. */
	public static void choose(JFileChooser chooser, File file) throws Exception {
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		onEdt(() -> { });
	}

	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	/** The component of the type whose text is text. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T c : find(root, type)) {
			String t = c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
			if (text.equals(t))
				return c;
		}
		throw new AssertionError("not found: " + text);
	}

	/** Ctrl + arrow key on the main window. */
	public static void ctrlKey(int keyCode) throws Exception {
		JComponent pane = (JComponent) Main.mapeditor.getContentPane();
		onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				InputEvent.CTRL_DOWN_MASK, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	/** One notch of the mouse wheel over the map: positive zooms out. */
	public static void wheel(int rotation) throws Exception {
		View view = view();
		onEdt(() -> view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
				10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
	}

	/** The field length the map is drawn with now. */
	public static int zoom() {
		return view().getZoomedImage().getHeight() / Main.map_fieldsY;
	}

	/** Zooms out to 12 pixels, where the whole map fits the window, and clicks field x, y. */
	public static void clickField(int x, int y) throws Exception {
		for (int i = 0; i < 11; i++)
			wheel(1);
		View view = view();
		onEdt(() -> view.paintImmediately(0, 0, view.getWidth(), view.getHeight()));
		int left = (view.getWidth() - (12 * Main.map_fieldsX + 6)) / 2;
		int px = left + 12 * x + (y % 2) * 6 + 6;
		int py = 12 * y + 6;
		onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				px, py, 1, false, MouseEvent.BUTTON1)));
	}
}
