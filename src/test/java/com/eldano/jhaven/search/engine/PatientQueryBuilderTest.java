/*
 * Checks PatientQueryBuilder's search and duplicate-patient queries through their criteria text.
 * The patient helper builds one fixed patient whose birth date varies, so every numbered
 * residentMatchCriteria variant is checked against the same field strings.
 */
package com.eldano.jhaven.search.engine;

import static com.eldano.jhaven.search.engine.Criteria.criteria;
import static com.eldano.jhaven.search.engine.Criteria.criterion;
import static com.eldano.jhaven.search.engine.Criteria.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldano.jhaven.dao.dt.Ethnicity;
import com.eldano.jhaven.dao.dt.Gender;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;

import java.util.Date;
import java.util.Properties;

import org.ifmc.qms.hibernate.dao.IQuery;
import org.ifmc.qms.search.util.SearchCriteria;
import org.junit.Test;

public class PatientQueryBuilderTest {

	private final PatientQueryBuilder builder = new PatientQueryBuilder();

	private static Patient patient(Date birthDate) {
		Provider provider = new Provider();
		provider.setId("P1");
		provider.setProviderId("123456");
		provider.setFacilityStateCode("IA");
		Patient patient = new Patient();
		patient.setId("R7");
		patient.setFirstName("Mary");
		patient.setLastName("Smith");
		patient.setSocialSecurityNumber("123-45-6789");
		patient.setBirthDate(birthDate);
		patient.setGenderCode("F");
		patient.setProvider(provider);
		return patient;
	}

	@Test
	public void patientSearch() throws Exception {
		IQuery query = builder.buildQuery(criterion("provider", "123456"), criterion("genderCode", "female"),
				criterion("birthDate", "03/07/1941"), criterion("lastName", ""), criterion("firstName", null));
		// Expected: the provider number goes to p.providerId, the description female becomes code
		// F, the typed date becomes a Date, and the empty last name and null first name add
		// nothing.
		assertEquals("p.providerId=123456, genderCode=F, birthDate=" + new Date(41, 2, 7), criteria(query));
		assertTrue(orders(query).endsWith("lastName asc, firstName asc"));
	}

	@Test
	public void duplicatePatientMatching() throws Exception {
		Date born = new Date(41, 2, 7);
		Patient p = patient(born);
		String ssn = "socialSecurityNumber=123-45-6789", birth = "birthDate=" + born, state = "p.stateCode=IA",
				names = "lastName=SMITH, firstName=Mary", gender = "genderCode=F", notSelf = "id<>R7";
		// Variants 1 and 11 compare the provider's id, the rest its facility state code; each ends
		// with id<>R7 so the patient never matches itself, and the last name is expected
		// upper-cased.
		assertEquals(String.join(", ", ssn, birth, "p.id=P1", names, gender, notSelf), criteria(builder.residentMatchCriteria1(p)));
		assertEquals(String.join(", ", birth, state, names, gender, notSelf), criteria(builder.residentMatchCriteria3(p)));
		assertEquals(String.join(", ", ssn, birth, state, gender, notSelf), criteria(builder.residentMatchCriteria4(p)));
		assertEquals(String.join(", ", ssn, state, names, gender, notSelf), criteria(builder.residentMatchCriteria5(p)));
		assertEquals(String.join(", ", ssn, birth, state, names, gender, notSelf), criteria(builder.residentMatchCriteria9(p)));
		assertEquals(String.join(", ", ssn, birth, state, names, notSelf), criteria(builder.residentMatchCriteria10(p)));
		assertEquals(String.join(", ", ssn, "p.id=P1", "lastName=SMITH", gender, notSelf), criteria(builder.residentMatchCriteria11(p)));
		// The unique-id match has no exclusion: it looks for this very id under the same provider.
		assertEquals("id=R7, p.id=P1", criteria(builder.residentMatchUniqueId(p)));
	}

	@Test
	public void matchByBirthMonthRollsDecemberIntoNextYear() throws Exception {
		// For a birth in month 11, the last month since months count from zero, the expected
		// window runs from day 1 of that month up to, not including, day 1 of month 0 of the next
		// year.
		IQuery query = builder.residentMatchCriteria6(patient(new Date(41, 11, 15)));
		assertEquals("birthDate>=" + new Date(41, 11, 1) + ", birthDate<" + new Date(42, 0, 1)
				+ ", p.id=P1, lastName=SMITH, firstName=Mary, genderCode=F, id<>R7", criteria(query));
	}

	@Test
	public void duplicatePatientByDemographics() throws Exception {
		// duplicatePatient is expected to give the same criteria whether gender and ethnicity come
		// as descriptions or as Gender and Ethnicity objects; the patient id argument appears in
		// neither.
		String expected = "birthDate=" + new Date(41, 2, 7) + ", genderCode=F, p.providerId=123456, ethnicityCode=2";
		assertEquals(expected, criteria(builder.duplicatePatient("R7", "3/7/1941", "Female", "123456", "Not Hispanic or Latino")));
		assertEquals(expected, criteria(builder.duplicatePatient("R7", "3/7/1941", new Gender("F", "Female"), "123456",
				new Ethnicity("2", "Not Hispanic or Latino"))));
	}

	@Test
	public void displayTypeTwoTranslatesThroughFormDescriptions() throws Exception {
		Properties descriptions = new Properties();
		descriptions.setProperty("search:5", "White");
		builder.setDescriptions(descriptions);
		SearchCriteria race = criterion("raceCode", "5");
		race.setDisplayType(2);
		race.setFormName("search");
		SearchCriteria undescribed = criterion("ethnicityCode", "9");
		undescribed.setDisplayType(2);
		undescribed.setFormName("search");
		// With display type 2, raceCode stays 5 though the form has a description for it, and
		// ethnicityCode 9, which has none, stays 9.
		assertEquals("raceCode=5, ethnicityCode=9", criteria(builder.buildQuery(race, undescribed)));
	}

	@Test
	public void providerValueForms() throws Exception {
		Provider provider = patient(null).getProvider();
		Object[] row = {"123456", "Sunny Acres", "P1"};
		// A Provider and an array whose third element is the id both give p.id; a plain provider
		// number gives p.providerId.
		assertEquals("p.id=P1, p.id=P1, p.providerId=123456", criteria(builder.buildQuery(
				criterion("provider", provider), criterion("provider", row), criterion("provider", "123456"))));
	}

	@Test
	public void typedBirthDates() throws Exception {
		// Two-digit years are expected to land in 1941 for 41 and in 2000 for 00.
		assertEquals("birthDate=" + new Date(41, 2, 7) + ", birthDate=" + new Date(100, 0, 1),
				criteria(builder.buildQuery(criterion("birthDate", "3/7/41"), criterion("birthDate", "1/1/00"))));
		// Text that is not a date adds no criterion rather than throwing.
		assertEquals("", criteria(builder.buildQuery(criterion("birthDate", "yesterday"))));
	}
}
