/*
 * Checks that LockTableQueryBuilder applies descriptions keyed form name, colon, value to some
 * display-type-2 fields but not to others.
 */
package com.eldano.jhaven.search.engine;

import static com.eldano.jhaven.search.engine.Criteria.criteria;
import static com.eldano.jhaven.search.engine.Criteria.criterion;
import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.ifmc.qms.search.util.SearchCriteria;
import org.junit.Test;

public class LockTableQueryBuilderTest {

	@Test
	public void lockTableSearch() throws Exception {
		LockTableQueryBuilder builder = new LockTableQueryBuilder();
		Properties descriptions = new Properties();
		descriptions.setProperty("locks:Y", "yes");
		descriptions.setProperty("locks:123456", "Sunny Acres");
		builder.setDescriptions(descriptions);
		SearchCriteria locked = criterion("rowLocked", "Y");
		SearchCriteria provider = criterion("provider", "123456");
		for (SearchCriteria sc : new SearchCriteria[] {locked, provider}) {
			sc.setDisplayType(2);
			sc.setFormName("locks");
		}
		// Expected: the row lock value becomes its description, the provider stays a number under
		// p.providerId despite its description, and the lower-case birthdate field comes out as
		// birthDate holding text, not a Date.
		assertEquals("rowLocked=yes, p.providerId=123456, birthDate=01/02/1930",
				criteria(builder.buildQuery(locked, provider, criterion("birthdate", "01/02/1930"))));
	}
}
