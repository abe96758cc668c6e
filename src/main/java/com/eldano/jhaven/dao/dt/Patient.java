/*
 * Carries the patient fields that duplicate-patient searches compare: names, social security
 * number, birth date, gender code and owning Provider. PatientQueryBuilderTest expects the id to
 * keep a patient from matching itself (id<>) and the Provider to supply its id or its facility
 * state code, depending on the match.
 */
package com.eldano.jhaven.dao.dt;

import java.util.Date;

public class Patient {

	private String id;
	private String firstName;
	private String lastName;
	private String socialSecurityNumber;
	private Date birthDate;
	private String genderCode;
	private Provider provider;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getSocialSecurityNumber() { return socialSecurityNumber; }
	public void setSocialSecurityNumber(String socialSecurityNumber) { this.socialSecurityNumber = socialSecurityNumber; }
	public Date getBirthDate() { return birthDate; }
	public void setBirthDate(Date birthDate) { this.birthDate = birthDate; }
	public String getGenderCode() { return genderCode; }
	public void setGenderCode(String genderCode) { this.genderCode = genderCode; }
	public Provider getProvider() { return provider; }
	public void setProvider(Provider provider) { this.provider = provider; }
}
