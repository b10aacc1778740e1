/*
 * Builds the SQL listing active categories by code and name under the title Product Line List,
 * with Category as the entity class for a chosen row.
 */
package lookup;

import entity.Category;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CategoryDialog extends LookupDialog {

	public CategoryDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);

		setTitle("Product Line List");

		query.append("SELECT CategoryCode 'Code' ");
		query.append(",CategoryName 'Name' ");
		query.append("FROM category ");
		query.append("WHERE Status = 'A' ");

		entityClass = Category.class;
	}
}
