package com.eldano.jhaven.topic.util;

import java.util.Arrays;
import java.util.List;

/**
 * DATE_PROPERTIES is shared and fixed in size: add or remove throws.
 */
public class DemographicUtil {

	/** The date fields of an abstraction search. */
	public static final List<String> DATE_PROPERTIES = Arrays.asList("abstractionDate", "effectiveDate", "createDate", "updateDate");
}
