/*
 * Exit writes the settings file in the working directory, so the test saves its bytes first and
 * writes them back in finally, whatever the outcome.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telnelia.mapeditorimp1.Editor.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitStoresLanguageAndMarkedFieldAndClosesTheWindows() throws Exception {
		Path properties = Paths.get("MapEditorImp1.properties");
		byte[] before = Files.readAllBytes(properties);
		try {
			Mapeditor me = start();
			// Two steps right and one down give the stored position 2, 1 when the marking starts
			// at 0,0.
			ctrlKey(KeyEvent.VK_RIGHT);
			ctrlKey(KeyEvent.VK_RIGHT);
			ctrlKey(KeyEvent.VK_DOWN);
			click(find(menu().langList.getPopupMenu(), javax.swing.JMenuItem.class, "English"));
			click(menu().runden_);
			Frame_Turn turn = Frame_Turn.getInstance(me);
			click(menu().beenden);
			List<String> lines = Files.readAllLines(properties);
			assertTrue(lines.contains("lang_file=EN.txt"));
			assertTrue(lines.contains("last_pos_x=2") && lines.contains("last_pos_y=1"));
			// Colour keys count nations from 1 and the list counts from 0, so key 23 holds entry
			// 22.
			assertTrue(lines.contains("color_nation23_inter=" + Main.cfg_color_nation_inter.get(22)));
			assertFalse(me.isDisplayable() || turn.isDisplayable());
		} finally {
			Files.write(properties, before);
		}
	}
}
