/*
 * Turns SearchCriteria into a patient CriteriaQuery, and builds fixed criteria sets for finding
 * patients that look like duplicates of a given one. buildQuery drops criteria with empty values
 * and hands each remaining one to populateQuery. populateQuery converts provider, state, gender,
 * race, ethnicity and birth-date values into the form the query expects, then adds the
 * restriction. buildQuery then calls the postConfigure hook and sorts by last name, then first
 * name. The residentMatch* and duplicatePatient methods only assemble criteria and pass them
 * through buildQuery. populateQuery changes the SearchCriteria objects it receives and reads the
 * descriptions set through setDescriptions.
 */
package com.eldano.jhaven.search.engine;

import com.eldano.jhaven.admin.util.AdminBllUtil;
import com.eldano.jhaven.dao.dt.Ethnicity;
import com.eldano.jhaven.dao.dt.Gender;
import com.eldano.jhaven.dao.dt.Patient;
import com.eldano.jhaven.dao.dt.Provider;
import com.eldano.jhaven.dao.dt.Race;

import java.util.Date;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.ifmc.qms.birthdate.util.BirthdateUtil;
import org.ifmc.qms.hibernate.dao.CriteriaQuery;
import org.ifmc.qms.hibernate.dao.IQuery;
import org.ifmc.qms.hibernate.dao.Order;
import org.ifmc.qms.search.util.AbstractQueryBuilder;
import org.ifmc.qms.search.util.Operator;
import org.ifmc.qms.search.util.SearchCriteria;
import org.ifmc.qms.search.util.SearchException;
import org.ifmc.qms.util.LogUtils;

/**
 * Query builder for Patient searches; it keeps one piece of state, the description table, which
 * must be set before criteria with display type 2 are processed.
 */
@SuppressWarnings("unchecked")
public class PatientQueryBuilder extends AbstractQueryBuilder
{
    /**
     * Property names used as criterion field names; LASTNAME and FIRSTNAME also serve as the sort
     * keys.
     */
    public final static String PROVIDER    = "provider";
    public final static String GENDER      = "genderCode";
    public final static String RACE        = "raceCode";
    public final static String ETHNICITY   = "ethnicityCode";
    public final static String PATIENTCODE = "patientCode";
    public final static String BIRTHDATE   = "birthDate";
    public final static String FIRSTNAME   = "firstName";
    public final static String LASTNAME    = "lastName";
    public final static String SSN         = "socialSecurityNumber";
    /**
     * Lookup table keyed by form name, a colon and the raw value; read only by the display-type-2
     * branch of populateQuery.
     */
    private Properties         frmDesc;
    
    /**
     * Must be called before any criterion with display type 2 reaches populateQuery, because
     * frmDesc is dereferenced there without a null check.
     */
    public void setDescriptions(Properties desc)
    {
        this.frmDesc = desc;
    }
    
    /**
     * 
     * @param criteria
     *            SearchCriteria[] criteria
     * @return IQuery
     * @throws SearchException
     */
    @Override
    public IQuery buildQuery(SearchCriteria... criteria) throws SearchException
    {
        // A null criteria array returns this empty query with no restrictions and no ordering.
        CriteriaQuery query = new CriteriaQuery();
        if (criteria == null)
            return query;
        
        for (SearchCriteria sc : criteria)
        {
            // A rowLocked criterion is always kept, even with an empty value. Any other criterion
            // is kept only if its value is non-null and its string form is non-empty, so a Patient
            // with no SSN gets a query without the SSN restriction. The field name must be
            // non-null here.
            if (sc.getFieldName().equals("rowLocked") || (sc.getValue() != null && !StringUtils.isEmpty(sc.getValue().toString())))
                populateQuery(query, sc);
        }
        // The hook runs after all criteria are added and before the final ordering, so subclass
        // additions see the complete restriction set.
        postConfigure(query);
        query.add(Order.asc(LASTNAME)); 
        query.add(Order.asc(FIRSTNAME));        
        return query;
    }
    
