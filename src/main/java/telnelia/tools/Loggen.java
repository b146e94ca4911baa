/*
 * Writes timestamped, level-tagged log lines to a file, a Swing text area, or the console. The
 * private constructor picks the outputs once, and every public log method funnels into loggen,
 * which drops messages above the configured level. The file is opened in append mode, and each
 * line is flushed as it is written.
 */
package telnelia.tools;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

public class Loggen{
	
	/**
	 * A message is kept when its level is at most the global level; 0 drops everything.
	 */
	public static final int LOGLEVEL_MUT= 0;
	public static final int LOGLEVEL_ERR= 1;
	public static final int LOGLEVEL_WAR= 2;
	public static final int LOGLEVEL_INF= 3;
	public static final int LOGLEVEL_DEB= 4;
	
	protected static final String PRE_INF=	"INF";
	protected static final String PRE_WAR=	"WAR";
	protected static final String PRE_ERR=	"ERR";
	protected static final String PRE_DEB=	"DEB";
	
	/**
	 * Timestamps look like 01.02.2024 13:05:09.123.
	 */
	protected static SimpleDateFormat sdfDatumZeit = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
	protected int loglevel_global;
	protected BufferedWriter bwlogdatei;
	protected JTextArea textArea;
	protected boolean logtoconsole = false;
	protected boolean logtofile = false;
	protected boolean logtotextarea = false;
	protected boolean logtotextareaOnTop = false;
	
	public Loggen(int loglevel, String filepath) {
		this(true, false,false, loglevel, filepath, null, false);
	}
	
	public Loggen(int loglevel, JTextArea textArea, boolean newTextOnTop) {
		this(false, true, false, loglevel, "", textArea, newTextOnTop);
	}
	
	public Loggen(int loglevel) {
		this(false, false, true, loglevel, "", null, false);
	}
	
	// Default logengine on
	public Loggen() {
		this(false, false, true, Loggen.LOGLEVEL_INF, "", null, false);
	}
	
	/**
	 * The file and text area are only kept when the level is above 0.
	 */
	private Loggen(boolean logtofile, boolean logtotextarea, boolean logtoconsole, int loglevel, String filepath, JTextArea textArea, boolean logtotextareaOnTop) {
		
		// loglevel setzen
		this.loglevel_global = loglevel;
		
		// logfile abspeichern
		if(logtofile && loglevel_global > 0 && filepath!=null && !filepath.equalsIgnoreCase("")) {
			// Set before opening so the success message reaches the file; openLogfile resets it on
			// failure.
			this.logtofile = true;			
			this.openLogfile(filepath);
		}
		
		// textArea abspeichern
		if(logtotextarea && loglevel_global > 0 && textArea!=null) {
			this.textArea=textArea;
			this.logtotextareaOnTop=logtotextareaOnTop;
			this.logtotextarea=true;
		}
				
		// to Console
		if(logtoconsole || (logtofile == false && logtotextarea == false)) {
			// Tests the parameters, not the fields, so a failed file open or level 0 does not fall
			// back to the console.
			this.logtoconsole = true;
		}
	}
	
    protected void openLogfile(String filepath) {
        String text=this.getClass().getName()+".openLogFile";
        try {
            // true opens in append mode; the writer uses the platform default charset.
            this.bwlogdatei = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filepath, true)));            
            text= text+" Erfolgreich ausgeführt "+filepath;
            // Logged at the global level so it always passes the filter; the console flag is not
            // set yet at this point.
            this.loggen(this.loglevel_global,Loggen.PRE_INF,text);
        }
        catch (Exception e) {
        	// On failure the file output is switched off and the error goes straight to stdout.
        	this.logtofile = false;
            this.bwlogdatei = null;
            text= text+" ERROR: "+e.getMessage();
            System.out.println(text);            
        }        
    }

    protected void loggen(int loglevel, String prefix, String text) {
        // e.g. with global INF (3), DEB (4) messages are dropped.
        if (loglevel <= this.loglevel_global) {            
            String logtext= sdfDatumZeit.format(new Date())+"_"+prefix+": "+text;
            
            // write File, if exist
            if(this.logtofile) {
	            try {
	                this.bwlogdatei.write(logtext);
	                this.bwlogdatei.newLine();
	                // Flushes each line so it reaches the file immediately.
	                this.bwlogdatei.flush();
	
	            }
	            catch (Exception e) {
	                System.out.println("LOG_ERROR: " + e.getMessage());
	            }
            }
            
            if(this.logtotextarea) {
            	if(this.logtotextareaOnTop) {
            		// Inserting at offset 0 puts the newest line first.
            		this.textArea.insert(logtext+System.getProperty("line.separator", "\r\n"),0);
            	} else {
	            	this.textArea.append(logtext+System.getProperty("line.separator", "\r\n"));
            	}
            }
            
            // write Log to Console
            if(this.logtoconsole) {
           		System.out.println(logtext);
            }
            
        }
    }

    /**
     * Medoden zum loggen
     */
    public void logInfo(String text) {
        this.loggen(Loggen.LOGLEVEL_INF, Loggen.PRE_INF, text);        
    }
    
    public void logWarning(String text) {
        this.loggen(Loggen.LOGLEVEL_WAR, Loggen.PRE_WAR, text);        
    }
    
    public void logError(String text) {
        this.loggen(Loggen.LOGLEVEL_ERR, Loggen.PRE_ERR, text);        
    }
    
    public void logError(String text, Exception e) {
    	// Uses the top stack frame and throws if the trace is empty; the full trace is only
    	// printed at debug level.
    	StackTraceElement ste = e.getStackTrace()[0]; 
    	logError(ste.toString()+": "+text+" "+e.getMessage());
    	logDebug(e);
    }
    
    public void logError(Exception e) {
    	StackTraceElement ste = e.getStackTrace()[0]; 
    	logError(ste.toString()+": "+e.getMessage());
    	logDebug(e);
    }
    
    public void logDebug(String text) {
        this.loggen(Loggen.LOGLEVEL_DEB, Loggen.PRE_DEB, text);        
    }
    
    public void logDebug(Exception e) {    	
		logDebug(e.getMessage());
    	// Each frame becomes its own debug line, after the message.
    	for (StackTraceElement ste : e.getStackTrace())
    	{
    		logDebug(ste.toString());
    	}
    }
    
    public void logDebug(String text, Exception e) {    	
		logDebug(text+" "+e.getMessage());
    	for (StackTraceElement ste : e.getStackTrace())
    	{
    		logDebug(ste.toString());
    	}
    }
    
}
