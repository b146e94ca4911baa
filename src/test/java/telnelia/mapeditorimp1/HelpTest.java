/*
 * With -help, main prints the usage to standard output, captured here, and returns without
 * creating a log or the main window, as the null checks confirm.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HelpTest {

	@Test
	public void helpPrintsTheUsageAndEndsWithoutAWindow() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Main.main(new String[] { "-help" });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("  -f FILE|FOLDER Oeffne FILE beim Start"));
		assertTrue(printed.toString().contains("  -help          diese Hilfe ausgeben"));
		assertNull(Main.log);
		assertNull(Main.mapeditor);
	}
}
