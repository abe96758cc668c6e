/*
 * Turns search criteria for abstraction records into restrictions on a CriteriaQuery, one
 * criterion at a time. Each field name is rewritten to a property reached through a joined alias:
 * auditLog as "a", patient as "r", r.provider as "p", answers as "q" and measure as "m". Values
 * are normalised on the criterion itself before the inherited getCriterion builds the restriction,
 * for example an entity becomes its id or a date string is parsed. Patient-name, name and
 * effectiveDate ordering are added as criteria are processed. The existingAbs overloads and
 * existingAbsWithAbCntrlNum build two equality criteria and pass them to the inherited buildQuery.
 */
package com.eldano.jhaven.search.engine;

import com.eldano.jhaven.admin.util.AdminUtil;
import com.eldano.jhaven.dao.dt.Branch;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.User;
import com.eldano.jhaven.topic.util.DemographicUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.hibernate.criterion.Restrictions;
import org.ifmc.qms.hibernate.dao.Alias;
import org.ifmc.qms.hibernate.dao.CriteriaQuery;
import org.ifmc.qms.hibernate.dao.IQuery;
import org.ifmc.qms.hibernate.dao.Order;
import org.ifmc.qms.search.util.AbstractQueryBuilder;
import org.ifmc.qms.search.util.Operator;
import org.ifmc.qms.search.util.SearchCriteria;
import org.ifmc.qms.search.util.SearchException;

public class AbstractionQueryBuilder extends AbstractQueryBuilder {

	public static final String FIRSTNAME = "r.firstName";
	public static final String LASTNAME = "r.lastName";

	/**
	 * Maps crit's field name to an aliased property path and rewrites crit's value in place, so
	 * the caller's criterion object is changed. It then adds ordering and appends the restriction,
	 * except in the branches that return early.
	 */
	protected void populateQuery(CriteriaQuery cq, SearchCriteria crit) throws SearchException {
		String fieldName = crit.getFieldName();
		// Date properties are parsed before any field routing, so every branch below compares a
		// parsed date rather than the raw input.
		if (DemographicUtil.DATE_PROPERTIES.contains(fieldName)) crit.setValue(parseDate(crit.getValue()));

		if (fieldName.equalsIgnoreCase("updateDate") || fieldName.equalsIgnoreCase("createDate")) {
			// An audit date criterion with no value adds nothing to the query, not even the join
			// or the ordering.
			if (crit.getValue() == null) return;
			addAliasUnique(cq, "auditLog", "a");
			fieldName = "a." + fieldName;
		} else if (fieldName.equalsIgnoreCase("createdBy") || fieldName.equalsIgnoreCase("updatedBy")) {
			addAliasUnique(cq, "auditLog", "a");
			// A User value is replaced by its id, so a.createdBy or a.updatedBy is compared with
			// the id.
			if (crit.getValue() instanceof User) crit.setValue(((User)crit.getValue()).getId());
			fieldName = "a." + fieldName;
		} else if (fieldName.equals("firstName") || fieldName.equals("lastName") || fieldName.equals("hideResident") || fieldName.equals("patientCode")) {
			addAliasUnique(cq, "patient", "r");
			fieldName = "r." + fieldName;
		} else if (fieldName.equalsIgnoreCase("patient")) {
			addAliasUnique(cq, "patient", "r");
			if (crit.getValue() instanceof Patient) crit.setValue(((Patient)crit.getValue()).getId());
			fieldName = "r.id";
		} else if (fieldName.equalsIgnoreCase("provider")) {
			addAliasUnique(cq, "patient", "r");
			// Provider is reached through the patient, so the "r" join is added before
			// "r.provider" is aliased as "p".
			addAliasUnique(cq, "r.provider", "p");
			fieldName = "p.id";
			if (crit.getValue() instanceof Provider) {
				crit.setValue(((Provider)crit.getValue()).getId());
			} else if (crit.getValue() instanceof Provider) {
				crit.setValue(((Provider)crit.getValue()).getId());
			} else if (crit.getValue() instanceof Object[]) {
				crit.setValue(((Object[])crit.getValue())[2]);
			} else if (crit.getValue() instanceof String) {
				crit.setValue(AdminUtil.getProviderId((String)crit.getValue()));
			}
		} else if (fieldName.equalsIgnoreCase("providerId")) {
			addAliasUnique(cq, "patient", "r");
			addAliasUnique(cq, "r.provider", "p");
			fieldName = "p." + fieldName;
		} else if (fieldName.equalsIgnoreCase("physician_name")) {
			addAliasUnique(cq, "answers", "q");
			// Limits the joined answers to the two physician question codes, so the description
			// match applies only to those answers.
			cq.add(Restrictions.in("q.questionCode", new String[] {"PHYSICIAN_1", "PHYSICIAN_2"}));
			fieldName = "q.description";
		} else if (fieldName.equalsIgnoreCase("measure")) {
			addAliasUnique(cq, "measure", "m");
			fieldName = "m.measure";
		} else if (fieldName.equalsIgnoreCase("measureName")) {
			addAliasUnique(cq, "measure", "m");
			fieldName = "m.name";
		} else if (fieldName.equalsIgnoreCase("measureValue")) {
			addAliasUnique(cq, "measure", "m");
			fieldName = "m.value";
		} else if (fieldName.equalsIgnoreCase("topic")) {
			// The value is split on commas, and each token has its single quotes replaced by
			// spaces and is then trimmed. For example, "A, 'B'" gives [A, B]. A non-empty list
			// becomes an IN on "name" and returns early, which skips the ordering below.
			fieldName = "name";
			List<String> topicList = new ArrayList<String>();
			StringTokenizer st = new StringTokenizer(crit.getValue().toString(), ",");
			while (st.hasMoreTokens()) {
				String key = st.nextToken().replace("'", " ").trim();
				topicList.add(key);
			}
			if (!topicList.isEmpty()) {
				cq.add(Restrictions.in(fieldName, topicList));
				return;
			}
		} else if (fieldName.equalsIgnoreCase("abstractor")) {
			List<String> abstractorIds = new ArrayList<String>();
			// CDAC users must supply a String[] and others a single String; any other value type
			// fails the cast. Only two or more ids produce an IN. A single id falls through with
			// the field name left as "abstractor".
			if (AdminUtil.isTheUserCDAC()) {
				String[] ids = (String[])crit.getValue();
				for (String id : ids) {
					abstractorIds.add(id);
				}
			} else {
				String id = (String)crit.getValue();
				abstractorIds.add(id);
			}
			if (!abstractorIds.isEmpty() && abstractorIds.size() > 1) {
				cq.add(Restrictions.in(fieldName, abstractorIds));
				return;
			}
		}
		boolean lastNameFound = false;
		boolean firstNameFound = false;
		boolean patientFound = false;
		for (Alias alias : cq.getAliases()) {
			if (alias.getKey().equals("patient")) patientFound = true;
		}
		// When the patient is joined, order by patient name unless already ordered that way
		if (patientFound) {
			for (Order order : cq.getOrders()) {
				if (order.getField().equals(LASTNAME)) lastNameFound = true;
				if (order.getField().equals(FIRSTNAME)) firstNameFound = true;
			}
			if (!lastNameFound) cq.add(Order.asc(LASTNAME));
			if (!firstNameFound) cq.add(Order.asc(FIRSTNAME));
		}
		// The patient join is added on every call, so later criteria in the same query find the
		// "patient" alias and get the name ordering. The name and effectiveDate orders are added
		// on every call.
		addAliasUnique(cq, "patient", "r");
		cq.add(Order.asc("name"));
		cq.add(Order.asc("effectiveDate"));
		cq.add(super.getCriterion(crit, fieldName));
	}
	
