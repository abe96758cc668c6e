/*
 * Translates lock-table search criteria into restrictions one at a time. It normalises the
 * birthdate field name, translates display-type-2 values through the form descriptions, and maps
 * provider criteria onto the joined "p" alias. No ordering or extra restrictions are added.
 */
package com.eldano.jhaven.search.engine;

import com.eldano.jhaven.dao.dt.Provider;

import java.util.Properties;

import org.ifmc.qms.hibernate.dao.CriteriaQuery;
import org.ifmc.qms.search.util.AbstractQueryBuilder;
import org.ifmc.qms.search.util.SearchCriteria;
import org.ifmc.qms.search.util.SearchException;

public class LockTableQueryBuilder extends AbstractQueryBuilder {

	public static final String PROVIDER = "provider";

	private String initiative;
	private Properties frmDesc;
	
	public void setDescriptions(Properties desc) {
		frmDesc = desc;
	}
	
	protected void populateQuery(CriteriaQuery cq, SearchCriteria crit) throws SearchException {
		// The field name is corrected on crit itself, so the caller sees "birthDate" afterwards.
		if (crit.getFieldName().equals("birthdate"))
			crit.setFieldName("birthDate");
		String fieldName = crit.getFieldName();
		// Display type 2: translate the value through the form descriptions
		if (!fieldName.equals(PROVIDER) && crit.getDisplayType() == 2) {
			Object val = crit.getValue();
			val = frmDesc.getProperty(crit.getFormName() + ":" + val, val.toString());
			crit.setValue(val);
		}
		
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
		cq.add(super.getCriterion(crit, fieldName));
	}
	protected void postConfigure(CriteriaQuery cq) throws SearchException {
	}
}
