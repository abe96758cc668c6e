/*
 * Checks AbstractionQueryBuilder through the text of the queries it returns, which the Criteria
 * helpers split into aliases, criteria and orders. Some tests set the signed-in user or loaded
 * providers in AdminUtil's static fields, which signOut clears after each test.
 */
package com.eldano.jhaven.search.engine;

import static com.eldano.jhaven.search.engine.Criteria.aliases;
import static com.eldano.jhaven.search.engine.Criteria.criteria;
import static com.eldano.jhaven.search.engine.Criteria.criterion;
import static com.eldano.jhaven.search.engine.Criteria.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldano.jhaven.admin.util.AdminUtil;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.User;

import java.util.Collections;
import java.util.Date;

import org.ifmc.qms.hibernate.dao.IQuery;
import org.junit.After;
import org.junit.Test;

public class AbstractionQueryBuilderTest {

	private final AbstractionQueryBuilder builder = new AbstractionQueryBuilder();

	@After
	public void signOut() {
		// Both fields are static, so without this a user or provider list set here would still be
		// in place for tests run later in the same JVM.
		AdminUtil.setUser(null);
		AdminUtil.setProviders(Collections.<Provider>emptyList());
	}

	@Test
	public void abstractionSearch() throws Exception {
		Provider provider = new Provider();
		provider.setId("P1");
		provider.setProviderId("123456");
		// The provider criterion carries a provider number, yet the test expects p.id=P1, the
		// record id of this loaded provider.
		AdminUtil.setProviders(Collections.singletonList(provider));
		IQuery query = builder.buildQuery(criterion("lastName", "Smith"), criterion("provider", "123456"),
				criterion("measure", "M1"), criterion("abstractionDate", "12/01/2026"));
		assertEquals("patient r, r.provider p, measure m", aliases(query));
		assertEquals("r.lastName=Smith, p.id=P1, m.measure=M1, abstractionDate=" + new Date(126, 11, 1), criteria(query));
		assertTrue(orders(query).startsWith("r.lastName asc, r.firstName asc, name asc, effectiveDate asc"));
	}

	@Test
	public void existingAbstraction() throws Exception {
		Date day = new Date(126, 11, 1);
		Patient patient = new Patient();
		patient.setId("R7");
		assertEquals("r.id=R7, abstractionDate=" + day, criteria(builder.existingAbs(patient, day)));
		assertEquals("r.id=R7, AbstractionControlNumber=AB-1", criteria(builder.existingAbsWithAbCntrlNum("R7", "AB-1")));
	}

	@Test
	public void topicsAbstractorsAndAuditDates() throws Exception {
		// The topic value is one string of quoted names; the test expects an in criterion with the
		// quotes gone.
		assertEquals("name in (AMI, HF)", criteria(builder.buildQuery(criterion("topic", "'AMI', 'HF'"))));
		assertEquals("abstractor=u1", criteria(builder.buildQuery(criterion("abstractor", "u1"))));
		User cdac = new User();
		cdac.setCdac(true);
		// For this user AdminUtil.isTheUserCDAC returns true, and the test expects an array of
		// abstractors to become an in criterion.
		AdminUtil.setUser(cdac);
		assertEquals("abstractor in (u1, u2)", criteria(builder.buildQuery(criterion("abstractor", new String[] {"u1", "u2"}))));
		// An unparseable date is expected to leave the whole query empty, default orders included.
		assertEquals("aliases [] criteria [] orders []", builder.buildQuery(criterion("createDate", "not a date")).toString());
	}
}
