// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.hibernate.dao;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;

public class CriteriaQuery implements IQuery {

	private final List<Alias> aliases = new ArrayList<Alias>();
	private final List<Criterion> criteria = new ArrayList<Criterion>();
	private final List<Order> orders = new ArrayList<Order>();

	public void add(Alias alias) { aliases.add(alias); }
	public void add(Criterion criterion) { criteria.add(criterion); }
	public void add(Order order) { orders.add(order); }
	public List<Alias> getAliases() { return aliases; }
	public List<Order> getOrders() { return orders; }

	public String toString() {
		return "aliases " + aliases + " criteria " + criteria + " orders " + orders;
	}
}
