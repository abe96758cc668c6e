/*
 * Identifies a provider two ways: id is the record id, compared as p.id, and providerId the
 * provider number, compared as p.providerId; AdminUtil.getProviderId maps a number to its id.
 */
package com.eldano.jhaven.dao.dt;

public class Provider {

	private String id;
	private String providerId;
	private String facilityStateCode;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProviderId() { return providerId; }
	public void setProviderId(String providerId) { this.providerId = providerId; }
	public String getFacilityStateCode() { return facilityStateCode; }
	public void setFacilityStateCode(String facilityStateCode) { this.facilityStateCode = facilityStateCode; }
}
