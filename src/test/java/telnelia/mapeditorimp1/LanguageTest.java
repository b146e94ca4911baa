/*
 * A language file is read as key=value lines; a getter whose key the file lacks returns the key
 * itself.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LanguageTest {

	@Test
	public void aKeyTheFileLacksShowsAsItsKeyText() throws Exception {
		File file = new File(Files.createTempDirectory("lang").toFile(), "XX.txt");
		Files.write(file.toPath(), "name=Probe\nMEN_FILE__=Akte\n".getBytes("UTF-8"));
		Language language = new Language(file);
		assertEquals("Probe", language.getName());
		assertEquals("XX.txt", language.getFileName());
		assertEquals("Akte", language.getMEN_FILE());
		assertEquals("MEN_OPEN__", language.getMEN_OPEN());

		// the shipped files hold every key
		for (File shipped : new File("Data/language").listFiles()) {
			// Reads each file in the working directory's Data/language folder. Each getter for a
			// menu, message, land or building key must return something other than its own name
			// minus the get prefix.
			Language full = new Language(shipped);
			for (java.lang.reflect.Method getter : Language.class.getMethods())
				if (getter.getName().matches("get(MEN|MIS|LND|BUILDING)_.*"))
					assertNotEquals(shipped + " " + getter.getName(), getter.getName().substring(3), getter.invoke(full));
			assertNotEquals("RES_COAL__", full.getResourceName(Enums.Resource.COAL__));
		}
	}
}
