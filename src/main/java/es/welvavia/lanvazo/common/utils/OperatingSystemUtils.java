/*
 * Picks an invoice template path and a temporary file path based on the operating system name,
 * which is read from os.name when the class loads. Detection checks for substrings in a fixed
 * order and returns the first match; only WINDOWS and UNIX map to paths.
 */
package es.welvavia.lanvazo.common.utils;

public class OperatingSystemUtils {

	private static String OS = System.getProperty("os.name").toLowerCase();
	private static final String WINDOWS_TEMP_PATH = "\\wtpwebapps\\nimbees_platform_web\\WEB-INF\\resources\\invoice\\tempFiles\\";
    private static final String WINDOWS_INVOICE_PATH = "\\wtpwebapps\\nimbees_platform_web\\WEB-INF\\resources\\invoice\\template\\gloinInvoice.ods";
    private static final String UNIX_TEMP_PATH = "/webapps/lanvazo_platform_web/WEB-INF/resources/invoice/tempFiles/";
    private static final String UNIX_INVOICE_PATH = "/webapps/lanvazo_platform_web/WEB-INF/resources/invoice/template/welvaviaInvoice.ods";
    
    public static String getInvoicePathForCurrentOS() {
    	String path = "";
    	
    	// MAC and SOLARIS match no case, so they get the empty string here and in
    	// getTempPathForCurrentOS.
    	switch(getOperatingSystem()) {
    
	    	case WINDOWS:
	    		path = WINDOWS_INVOICE_PATH;
	    		break;
	    		
	    	case UNIX:
	    		path = UNIX_INVOICE_PATH;
	    		break;
    	}
    	
		return path;
    }
    
    public static String getTempPathForCurrentOS() {
    	String tempPath = "";
    	
    	switch(getOperatingSystem()) {
    
	    	case WINDOWS:
	    		tempPath = WINDOWS_TEMP_PATH;
	    		break;
	    		
	    	case UNIX:
	    		tempPath = UNIX_TEMP_PATH;
	    		break;
    	}
    	
		return tempPath;
    }
	
	private static OperatingSystem getOperatingSystem() {

		// Order matters, because the first matching substring decides, so a name containing "win"
		// is WINDOWS even if it holds another marker. For example, "Linux" lowercases to "linux",
		// matches "nux" and gives UNIX.
		if (OS.indexOf("win") >= 0) {
			return OperatingSystem.WINDOWS;
			
		} else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0
				|| OS.indexOf("aix") >= 0) {
			return OperatingSystem.UNIX;
			
		} else if (OS.indexOf("mac") >= 0) {
			return OperatingSystem.MAC;
			
		} else {
			// Anything not recognised is treated as Solaris
			return OperatingSystem.SOLARIS;
		}
	}
	
	private enum OperatingSystem {
		WINDOWS, UNIX, MAC, SOLARIS
	}
}
