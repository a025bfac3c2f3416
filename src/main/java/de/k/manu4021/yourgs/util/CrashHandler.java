package de.k.manu4021.yourgs.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler {

	/**
	 * The whole stack trace as printed by printStackTrace, so it can be logged line by line.
	 */
	public static String getStackTraceToString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
