/*
 * Builds a stock card for one item from a UNION ALL of four kinds of movement: receipts and
 * withdrawal returns in the In column, and withdrawals without a memo and memo releases in the Out
 * column. Every branch can be limited by site, and all but the memo branch by expiry date. The
 * rows are ordered by date. format then adds up a running Balance across all rows, and only
 * afterwards drops rows outside dateStart and dateEnd. As a result, each remaining row's balance
 * includes movements from before the shown period.
 */
package lookup;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class StockCardDialog extends LookupDialog {

    /**
     * The date bounds are not part of the SQL; format applies them after the balances are
     * computed.
     */
    Date dateStart;
    Date dateEnd;
    
    public StockCardDialog(Frame parent, String siteCode, String itemCode,
            Date dateStart, Date dateEnd, Date expiryDate, EntityManager entityManager) {
        super(parent, entityManager);
        
        // quotes are doubled so the codes can be embedded in SQL literals
        if (itemCode != null) {
            itemCode = itemCode.replaceAll("'", "''");
        }
        if (siteCode != null) {
            siteCode = siteCode.replaceAll("'", "''");
        }
        
        String expiryString = null;
        if (expiryDate != null) {
            // The expiry date is formatted as yyyy-MM-dd to compare it against ExpiryDate as a
            // literal.
            expiryString = new SimpleDateFormat("yyyy-MM-dd").format(expiryDate);
        }
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        
        setTitle("Stock Card");
        
        // The first branch's aliases name the result columns. Every later branch must supply the
        // same ten columns in the same order: number, date, party, document, In, Out, Balance,
        // Price, User and Expiry.
        query.append("   SELECT receiving.ReceivingNo 'System #' ");
        query.append("         ,DeliveryDate 'Date' ");
        query.append("         ,SupplierName 'Supplier / Customer' ");
        query.append("         ,ReceiptNo 'Document #' ");
        query.append("         ,SUM(ReceivedQuantity) 'In' ");
        query.append("         ,NULL 'Out' ");
        // Balance is always NULL from SQL and is filled in by format.
        query.append("         ,NULL 'Balance' ");
        query.append("         ,Price ");
        query.append("         ,PreparedBy 'User' ");
        query.append("         ,ExpiryDate 'Expiry' ");
        query.append("     FROM receivingsummary ");
        query.append("     JOIN receiving ");
        query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("     JOIN supplier ");
        query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    WHERE ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        if (expiryString != null) {
            query.append("      AND ExpiryDate = '").append(expiryString).append("' ");
        }
        query.append("      AND receivingsummary.Status = 'A' ");
        // Grouping gives one In row per receipt number and expiry date, summing all of its lines.
        query.append(" GROUP BY receiving.ReceivingNo, ExpiryDate ");
        query.append("    UNION ALL ");
        query.append("   SELECT withdrawal.WithdrawalNo ");
        query.append("         ,DeliveryDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        // Withdrawn quantity goes in the Out slot, the sixth column.
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");
        query.append("         ,ExpiryDate ");
        query.append("     FROM withdrawalsummary ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("LEFT JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // The left join keeps withdrawals that have no matching receiving row.
        query.append("LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        if (expiryString != null) {
            query.append("      AND ExpiryDate = '").append(expiryString).append("' ");
        }
        query.append("      AND ReleasedQuantity > 0 ");
        // Withdrawals linked to a memo are left out here because the memo branch lists them, so
        // each release is counted once.
        query.append("      AND withdrawal.MemoNo IS NULL ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        query.append(" GROUP BY withdrawal.WithdrawalNo, ExpiryDate ");
        query.append("    UNION ALL ");
        // Returns add stock back, so their quantity goes in the In slot, their remarks fill the
        // document column, and the price comes from the original withdrawal.
        query.append("   SELECT withdrawalreturn.ReturnNo ");
        query.append("         ,ReturnDate ");
        query.append("         ,CustomerName ");
        query.append("         ,withdrawalreturn.Remarks ");
        query.append("         ,SUM(withdrawalreturndetail.Quantity) ");
        query.append("         ,NULL ");
        query.append("         ,NULL ");
        query.append("         ,withdrawal.Price ");
        query.append("         ,PreparedBy ");
        query.append("         ,ExpiryDate ");
        query.append("     FROM withdrawalreturn ");
        query.append("     JOIN withdrawalreturndetail ");
        query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
        query.append("LEFT JOIN receiving ");
        query.append("       ON receiving.ReceivingID = withdrawal.ReceivingID ");
        query.append("    WHERE withdrawal.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND SiteCode = '").append(siteCode).append("' ");
        }
        if (expiryString != null) {
            query.append("      AND ExpiryDate = '").append(expiryString).append("' ");
        }
        query.append(" GROUP BY withdrawalreturn.ReturnNo, ExpiryDate ");
        query.append("    UNION ALL ");
        // Memo releases carry a NULL expiry and have no expiry condition, so they appear even when
        // an expiry date is given.
        query.append("   SELECT memo.MemoNo ");
        query.append("         ,MemoDate ");
        query.append("         ,CustomerName ");
        query.append("         ,DocumentNo ");
        query.append("         ,NULL ");
        query.append("         ,SUM(ReleasedQuantity) ");
        query.append("         ,NULL ");
        query.append("         ,Price ");
        query.append("         ,memo.PreparedBy ");
        query.append("         ,NULL ");
        query.append("     FROM memo ");
        query.append("     JOIN withdrawal ");
        query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
        query.append("     JOIN withdrawalsummary ");
        query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
        query.append("     JOIN customer ");
        query.append("       ON customer.CustomerCode = memo.CustomerCode ");
        query.append("    WHERE withdrawal.ItemCode = '").append(itemCode).append("' ");
        if (siteCode != null) {
            query.append("      AND memo.SiteCode = '").append(siteCode).append("' ");
        }
        query.append("      AND ReleasedQuantity > 0 ");
        query.append("      AND withdrawalsummary.Status = 'A' ");
        query.append(" GROUP BY memo.MemoNo ");
        // Sorts the whole union by its second column, the date, which sets the order in which
        // format accumulates the balance.
        query.append(" ORDER BY 2 ");
    }
    
    @Override
    protected void format() {
        QuantityRenderer quantityRenderer = new QuantityRenderer();
        // Columns 1 and 9 hold dates, columns 4 to 6 hold quantities (In, Out and Balance), and
        // column 7 holds the price.
        table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(9).setCellRenderer(new DateRenderer());

        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        
        // Runs down the rows in display order. For example, In 100, then Out 30, then In 10 give
        // balances of 100, 70 and 80. Values are parsed through toString, so any numeric type in
        // the model works.
        double running = 0;
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 4) != null) {
                running += Double.valueOf(table.getValueAt(i, 4).toString());
            }
            if (table.getValueAt(i, 5) != null) {
                running -= Double.valueOf(table.getValueAt(i, 5).toString());
            }
            table.setValueAt(running, i, 6);
        }
        
        // Filtering happens after the balance pass, so a row that is kept still shows a balance
        // that counts the earlier rows that were removed.
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 1) != null) {
                // A row dated before dateStart or after dateEnd is removed, a row dated exactly on
                // either bound is kept, and a row with a null date is always kept.
                if (dateStart != null && dateStart.after((Date)table.getValueAt(i, 1))) {
                    ((DefaultTableModel)table.getModel()).removeRow(i);
                    // Steps back so that the row which moved up into index i is checked next.
                    i--;
                }
                else if (dateEnd != null && dateEnd.before((Date)table.getValueAt(i, 1))) {
                    ((DefaultTableModel)table.getModel()).removeRow(i);
                    i--;
                }
            }
        }
        // Re-lays out the columns after the width changes above.
        table.doLayout();
    }
    
}
