// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.util;

import java.util.logging.Logger;

public class LogUtils {

	public static void log(String message, String category) {
		Logger.getLogger(category).info(message);
	}
}