	protected void postConfigure(CriteriaQuery cq) throws SearchException {
	}

	public IQuery existingAbs(Patient patient, Date abstractionDate) throws SearchException {
		return existingAbs(patient.getId(), abstractionDate);
	}

	public IQuery existingAbs(Branch branch, Date abstractionDate) throws SearchException {
		return existingAbs(branch.getId(), abstractionDate);
	}

	/**
	 * The "patient" criterion is mapped by populateQuery to r.id, so patientId is compared with
	 * the joined patient's id.
	 */
	public IQuery existingAbs(String patientId, Date abstractionDate) throws SearchException {
		SearchCriteria patient = new SearchCriteria();
		patient.setFieldName("patient");
		patient.setValue(patientId);
		patient.setOp(Operator.EQ);

		SearchCriteria abstractionDt = new SearchCriteria();
		abstractionDt.setFieldName("abstractionDate");
		abstractionDt.setValue(abstractionDate);
		abstractionDt.setOp(Operator.EQ);
		return buildQuery(patient, abstractionDt);
	}

	public IQuery existingAbsWithAbCntrlNum(String patientId, String abcntrlNum) throws SearchException {
		SearchCriteria patient = new SearchCriteria();
		patient.setFieldName("patient");
		patient.setValue(patientId);
		patient.setOp(Operator.EQ);

		SearchCriteria abCntrlNbr = new SearchCriteria();
		// AbstractionControlNumber matches no branch in populateQuery, so it is used as the
		// property name as given.
		abCntrlNbr.setFieldName("AbstractionControlNumber");
		abCntrlNbr.setValue(abcntrlNum);
		abCntrlNbr.setOp(Operator.EQ);
		return buildQuery(patient, abCntrlNbr);
	} 
}
