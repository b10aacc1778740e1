/*
 * Lists open sales-order lines from active summaries, each with a Balance of OrderQuantity minus
 * ReceivedQuantity. Results can be limited by customer, site and a raw SQL fragment. The ID column
 * becomes the key, and Balance, as the last column, becomes the value.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class SalesorderDialog extends LookupDialog {

    public SalesorderDialog(Frame parent, String customerCode, String siteCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Pending Sales Orders");
        
        query.append("SELECT SalesOrderID 'ID'");
        query.append(",salesorder.SalesOrderNo 'PO #' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM salesorder ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = salesorder.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN salesordersummary ");
        query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
        query.append("JOIN site ");
        query.append("ON salesordersummary.SiteCode = site.SiteCode ");
        query.append("WHERE salesordersummary.Status = 'A' ");
        
        // Each optional clause begins with AND and ends with a space, so the clauses can be
        // chained in any combination.
        if (customerCode != null) {
            query.append("AND CustomerCode = '").append(customerCode.replaceAll("'", "''")).append("' ");
        }
        if (siteCode != null) {
            query.append("AND salesordersummary.SiteCode = '").append(siteCode.replaceAll("'", "''")).append("' ");
        }
        if (filter != null) {
            // The fragment is followed directly by "AND OrderQuantity", so it needs its own
            // leading AND and a trailing space.
            query.append(filter);
        }

        // Strict inequality drops lines that have been fully received; for example, order 10 and
        // received 10 is excluded.
        query.append("AND OrderQuantity > ReceivedQuantity ");

        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Purchasing.class;
    }
    
    @Override
    protected void format() {
        // Column 6 is Balance, which is also the last column and so feeds getValueList.
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
    
}
