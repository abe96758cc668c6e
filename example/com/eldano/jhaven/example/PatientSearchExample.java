/*
 * Runs PatientQueryBuilder twice and prints each result: once on search-form criteria, once on a
 * built Patient for the duplicate match. The Properties given to the builder are keyed as form
 * name, colon, value, matching the form name set on the display-type-2 gender criterion.
 */
package com.eldano.jhaven.example;

import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.search.engine.PatientQueryBuilder;

import java.util.Date;
import java.util.Properties;

import org.ifmc.qms.search.util.Operator;
import org.ifmc.qms.search.util.SearchCriteria;

/** Builds a patient search from a few form criteria and a duplicate-patient match, and prints both queries. */
public class PatientSearchExample {

	public static void main(String[] args) throws Exception {
		Properties descriptions = new Properties();
		descriptions.setProperty("patientSearch:F", "Female");
		PatientQueryBuilder builder = new PatientQueryBuilder();
		builder.setDescriptions(descriptions);

		SearchCriteria provider = criterion("provider", "123456");
		SearchCriteria gender = criterion("genderCode", "F");
		gender.setDisplayType(2);
		gender.setFormName("patientSearch");
		SearchCriteria birthDate = criterion("birthDate", "3/7/41");
		// The empty last name is passed on purpose, since PatientQueryBuilderTest expects blank
		// and null values to add no restriction.
		System.out.println("Patient search: " + builder.buildQuery(provider, gender, birthDate, criterion("lastName", "")));

		Provider sunnyAcres = new Provider();
		sunnyAcres.setId("P1");
		sunnyAcres.setProviderId("123456");
		sunnyAcres.setFacilityStateCode("IA");
		Patient patient = new Patient();
		patient.setId("R7");
		patient.setFirstName("Mary");
		patient.setLastName("Smith");
		patient.setSocialSecurityNumber("123-45-6789");
		// The deprecated Date constructor counts years from 1900 and months from zero, so 41, 2, 7
		// is the value that the typed 3/7/41 is expected to parse to.
		patient.setBirthDate(new Date(41, 2, 7));
		patient.setGenderCode("F");
		patient.setProvider(sunnyAcres);
		System.out.println("Duplicate match: " + builder.residentMatchCriteria1(patient));
	}

	private static SearchCriteria criterion(String fieldName, Object value) {
		SearchCriteria sc = new SearchCriteria();
		sc.setFieldName(fieldName);
		sc.setValue(value);
		sc.setOp(Operator.EQ);
		return sc;
	}
}
