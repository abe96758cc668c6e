/*
 * Pairs an ethnicity code with its description; AdminBllUtil finds entries by description, and
 * PatientQueryBuilderTest expects the code, such as 2, in criteria.
 */
package com.eldano.jhaven.dao.dt;

public class Ethnicity {

	private String code;
	private String description;

	public Ethnicity(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
}
