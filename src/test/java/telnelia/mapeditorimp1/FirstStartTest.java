/*
 * Points the private static settings path at a file that does not exist yet, so the editor starts
 * on defaults, and then checks what exit writes.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static telnelia.mapeditorimp1.Editor.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class FirstStartTest {

	@Test
	public void withoutPropertiesFileTheEditorStartsAndExitWritesOne() throws Exception {
		File properties = new File(Files.createTempDirectory("cfg").toFile(), "MapEditorImp1.properties");
		java.lang.reflect.Field cfg_filepath = Main.class.getDeclaredField("cfg_filepath");
		cfg_filepath.setAccessible(true);
		cfg_filepath.set(null, properties.getPath());
		Mapeditor me = start();
		assertEquals("Datei", menu().getMenu(0).getText());
		// national borders in the colour that a missing key gets
		click(menu().nborder);
		int l = zoom();
		assertEquals(0xFFFF0000, view().getZoomedImage().getRGB(30 * l + 1, 12 * l + 5));
		click(menu().beenden);
		// Only the language and the marked field are written, with their defaults; no colour keys
		// appear.
		assertEquals(Arrays.asList("lang_file=DE.txt", "last_pos_x=0", "last_pos_y=0"), Files.readAllLines(properties.toPath()));
		assertFalse(me.isDisplayable());
	}
}
