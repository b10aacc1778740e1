/*
 * Builds a SQL lookup of purchase order lines still owed: lines whose order summary has Status 'A'
 * and whose ordered quantity exceeds the received quantity, with the difference shown as Balance.
 */
package lookup;

import entity.Purchasing;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class PurchasingDialog extends LookupDialog {

    public PurchasingDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Pending Purchase Orders");

        query.append("SELECT PurchasingID 'ID'");
        query.append(",purchasing.PurchasingNo 'PO #' ");
        query.append(",item.ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
        query.append("FROM purchasing ");
        query.append("JOIN item ");
        query.append("ON item.ItemCode = purchasing.ItemCode ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN purchasingsummary ");
        query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
        query.append("WHERE purchasingsummary.Status = 'A' ");
        query.append("AND OrderQuantity > ReceivedQuantity ");

        // Quotes in the supplier code are doubled so it stays one SQL literal; for example, A'B
        // becomes 'A''B'.
        if (supplierCode != null) {
            query.append("AND purchasingsummary.SupplierCode = '").append(supplierCode.replaceAll("'", "''")).append("' ");
        }
        // The filter is inserted as written before ORDER BY, so it must begin with AND and end
        // with a space.
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Purchasing.class;
    }

    /**
     * Counting the SELECT list from zero, column 6 is Balance; this index has to change if a
     * column is added before it.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
    }
}
