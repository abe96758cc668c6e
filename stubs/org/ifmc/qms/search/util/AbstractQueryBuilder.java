// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.search.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.ifmc.qms.hibernate.dao.Alias;
import org.ifmc.qms.hibernate.dao.CriteriaQuery;
import org.ifmc.qms.hibernate.dao.IQuery;

public abstract class AbstractQueryBuilder {

	public IQuery buildQuery(SearchCriteria... criteria) throws SearchException {
		CriteriaQuery cq = new CriteriaQuery();
		if (criteria == null) return cq;
		for (SearchCriteria sc : criteria) {
			if (sc.getValue() != null && !"".equals(sc.getValue())) populateQuery(cq, sc);
		}
		postConfigure(cq);
		return cq;
	}

	protected abstract void populateQuery(CriteriaQuery cq, SearchCriteria crit) throws SearchException;

	protected abstract void postConfigure(CriteriaQuery cq) throws SearchException;

	protected void addAliasUnique(CriteriaQuery cq, String key, String alias) {
		for (Alias a : cq.getAliases()) {
			if (a.getKey().equals(key)) return;
		}
		cq.add(new Alias(key, alias));
	}

	protected Criterion getCriterion(SearchCriteria crit, String fieldName) {
		switch (crit.getOp()) {
			case NE: return Restrictions.ne(fieldName, crit.getValue());
			case GTE: return Restrictions.ge(fieldName, crit.getValue());
			case LT: return Restrictions.lt(fieldName, crit.getValue());
			default: return Restrictions.eq(fieldName, crit.getValue());
		}
	}

	protected Date parseDate(Object value) {
		if (value instanceof Date) return (Date)value;
		if (!(value instanceof String)) return null;
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setLenient(false);
		try {
			return format.parse((String)value);
		} catch (ParseException e) {
			return null;
		}
	}
}
