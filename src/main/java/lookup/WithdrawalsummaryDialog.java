/*
 * Builds the query for a lookup of status 'A' withdrawal documents, with one row per WithdrawalNo
 * and its summed unpaid balance, and renders the date and amount columns; results map to the
 * Withdrawalsummary entity.
 */
package lookup;

import entity.Withdrawalsummary;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog
{
    public WithdrawalsummaryDialog(Frame parent, String customerCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        setTitle("DR List");

        query.append("  SELECT withdrawal.WithdrawalNo 'System #' ")
            .append("        ,DocumentNo 'Invoice #' ")
            .append("        ,CounterNo 'Counter #' ")
            .append("        ,DeliveryDate 'Date' ")
            .append("        ,SUM(Amount - PaidAmount) 'Amount' ")
            .append("    FROM withdrawalsummary ")
            .append("    JOIN customer ")
            .append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ")
            .append("    JOIN withdrawal ")
            .append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ")
            .append("   WHERE withdrawalsummary.Status = 'A' ")
            .append(customerCode == null ? "" : "     AND withdrawalsummary.CustomerCode = ? ")
        ;

        // The customer placeholder and its parameter are added under the same null test in two
        // places; they must stay in step, or the ? count and the parameter count will differ.
        if (customerCode != null)
        {
            parameters.add(customerCode);
        }

        // The filter is appended before GROUP BY, so it restricts individual withdrawal rows
        // before their balances are summed.
        if (filter != null)
        {
            query.append(filter);
        }

        query.append("GROUP BY withdrawal.WithdrawalNo ")
                .append("ORDER BY DeliveryDate ")
        ;

        entityClass = Withdrawalsummary.class;
    }

    @Override
    protected void format()
    {
        // Column 3 is DeliveryDate and column 4 the summed balance, following the SELECT order.
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
    }
}
