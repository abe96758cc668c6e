// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.hibernate.dao;

public class Order {

	private final String field;

	private Order(String field) {
		this.field = field;
	}

	public static Order asc(String field) { return new Order(field); }

	public String getField() { return field; }

	public String toString() { return field + " asc"; }
}
