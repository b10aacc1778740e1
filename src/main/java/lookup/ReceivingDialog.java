/*
 * Lists received stock lots that still have stock, where the remaining quantity is
 * ReceivedQuantity minus IssuedQuantity and must exceed 0.01. Only lots from active receiving
 * summaries and item groups with Inventory above zero appear, optionally limited by a caller's SQL
 * fragment and a site. LookupDialog returns the ID column as the key and the Quantity column as
 * the value.
 */
package lookup;

import entity.Receiving;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class ReceivingDialog extends LookupDialog {

    public ReceivingDialog(Frame parent, String siteCode, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Receiving List");
        
        query.append("SELECT ReceivingID 'ID'");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Catalog #' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",ExpiryDate 'Expiry' ");
        query.append(",ReceivedQuantity - IssuedQuantity 'Quantity' ");
        query.append("FROM receiving ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = receiving.ItemCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
        query.append("JOIN receivingsummary ");
        query.append("ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
        query.append("LEFT JOIN customer ");
        query.append("ON customer.CustomerCode = receiving.CustomerCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");
        query.append("AND itemgroup.Inventory > 0 ");
        query.append("AND ReceivedQuantity - IssuedQuantity > 0.01 ");
        // The fragment is appended verbatim after the last condition. It must start with its own
        // AND, and when siteCode is null it must end with a space before ORDER BY.
        if (filter != null) {
            query.append(filter);
        }
        if (siteCode != null) {
            // Single quotes are doubled for the SQL literal, so A'B becomes A''B.
            query.append(" AND receivingsummary.SiteCode = '").append(siteCode.replaceAll("'", "''")).append("' ");
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        
        entityClass = Receiving.class;
    }
    
    @Override
    protected void format() {
        // Column indexes follow the SELECT order: 0 is ID, 6 is Expiry and 7 is Quantity.
        table.getColumnModel().getColumn(0).setMaxWidth(30);
        table.getColumnModel().getColumn(6).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
    }
    
}
