/*
 * Holds one branch: its record id, branch number, name and owning Provider, from which
 * BranchQueryBuilderTest expects the state code and provider id used in duplicate matches.
 */
package com.eldano.jhaven.dao.dt;

public class Branch {

	private String id;
	private String branchId;
	private String name;
	private Provider provider;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getBranchId() { return branchId; }
	public void setBranchId(String branchId) { this.branchId = branchId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Provider getProvider() { return provider; }
	public void setProvider(Provider provider) { this.provider = provider; }
}