    protected void populateQuery(CriteriaQuery query, SearchCriteria sc) throws SearchException
    {
        String fieldName = sc.getFieldName();
        
        // display type 2: the value is replaced by its form description
        if (sc.getDisplayType() == 2)
        {
            Object v = sc.getValue();
            // If the key has no entry, the value becomes its own toString form rather than staying
            // as the original object.
            v = frmDesc.getProperty(sc.getFormName() + ":" + v, v.toString());
            sc.setValue(v);
        }
        
        // -------- Beginning of special cases --------//
        if (fieldName.equals(PROVIDER))
        {
            // Both this branch and the facilityStateCode branch refer to provider fields through
            // the alias p, so each registers the alias before rewriting the field name.
            addAliasUnique(query, PROVIDER, "p");
            if (sc.getValue() instanceof Provider)
            {
                // A Provider object is matched on its id; here the field name and value are
                // changed together so they stay consistent.
                fieldName = "p.id";
                sc.setValue(((Provider) sc.getValue()).getId());
            }
            else if (sc.getValue() instanceof Object[])
            {
                fieldName = "p.id";
                // For an Object[] value, element 2 is taken as the provider id; the array must
                // have at least three elements.
                sc.setValue(((Object[]) sc.getValue())[2]);
            }
            else
            {
                // Any other value, such as the plain string passed by duplicatePatient, is
                // compared against p.providerId unchanged.
                fieldName = "p.providerId";
            }
        }
        else if (fieldName.equals("facilityStateCode"))
        {
            addAliasUnique(query, PROVIDER, "p");
            if (sc.getValue() instanceof Provider)
            {
                fieldName = "p.stateCode";
                // A Provider is reduced to its facility state code; a plain value, as passed by
                // the residentMatch* methods, is used as is.
                sc.setValue(((Provider) sc.getValue()).getFacilityStateCode());
            }
            else
            {
                fieldName = "p.stateCode";
            }
        }
        else if (fieldName.equals(GENDER))
        {
            Gender g = null;
            if (sc.getValue() instanceof Gender)
            {
                g = (Gender) sc.getValue();
            }
            else
            {
                // A non-Gender value is resolved by its string form; if no Gender is found, the
                // value is left unchanged and compared against genderCode as given.
                g = AdminBllUtil.getSelectedGender(sc.getValue().toString());
            }
            if (g != null)
            {
                sc.setValue(g.getCode());
            }
        }
        else if (fieldName.equals(RACE))
        {
            Race race = null;
            if (sc.getValue() instanceof Race)
            {
                race = (Race) sc.getValue();
            }
            else
            {
                // Same conversion as for gender: a Race object or a resolved string becomes the
                // race code, and an unresolved string stays as it is.
                race = AdminBllUtil.getSelectedRace(sc.getValue().toString());
            }
            if (race != null)
            {
                sc.setValue(race.getCode());
            }
        }
        else if (fieldName.equals(ETHNICITY))
        {
            Ethnicity ethnicity = null;
            if (sc.getValue() instanceof Ethnicity)
            {
                ethnicity = (Ethnicity) sc.getValue();
            }
            else
            {
                // Same conversion again for ethnicity. The Ethnicity overload of duplicatePatient
                // passes descriptions, which arrive here as strings.
                ethnicity = AdminBllUtil.getSelectedEthnicity(sc.getValue().toString());
            }
            if (ethnicity != null)
            {
                sc.setValue(ethnicity.getCode());
            }
        }
        else if (fieldName.equals(BIRTHDATE))
        {
            String date = "";
            Date d = null;
            if (sc.getValue() instanceof String)
            {
                BirthdateUtil bdayUtil = new BirthdateUtil();
                // A string birth date is first passed through BirthdateUtil.calcBirthDate and then
                // parsed, while a Date or other object goes straight to parseDate.
                date = bdayUtil.calcBirthDate(sc.getValue().toString());
                d = parseDate(date);
            }
            else
            {
                d = parseDate(sc.getValue());
            }

            // If the value cannot be parsed to a date, the criterion is skipped entirely, so the
            // query is no longer restricted on birth date at all.
            if (d == null)
                return;
            sc.setValue(d);
        }
        // The restriction uses the possibly rewritten field name and value. Because sc itself was
        // modified, reusing the same SearchCriteria afterwards sees the converted value.
        query.add(super.getCriterion(sc, fieldName));
        // Each added criterion also appends the last-name, first-name ascending ordering, and
        // buildQuery appends the same pair once more at the end.
        query.add(Order.asc(LASTNAME)); 
        query.add(Order.asc(FIRSTNAME));             
}
    
    /**
     * Empty extension point; subclasses can override it to add restrictions after the caller's
     * criteria.
     */
    protected void postConfigure(CriteriaQuery query) throws SearchException
    {
    }

