/*
 * Checks BranchQueryBuilder's criteria text; every expected branch query ends with branchId<>N and
 * branchId<>P.
 */
package com.eldano.jhaven.search.engine;

import static com.eldano.jhaven.search.engine.Criteria.criteria;
import static com.eldano.jhaven.search.engine.Criteria.criterion;
import static com.eldano.jhaven.search.engine.Criteria.orders;
import static org.junit.Assert.assertEquals;

import com.eldano.jhaven.dao.dt.Branch;
import com.eldano.jhaven.dao.dt.Provider;

import org.ifmc.qms.hibernate.dao.IQuery;
import org.junit.Test;

public class BranchQueryBuilderTest {

	private final BranchQueryBuilder builder = new BranchQueryBuilder();

	@Test
	public void branchSearch() throws Exception {
		// The provider value is a row whose third element, P1, is what the test expects as p.id;
		// the blank state code adds nothing.
		IQuery query = builder.buildQuery(criterion("name", "East Wing"), criterion("provider", new Object[] {"123456", "Sunny Acres", "P1"}),
				criterion("stateCode", ""));
		assertEquals("name=East Wing, p.id=P1, branchId<>N, branchId<>P", criteria(query));
		assertEquals("branchId asc", orders(query).split(", ")[0]);
	}

	@Test
	public void duplicateBranchMatching() throws Exception {
		Provider provider = new Provider();
		provider.setId("P1");
		provider.setFacilityStateCode("IA");
		Branch branch = new Branch();
		branch.setId("B9");
		branch.setBranchId("02");
		branch.setName("East Wing");
		branch.setProvider(provider);
		// The matchers differ in field order: branchMatchCriteria puts name first and
		// duplicateBranch follows its arguments; the state code comes from the branch's provider,
		// and the unique-id match uses the branch id and provider id.
		assertEquals("name=East Wing, branchId=02, stateCode=IA, branchId<>N, branchId<>P", criteria(builder.branchMatchCriteria(branch)));
		assertEquals("branchId=02, name=East Wing, stateCode=IA, branchId<>N, branchId<>P", criteria(builder.duplicateBranch("02", "East Wing", "IA")));
		assertEquals("id=B9, p.id=P1, branchId<>N, branchId<>P", criteria(builder.residentMatchUniqueId(branch)));
	}
}
