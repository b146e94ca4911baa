/*
 * Checks the command-line options twice. First parse_commandLineArgs runs alone, and the test
 * reads the static settings it leaves in Main. Then a full start uses a -f folder, so the open
 * dialog starts there, the chosen save is loaded and the log file is written.
 */
package telnelia.mapeditorimp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.Test;

public class CommandLineTest {

	@Test
	public void optionsSetLogLevelLogFileAndStartFolder() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Error output is captured so the message about the missing folder can be checked; the
		// finally block restores the real stream even if parsing throws.
		System.setErr(new PrintStream(printed));
		try {
			Main.parse_commandLineArgs(new String[] { "-v", "3", "-l", "editor.log", "-f", "/does/not/exist" });
		} finally {
			System.setErr(err);
		}
		assertEquals(3, Main.cfg_loglevel);
		assertEquals("editor.log", Main.cfg_logfile);
		assertNull(Main.cfg_filefolder);
		assertTrue(printed.toString().contains("File or directory doesn't exists: /does/not/exist"));

		// -f FOLDER: the open dialog starts there, and the chosen save is opened; -l FILE gets the log
		File dir = Files.createTempDirectory("imp").toFile();
		File save = SaveFixture.write(dir, "test.imp");
		File log = new File(dir, "editor.log");
		// Main.main runs on its own thread because the start waits on the open dialog; chooser()
		// polls for that dialog from this thread.
		Thread start = new Thread(() -> Main.main(new String[] { "-v", "4", "-l", log.getPath(), "-f", dir.getPath() }));
		start.start();
		JFileChooser chooser = Editor.chooser();
		assertEquals(dir.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		Editor.choose(chooser, save);
		start.join(20000);
		assertTrue(Main.mapeditor.getTitle().endsWith(": test.imp"));
		String logged = new String(Files.readAllBytes(log.toPath()));
		assertTrue(logged.contains("_INF: ====open===="));
		assertTrue(logged.contains("_DEB: "));
	}
}