    /**
     * Looks for other patients with equal SSN, birth date, facility state code, upper-cased last
     * name, first name and gender. The id NE criterion excludes the patient itself. getProvider
     * and getLastName must be non-null.
     */
    public IQuery residentMatchCriteria9(Patient newRes) throws SearchException
    {
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        birthDate.setValue(newRes.getBirthDate());
        birthDate.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName("facilityStateCode");
        facId.setValue(newRes.getProvider().getFacilityStateCode());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        // Only the last name is upper-cased; the first name is compared exactly as stored on the
        // patient.
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        // If the patient has no id yet, this criterion is dropped by buildQuery and the patient is
        // not excluded from its own results.
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(ssn, birthDate, facId, lastName, firstName, gender, origResId);       
    }
    
    /**
     * Like residentMatchCriteria9 but without the SSN, so patients recorded with different or
     * missing SSNs can still match.
     */
    public IQuery residentMatchCriteria3(Patient newRes) throws SearchException
    {
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        birthDate.setValue(newRes.getBirthDate());
        birthDate.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName("facilityStateCode");
        facId.setValue(newRes.getProvider().getFacilityStateCode());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(birthDate, facId, lastName, firstName, gender, origResId);       
    }
    
    /**
     * Matches on SSN, birth date, facility state code and gender only, ignoring both names.
     */
    public IQuery residentMatchCriteria4(Patient newRes) throws SearchException
    {
        
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        birthDate.setValue(newRes.getBirthDate());
        birthDate.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName("facilityStateCode");
        facId.setValue(newRes.getProvider().getFacilityStateCode());
        facId.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(ssn, birthDate, facId, gender, origResId);
    }
    
    /**
     * Matches on SSN, facility state code, both names and gender, ignoring the birth date.
     */
    public IQuery residentMatchCriteria5(Patient newRes) throws SearchException
    {
        
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName("facilityStateCode");
        facId.setValue(newRes.getProvider().getFacilityStateCode());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
    
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(ssn, facId, lastName, firstName, gender, origResId);
    }
    
    /**
     * Matches patients of the same provider born in the same month, with the same
     * names and gender. Empty values are left out of the query.
     * @param newRes
     * @return
     * @throws SearchException
     */
    public IQuery residentMatchCriteria6(Patient newRes) throws SearchException
    {
        
        // Date.getYear counts from 1900 and getMonth is zero-based. The deprecated Date
        // constructor below uses the same conventions, so the values pass through without
        // adjustment.
        int fromYear = newRes.getBirthDate().getYear();
        int fromMonth = newRes.getBirthDate().getMonth();
        int toYear = fromYear;
        // Example: born 15 Dec 1990 gives fromYear 90 and fromMonth 11. toMonth becomes 12, which
        // wraps to 0 with toYear 91. The range is therefore 1 Dec 1990 inclusive up to 1 Jan 1991
        // exclusive.
        int toMonth = fromMonth + 1;
        if (toMonth == 12){
        	toMonth = 0;
        	toYear ++;
        }
        
        
        LogUtils.log("date: "+ fromYear + ":" + fromMonth, "KH");
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        // Two criteria on the same field give a half-open month range: GTE on the first day of the
        // birth month and LT on the first day of the next month.
        birthDate.setValue(new Date(fromYear, fromMonth, 1));
        birthDate.setOp(Operator.GTE);
        
        SearchCriteria birthDateTo = new SearchCriteria();
        birthDateTo.setFieldName(BIRTHDATE);
        birthDateTo.setValue(new Date(toYear, toMonth, 1));
        birthDateTo.setOp(Operator.LT);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName(PROVIDER);
        // Passes the Provider object itself, so populateQuery matches on p.id instead of the
        // facility state code.
        facId.setValue(newRes.getProvider());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(birthDate, birthDateTo, facId, lastName, firstName, gender, origResId);       
    }
    
    /**
     * Same fields as residentMatchCriteria9 except gender, which is left out.
     */
    public IQuery residentMatchCriteria10(Patient newRes) throws SearchException
    {
        
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        birthDate.setValue(newRes.getBirthDate());
        birthDate.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName("facilityStateCode");
        facId.setValue(newRes.getProvider().getFacilityStateCode());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(ssn, birthDate, facId, lastName, firstName, origResId);       
    }
    
    /**
     * Same fields as residentMatchCriteria9, but matches the exact provider by id instead of any
     * provider with the same facility state code.
     */
    public IQuery residentMatchCriteria1(Patient newRes) throws SearchException
    {
        
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria birthDate = new SearchCriteria();
        birthDate.setFieldName(BIRTHDATE);
        birthDate.setValue(newRes.getBirthDate());
        birthDate.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName(PROVIDER);
        facId.setValue(newRes.getProvider());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria firstName = new SearchCriteria();
        firstName.setFieldName(FIRSTNAME);
        firstName.setValue(newRes.getFirstName());
        firstName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        
        return this.buildQuery(ssn, birthDate, facId, lastName, firstName, gender, origResId);       
    }
    
