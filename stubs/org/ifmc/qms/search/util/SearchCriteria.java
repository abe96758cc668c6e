// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.search.util;

public class SearchCriteria {

	private String fieldName;
	private Object value;
	private Operator op;
	private int displayType;
	private String formName;

	public String getFieldName() { return fieldName; }
	public void setFieldName(String fieldName) { this.fieldName = fieldName; }
	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
	public Operator getOp() { return op; }
	public void setOp(Operator op) { this.op = op; }
	public int getDisplayType() { return displayType; }
	public void setDisplayType(int displayType) { this.displayType = displayType; }
	public String getFormName() { return formName; }
	public void setFormName(String formName) { this.formName = formName; }
}
