// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.birthdate.util;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BirthdateUtil {

	private static final Pattern TYPED = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4}|\\d{2})");

	/** Turns M/d/yyyy or M/d/yy into MM/dd/yyyy; a two-digit year goes to the latest century that is not in the future. */
	public String calcBirthDate(String typed) {
		Matcher m = TYPED.matcher(typed.trim());
		if (!m.matches()) return typed;
		int month = Integer.parseInt(m.group(1));
		int day = Integer.parseInt(m.group(2));
		int year = Integer.parseInt(m.group(3));
		if (m.group(3).length() == 2) {
			LocalDate today = LocalDate.now();
			year += today.getYear() / 100 * 100;
			if (year * 10000 + month * 100 + day > today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth()) year -= 100;
		}
		return String.format("%02d/%02d/%04d", month, day, year);
	}
}
