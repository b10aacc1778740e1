/*
 * Builds the SQL listing active customers in name order, showing each customer's salesman and the
 * PhoneNo4 column as Remarks, and maps a chosen row to Customer.
 */
package lookup;

import entity.Customer;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CustomerDialog extends LookupDialog {

	public CustomerDialog(Frame parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);

		setTitle("Customer List");

		query.append("SELECT CustomerCode 'Code' ");
		query.append(",CustomerName 'Name' ");
		query.append(",SalesManName 'Salesman' ");
		query.append(",PhoneNo4 'Remarks' ");
		query.append("FROM customer ");
		// The LEFT JOIN keeps customers that have no salesman; their Salesman value is NULL.
		query.append("LEFT JOIN salesman ");
		query.append("ON salesman.SalesManCode = customer.SalesManCode ");
		query.append("WHERE customer.Status = 'A' ");
		query.append("ORDER BY CustomerName ");

		entityClass = Customer.class;

	}

	@Override
	protected void format() {
		// Widens the code column to 80 pixels.
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}	
}
