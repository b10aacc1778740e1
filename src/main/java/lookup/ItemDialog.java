/*
 * Builds the SQL for an item lookup that lists active items with group, brand, description and
 * catalogue number, sorted by description and then specs, and maps a chosen row to Item. Given a
 * site, it adds an Available column that sums received minus issued quantity from that site's
 * active receivings.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {
	public ItemDialog(Frame parent, String filter, EntityManager entityManager) {
		// Delegates with a null site, so neither the stock column nor the receiving joins are
		// added.
		this(parent, null, filter, entityManager);
	}

	public ItemDialog(Frame parent, String site, String filter, EntityManager entityManager) {
		super(parent, entityManager);

		bCache = false;

		setTitle("Item List");

		query.append("SELECT item.ItemCode 'Code' ");
		query.append(",ItemGroupDesc 'Group' ");
		query.append(",BrandName 'Brand' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",ItemSpecs 'Catalogue #' ");
		if (site != null)
			query.append(",SUM(ReceivedQuantity - IssuedQuantity) 'Available' ");
		query.append("FROM item ");
		query.append("JOIN unitofmeasure ");
		query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN itemgroup ");
		query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
		query.append("JOIN brand ");
		query.append("ON brand.BrandCode = item.BrandCode ");
		if (site != null) {
			query.append("LEFT JOIN receiving ");
			query.append("ON receiving.ItemCode = item.ItemCode ");
			query.append("LEFT JOIN receivingsummary ");
			query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
		}
		query.append("WHERE item.Status = 'A' ");

		// The filter goes in after the status test and before the site condition, so it must begin
		// with a connective such as AND.
		if (filter != null) {
			query.append(filter);
		}

		// Because the site tests sit in WHERE, rows from the LEFT JOIN with no receiving fail
		// them, so items never received at the site are dropped; GROUP BY is needed for the SUM.
		if (site != null) {
			query
					.append(
							"AND receivingsummary.Status = 'A' AND receivingsummary.SiteCode = ? ");
			parameters.add(site);
			query.append("GROUP BY item.ItemCode ");
		}

		query.append("ORDER BY ItemDesc, ItemSpecs ");

		entityClass = Item.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setMaxWidth(5);
		table.getColumnModel().getColumn(1).setPreferredWidth(30);
		table.getColumnModel().getColumn(3).setPreferredWidth(200);

		// A sixth column exists only when a site was given, so this formats the Available column.
		if (table.getColumnModel().getColumnCount() == 6) {
			table.getColumnModel().getColumn(5).setCellRenderer(
					new QuantityRenderer());
			table.getColumnModel().getColumn(5).setMaxWidth(80);
		}
	}

}