    /**
     * Matches on SSN, exact provider, upper-cased last name and gender, ignoring the first name
     * and birth date.
     */
    public IQuery residentMatchCriteria11(Patient newRes) throws SearchException
    {
        
        SearchCriteria ssn = new SearchCriteria();
        ssn.setFieldName(SSN);
        ssn.setValue(newRes.getSocialSecurityNumber());
        ssn.setOp(Operator.EQ);
        
        SearchCriteria facId = new SearchCriteria();
        facId.setFieldName(PROVIDER);
        facId.setValue(newRes.getProvider());
        facId.setOp(Operator.EQ);
        
        SearchCriteria lastName = new SearchCriteria();
        lastName.setFieldName(LASTNAME);
        lastName.setValue(newRes.getLastName().toUpperCase());
        lastName.setOp(Operator.EQ);
        
        SearchCriteria gender = new SearchCriteria();
        gender.setFieldName(GENDER);
        gender.setValue(newRes.getGenderCode());
        gender.setOp(Operator.EQ);
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.NE);
        return this.buildQuery(ssn, facId, lastName, gender, origResId);
    }

    /**
     * Builds a query for patients sharing birth date, gender, provider and ethnicity.
     * @param patientId
     * @param birthDate
     * @param gender
     * @param medicareId
     * @param ethnicity
     * @return
     * @throws SearchException
     */
    public IQuery duplicatePatient(String patientId, String birthDate, String gender, String medicareId, String ethnicity) throws SearchException
    {
        SearchCriteria birthDateCrit = new SearchCriteria();
        birthDateCrit.setFieldName(BIRTHDATE);
        // The birth date is passed as a string, so populateQuery sends it through BirthdateUtil
        // before parsing; an unparseable value drops the birth-date restriction.
        birthDateCrit.setValue(birthDate);
        birthDateCrit.setOp(Operator.EQ);
        
        SearchCriteria genderCrit = new SearchCriteria();
        genderCrit.setFieldName(GENDER);
        genderCrit.setValue(gender);
        genderCrit.setOp(Operator.EQ);
        
        SearchCriteria providerCrit = new SearchCriteria();
        providerCrit.setFieldName(PROVIDER);
        // A string value makes populateQuery compare it against p.providerId.
        providerCrit.setValue(medicareId);
        providerCrit.setOp(Operator.EQ);
        
        SearchCriteria ethnicityCrit = new SearchCriteria();
        ethnicityCrit.setFieldName(ETHNICITY);
        ethnicityCrit.setValue(ethnicity);
        ethnicityCrit.setOp(Operator.EQ);
        
        return this.buildQuery(birthDateCrit, genderCrit, providerCrit, ethnicityCrit);                 
    }
    
    
    
    /**
     * Same as the string variant, using the descriptions of the given gender and ethnicity.
     * @param residentId
     * @param birthDate
     * @param gender
     * @param medicareId
     * @param ethnicity
     * @return
     * @throws SearchException
     */
    public IQuery duplicatePatient(String residentId, String birthDate, Gender gender, String medicareId, Ethnicity ethnicity) throws SearchException
    {
        // A null gender or ethnicity leaves its description null, and buildQuery then omits that
        // criterion, so the query is broader rather than failing.
        String ethnicityDesc = null;
    	if(ethnicity != null){
    		ethnicityDesc = ethnicity.getDescription();
    	}
    	 	
    	String genderDesc = null;
    	if(gender != null){
    		genderDesc = gender.getDescription();    	
    	}
    	
    	return duplicatePatient(residentId, birthDate, genderDesc, medicareId, ethnicityDesc);
    	
    }

    /**
     * Returns the patient with the same id under the same provider. If the id is null, only the
     * provider criterion remains and every patient of that provider matches.
     */
    public IQuery residentMatchUniqueId(Patient newRes) throws SearchException
    {
        
        SearchCriteria origResId = new SearchCriteria(); // original res id
        SearchCriteria facId = new SearchCriteria();
        
        origResId.setFieldName("id");
        origResId.setValue(newRes.getId());
        origResId.setOp(Operator.EQ);
        
        facId.setFieldName(PROVIDER);
        facId.setValue(newRes.getProvider());
        facId.setOp(Operator.EQ);
    
        return this.buildQuery(origResId, facId);
    }
}
