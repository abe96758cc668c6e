package com.eldano.jhaven.dao.dt;

public class User {

	private String id;
	/**
	 * When true, the abstractor search accepts an array and builds an in list.
	 */
	private boolean cdac;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	/** True for a user of the Clinical Data Abstraction Center. */
	public boolean isCdac() { return cdac; }
	public void setCdac(boolean cdac) { this.cdac = cdac; }
}
