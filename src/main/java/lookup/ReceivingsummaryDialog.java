/*
 * Builds a SQL lookup of receiving summaries with Status 'A', optionally limited to one supplier,
 * sorted by delivery date.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

    public ReceivingsummaryDialog(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("RR List");

        query.append("SELECT ReceivingNo 'System #' ");
        query.append(",ReceiptNo 'Receipt #' ");
        query.append(",DeliveryDate 'Date' ");
        query.append(",SupplierName 'Supplier' ");
        query.append("FROM receivingsummary ");
        // A left join keeps summaries whose supplier code has no matching supplier row; their
        // Supplier column comes back empty.
        query.append("LEFT JOIN supplier ");
        query.append("ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("WHERE receivingsummary.Status = 'A' ");

        // Single quotes in the supplier code are doubled, so A'B is matched as the literal 'A''B'.
        if (supplierCode != null) {
            query.append("AND receivingsummary.SupplierCode = '").append(supplierCode.replaceAll("'", "''")).append("' ");
        }
        if (filter != null) {
            query.append(filter);
        }

        query.append("ORDER BY DeliveryDate ");

        entityClass = Receivingsummary.class;
    }

    /**
     * Counting the SELECT list from zero, column 2 is Date.
     */
    @Override
    protected void format() {
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
    }
}
