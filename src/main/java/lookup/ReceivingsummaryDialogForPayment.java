/*
 * Lists receiving summaries with Status 'A', optionally for one supplier, each with the unpaid
 * total of its receiving lines, sorted by delivery date.
 */
package lookup;

import entity.Receivingsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialogForPayment extends LookupDialog {

    public ReceivingsummaryDialogForPayment(Frame parent, String supplierCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("RR List");

        query.append("SELECT receiving.ReceivingNo 'System #' ");
        query.append(",ReceiptNo 'Receipt #' ");
        query.append(",DeliveryDate 'Date' ");
        // Summed per receiving number; lines of 100 with 40 paid and 50 with 0 paid give 110.
        query.append(",SUM(Amount - PaidAmount) 'Amount' ");
        query.append("FROM receivingsummary ");
        query.append("JOIN receiving ");
        query.append("ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("WHERE receivingsummary.Status = 'A' ");

        if (supplierCode != null) {
            query.append("AND receivingsummary.SupplierCode = '").append(supplierCode.replaceAll("'", "''")).append("' ");
        }
        if (filter != null) {
            query.append(filter);
        }

        // GROUP BY has to follow the caller's filter so that the filter stays part of the WHERE
        // clause.
        query.append("GROUP BY receiving.ReceivingNo ");
        query.append("ORDER BY DeliveryDate ");

        entityClass = Receivingsummary.class;
    }

    @Override
    protected void format() {
        // Counting the SELECT list from zero, columns 2 and 3 are Date and Amount.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
    }
}
