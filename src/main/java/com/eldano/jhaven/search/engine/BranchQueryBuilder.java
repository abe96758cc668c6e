/*
 * Builds branch searches from SearchCriteria. The overridden buildQuery drops criteria whose value
 * is null or an empty string, except "rowLocked", and sends the rest through populateQuery. It
 * then calls postConfigure to exclude branchId "N" and "P", and orders the results by branchId.
 * populateQuery can translate display-type-2 values through the form descriptions, so
 * setDescriptions must be called before such criteria arrive. The public helpers assemble equality
 * criteria on name, branchId, state, id and provider for matching or duplicate checks.
 */
package com.eldano.jhaven.search.engine;

import com.eldano.jhaven.dao.dt.Branch;
import com.eldano.jhaven.dao.dt.Provider;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;
import org.ifmc.qms.hibernate.dao.CriteriaQuery;
import org.ifmc.qms.hibernate.dao.IQuery;
import org.ifmc.qms.hibernate.dao.Order;
import org.ifmc.qms.search.util.AbstractQueryBuilder;
import org.ifmc.qms.search.util.Operator;
import org.ifmc.qms.search.util.SearchCriteria;
import org.ifmc.qms.search.util.SearchException;

public class BranchQueryBuilder extends AbstractQueryBuilder {

	public static final String PROVIDER = "provider";
	public static final String BRANCH_ID = "branchId";
	public static final String BRANCH_NAME = "name";
	public static final String BRANCH_STATE = "stateCode";

	/**
	 * Maps "formName:value" keys to replacement values; it is null until setDescriptions is
	 * called.
	 */
	private Properties frmDesc;
	
	public void setDescriptions(Properties desc) {
		frmDesc = desc;
	}
	
	public IQuery buildQuery(SearchCriteria... criteria) throws SearchException {
		CriteriaQuery cq = new CriteriaQuery();
		// A null criteria array returns a bare query, without the postConfigure exclusions or the
		// branchId ordering.
		if (criteria == null) return cq;
		for (SearchCriteria sc : criteria) {
			// rowLocked is processed even when its value is null or empty.
			if (sc.getFieldName().equals("rowLocked")) {
				populateQuery(cq, sc);
				continue;
			}
			if (sc.getValue() == null || StringUtils.isEmpty(sc.getValue().toString())) continue;
			populateQuery(cq, sc);
		}
		postConfigure(cq);
		
		cq.add(Order.asc(BRANCH_ID));
		return cq;
	}
	
	protected void populateQuery(CriteriaQuery cq, SearchCriteria crit) throws SearchException {
		String fieldName = crit.getFieldName();
		// Display type 2: translate the value through the form descriptions
		if (crit.getDisplayType() == 2) {
			Object val = crit.getValue();
			// The lookup key is the form name and the value joined by a colon, for example "BR:X".
			// When no entry exists, the value is replaced by its toString, so a non-string value
			// always becomes a String. The value must be non-null here.
			val = frmDesc.getProperty(crit.getFormName() + ":" + val, val.toString());
			crit.setValue(val);
		}
		
		// A Provider entity is compared by its id on p.id. An Object[] uses element 2 as p.id. Any
		// other value is compared with p.providerId unchanged.
		if (fieldName.equals(PROVIDER)) {
			addAliasUnique(cq, PROVIDER, "p");
			if (crit.getValue() instanceof Provider) {
				fieldName = "p.id";
				crit.setValue(((Provider)crit.getValue()).getId());
			} else if (crit.getValue() instanceof Object[]) {
				fieldName = "p.id";
				crit.setValue(((Object[])crit.getValue())[2]);
			} else {
				fieldName = "p.providerId";
			}
		}
		boolean brIDfound = false;
		boolean brNameFound = false;
		// The existing orders are scanned, so the branchId and name orders are added only by the
		// first criterion that reaches this point.
		for (Order order : cq.getOrders()) {
			if (order.getField().equals(BRANCH_ID)) brIDfound = true;
			if (order.getField().equals(BRANCH_NAME)) brNameFound = true;
		}
		if (!brIDfound) cq.add(Order.asc(BRANCH_ID));
		if (!brNameFound) cq.add(Order.asc(BRANCH_NAME));
		cq.add(super.getCriterion(crit, fieldName));
		cq.add(Order.asc(BRANCH_ID));
	}
	protected void postConfigure(CriteriaQuery cq) throws SearchException {
		// Any query built from a non-null criteria array excludes the branch ids "N" and "P".
		cq.add(Restrictions.ne(BRANCH_ID, "N"));
		cq.add(Restrictions.ne(BRANCH_ID, "P"));
	}
	
	/**
	 * Matches on name, branchId and the facility state code of newBranch's provider, so the
	 * provider must be non-null. Any of these values that is null or empty is dropped by
	 * buildQuery, which widens the match.
	 */
	public IQuery branchMatchCriteria(Branch newBranch)
			throws SearchException {
		SearchCriteria brNameCr = new SearchCriteria();
		brNameCr.setFieldName(BRANCH_NAME);
		brNameCr.setValue(newBranch.getName());
		brNameCr.setOp(Operator.EQ);

		SearchCriteria brIdCr = new SearchCriteria();
		brIdCr.setFieldName(BRANCH_ID);
		brIdCr.setValue(newBranch.getBranchId());
		brIdCr.setOp(Operator.EQ);

		SearchCriteria stCr = new SearchCriteria();
		stCr.setFieldName(BRANCH_STATE);
		stCr.setValue(newBranch.getProvider().getFacilityStateCode());
		stCr.setOp(Operator.EQ);
		return buildQuery(brNameCr, brIdCr, stCr);
	}

	/**
	 * Same match as branchMatchCriteria but built from raw values.
	 */
	public IQuery duplicateBranch(String newBranchId, String newBranchName,
			String newBranchStateCode) throws SearchException {
		SearchCriteria brIdCr = new SearchCriteria();
		brIdCr.setFieldName(BRANCH_ID);
		brIdCr.setValue(newBranchId);
		brIdCr.setOp(Operator.EQ);

		SearchCriteria brNameCr = new SearchCriteria();
		brNameCr.setFieldName(BRANCH_NAME);
		brNameCr.setValue(newBranchName);
		brNameCr.setOp(Operator.EQ);

		SearchCriteria stCr = new SearchCriteria();
		stCr.setFieldName(BRANCH_STATE);
		stCr.setValue(newBranchStateCode);
		stCr.setOp(Operator.EQ);
		return buildQuery(brIdCr, brNameCr, stCr);
	}

	public IQuery residentMatchUniqueId(Branch newBranch)
			throws SearchException {
		SearchCriteria idCr = new SearchCriteria();
		SearchCriteria facId = new SearchCriteria();

		idCr.setFieldName("id");
		idCr.setValue(newBranch.getId());
		idCr.setOp(Operator.EQ);

		facId.setFieldName(PROVIDER);
		// Passing the Provider entity makes populateQuery compare p.id with the provider's id.
		facId.setValue(newBranch.getProvider());
		facId.setOp(Operator.EQ);
		return buildQuery(idCr, facId);
	}
}
