// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.hibernate.dao;

public class Alias {

	private final String key;
	private final String alias;

	public Alias(String key, String alias) {
		this.key = key;
		this.alias = alias;
	}

	public String getKey() { return key; }

	public String toString() { return key + " " + alias; }
}
