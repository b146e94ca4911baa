/*
 * Checks the project's Properties reader and Loggen: stored properties keep comments and line
 * order and take the last value of a repeated key, and a logger writes only messages up to its
 * level.
 */
package telnelia.unittest.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import telnelia.tools.Loggen;
import telnelia.tools.Properties;

public class PropertiesLoggenTest {

	@Test
	public void propertiesKeepCommentsOrderAndLinesWithoutEquals() throws Exception {
		File file = File.createTempFile("settings", ".properties");
		// Only the first equals sign splits key from value, and the later b overrides the earlier
		// one.
		Files.write(file.toPath(), "# Kommentar\nb=2\nohne Gleich\na=x=y\n\nb=3\n".getBytes());
		Properties properties = new Properties(file);
		assertEquals("x=y", properties.getProperty("a"));
		assertEquals("3", properties.getProperty("b"));
		assertNull(properties.getProperty("ohne Gleich"));
		assertEquals("d", properties.getProperty("c", "d"));
		properties.putProperty("c", "4");
		properties.store();
		// On store, b=3 takes the first b's place, the line without equals comes back commented
		// out, the blank line and the repeated b are dropped, and c is appended.
		assertEquals(Arrays.asList("# Kommentar", "b=3", "#ohne Gleich", "a=x=y", "c=4"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void loggenWritesOnlyUpToItsLevel() throws Exception {
		File file = File.createTempFile("editor", ".log");
		// At warning level, errors and warnings are written with _ERR and _WAR tags, while info
		// and debug are not.
		Loggen log = new Loggen(Loggen.LOGLEVEL_WAR, file.getPath());
		log.logError("e1");
		log.logWarning("w1");
		log.logInfo("i1");
		log.logDebug("d1");
		String logged = new String(Files.readAllBytes(file.toPath()));
		assertTrue(logged.contains("_ERR: e1") && logged.contains("_WAR: w1"));
		assertFalse(logged.contains("i1") || logged.contains("d1"));

		File silent = new File(file.getPath() + ".silent");
		new Loggen(Loggen.LOGLEVEL_MUT, silent.getPath()).logError("e2");
		// Mute level does not even create the log file.
		assertFalse(silent.exists());
	}
}
