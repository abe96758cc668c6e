/*
 * Maps a selected description back to its Gender, Race or Ethnicity entry by a linear,
 * case-insensitive scan of fixed lists; for example "female" gives the entry with code F.
 */
package com.eldano.jhaven.admin.util;

import com.eldano.jhaven.dao.dt.Ethnicity;
import com.eldano.jhaven.dao.dt.Gender;
import com.eldano.jhaven.dao.dt.Race;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The reference lists of the demographic fields. */
public class AdminBllUtil {

	/**
	 * Arrays.asList lists cannot grow or shrink, but their entries have setters and find returns
	 * the list's own instance, so a change made through a returned entry shows in every later
	 * lookup.
	 */
	private static final List<Gender> GENDERS = Arrays.asList(new Gender("M", "Male"), new Gender("F", "Female"));
	private static final List<Race> RACES = Arrays.asList(new Race("1", "American Indian or Alaska Native"),
			new Race("2", "Asian"), new Race("3", "Black or African American"),
			new Race("4", "Native Hawaiian or Other Pacific Islander"), new Race("5", "White"));
	private static final List<Ethnicity> ETHNICITIES = Arrays.asList(new Ethnicity("1", "Hispanic or Latino"),
			new Ethnicity("2", "Not Hispanic or Latino"));

	public static Gender getSelectedGender(String selected) {
		return find(GENDERS, Gender::getDescription, selected);
	}

	public static Race getSelectedRace(String selected) {
		return find(RACES, Race::getDescription, selected);
	}

	public static Ethnicity getSelectedEthnicity(String selected) {
		return find(ETHNICITIES, Ethnicity::getDescription, selected);
	}

	/** The entry whose description equals the selected text, case ignored, else null. */
	private static <T> T find(List<T> list, Function<T, String> description, String selected) {
		for (T entry : list) {
			// A null selected never matches, since equalsIgnoreCase returns false for null, so the
			// lookup yields null rather than throwing.
			if (description.apply(entry).equalsIgnoreCase(selected)) return entry;
		}
		return null;
	}
}
