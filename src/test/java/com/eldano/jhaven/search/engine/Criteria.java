package com.eldano.jhaven.search.engine;

import org.ifmc.qms.hibernate.dao.IQuery;
import org.ifmc.qms.search.util.Operator;
import org.ifmc.qms.search.util.SearchCriteria;

/** Test helpers: a search-form criterion, and the parts of a query as its toString shows them. */
class Criteria {

	/**
	 * Always EQ, so getCriterion gives an equality restriction.
	 */
	static SearchCriteria criterion(String fieldName, Object value) {
		SearchCriteria sc = new SearchCriteria();
		sc.setFieldName(fieldName);
		sc.setValue(value);
		sc.setOp(Operator.EQ);
		return sc;
	}

	static String aliases(IQuery query) {
		// These three patterns depend on the exact CriteriaQuery.toString layout "aliases [..]
		// criteria [..] orders [..]".
		return query.toString().replaceAll("^aliases \\[(.*)\\] criteria .*$", "$1");
	}

	static String criteria(IQuery query) {
		return query.toString().replaceAll("^.* criteria \\[(.*)\\] orders .*$", "$1");
	}

	static String orders(IQuery query) {
		return query.toString().replaceAll("^.* orders \\[(.*)\\]$", "$1");
	}
}
