// Replaces the IFMC QMS framework class of this name, which no registry serves: a small working stand-in written from its callers.
package org.ifmc.qms.hibernate.dao;

public interface IQuery {
}
