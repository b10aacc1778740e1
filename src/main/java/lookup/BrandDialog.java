/*
 * Builds the SQL listing all brands by code and name, with Brand as the entity class for a chosen
 * row.
 */
package lookup;

import entity.Brand;

import java.awt.Frame;

import javax.persistence.EntityManager;

/**
 * A dialog that lists brands for selection.
 */
public class BrandDialog extends LookupDialog {
	
	public BrandDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		
		setTitle("Brand List");

		query.append("SELECT BrandCode 'Code' ");
		query.append(",BrandName 'Name' ");
		query.append("FROM brand ");
		// The always-true test lets a filter that begins with AND be appended without a special
		// case.
		query.append("WHERE 1=1 ");

		if (filter != null) query.append(filter);

		entityClass = Brand.class;
	}
	
}
