/*
 * Reads and writes key=value files in UTF-8 and keeps the original line order. Keys go into a map
 * for lookup and into a list that records their first position; comment lines are kept as keys
 * with empty values. store writes that list back, so comments and order survive a load-store round
 * trip.
 */
package telnelia.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

public class Properties {

	private HashMap<String, String> values = new HashMap<String, String>();
	/**
	 * Key order for store, including comment lines stored as keys.
	 */
	private ArrayList<String> sort = new ArrayList<String>();
	private File file;
	public Properties(String filepath) throws IOException {
		this(new File(filepath));
	}

	public Properties(File file) throws IOException {
		this();
		this.file=file;
		load(file);
	}
	
	public Properties() {
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void putProperty(String key, String value) {
		// The first insertion fixes a key's position; a later put only updates its value.
		if (!values.containsKey(key))
			sort.add(key);

		values.put(key, value);
	}

	public String getProperty(String key) {
		return values.get(key);
	}

	public String getProperty(String key, String defaultValue) {
		String tempValue = this.getProperty(key);
		if (tempValue == null) {
			tempValue = defaultValue;
		}
		return tempValue;
	}

	public void store() throws IOException {
		this.store(file);
	}

	public void store(Path path) throws IOException {
		this.store(path.toFile());
	}

	public void store(String filepath) throws IOException {
		this.store(new File(filepath));
	}

	public void store(File file) throws IOException {
		PrintWriter pw = null;
		try {
			// Writes UTF-8, matching Files.readAllLines, which reads UTF-8.
			pw = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8));
			String aktLine;
			for(String aKey : sort) {
				aktLine=aKey;
				// Comment keys are written as they are, without "=".
				if(!aKey.startsWith("#")) {
					aktLine+="="+values.get(aKey);
				}
				pw.println(aktLine);
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (pw != null) {
				pw.flush();
				pw.close();
			}
		}
	}

	private boolean load(File file) throws IOException {
		return load(Path.of(file.getAbsolutePath()));		
	}
	private boolean load(Path file) throws IOException {
		boolean success=true;
		// readAllLines throws MalformedInputException on invalid UTF-8.
		for(String aLine : Files.readAllLines(file)) {
			if(!putLine(aLine)) {
				success=false;
			}
		}
		return success;		
	}
	
	private boolean putLine(String line) {
		boolean success=false;
		if(line.contentEquals("")) {
			success=true;
		} else {
			// ist Kommentar?
			if(line.startsWith("#")) {
				success=true;
				// Kept as a key so store writes it back in place; identical comment lines collapse
				// into one.
				putProperty(line, "");
			} else {
				// ist gültig definiert?
				if(!line.contains("=")) {
				    // A line without "=" is kept as a comment, "#" plus the line, and the load
				    // reports failure.
				    putProperty("#"+line, "");	
					// nur der Key wurde eingetragen, kein "="
				} else {
					success=true;
					// Limit 2 splits only at the first "=", with no trimming, e.g. "a=b=c" gives
					// key "a" and value "b=c", and "a=" gives an empty value.
					String[] lineSplited=line.split("=",2);
					switch(lineSplited.length) {
					case 1:
						putProperty(lineSplited[0], "");
						break;
					case 2: // mit "="
						putProperty(lineSplited[0], lineSplited[1]);
						break;
					default:
						success=false;
						break;
					}
				}
			}
		}
		
		return success;
		
	}
	
	   
}
