/*
 * Builds one UNION ALL query that lists a customer's open deliveries, returns and memos, each with
 * a transaction number, document number, date, kind label and amount. Each branch keeps only rows
 * whose CounterNo is NULL, and when the filter is not empty it leaves out numbers already listed
 * there. All three ? placeholders take the customer code, added to parameters in the order they
 * appear.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class CounterItemsDialog extends LookupDialog {
	
	/**
	 * filter must not be null. It is either empty or a parenthesized SQL list such as ('A1','A2')
	 * placed after NOT IN, and the same list is checked against withdrawal, return and memo
	 * numbers.
	 */
	public CounterItemsDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Transaction List");
		
		query.append("   SELECT withdrawalsummary.WithdrawalNo 'Transaction #' ");
		query.append("         ,withdrawalsummary.DocumentNo 'Document #' ");
		query.append("         ,DeliveryDate 'Date' ");
		query.append("         ,'DELIVERY' AS 'Details' ");
		// The net unit price applies the five percentages in turn: a price of 100 with Percentage1
		// 0.1 and Percentage2 0.05 gives 100 × 0.9 × 0.95 = 85.5, and 2 released units add 171 to
		// the sum.
		query.append("         ,SUM((withdrawal.Price * (1 - withdrawal.Percentage1) * (1 - withdrawal.Percentage2) * (1 - withdrawal.Percentage3) * (1 - withdrawal.Percentage4) * (1 - withdrawal.Percentage5)) * ReleasedQuantity) 'Amount' ");
		query.append("     FROM withdrawalsummary ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = withdrawal.ItemCode ");
		query.append("    WHERE withdrawalsummary.CustomerCode = ? ");
		parameters.add(customerCode);
		// Rows with item code M-0001 are left out of delivery totals but not out of returns or
		// memos.
		query.append("      AND withdrawal.ItemCode <> 'M-0001' ");
		query.append("      AND withdrawalsummary.CounterNo IS NULL ");
		query.append("      AND withdrawalsummary.TypeCode = 'DR' ");
		if (!filter.isEmpty()) query.append("      AND withdrawalsummary.WithdrawalNo NOT IN ").append(filter);
		query.append(" GROUP BY withdrawalsummary.WithdrawalNo ");

		query.append("UNION ALL ");

		query.append("   SELECT withdrawalreturn.ReturnNo ");
		query.append("         ,withdrawalreturn.DocumentNo ");
		query.append("         ,ReturnDate ");
		query.append("         ,'RETURN' ");
		// Returns use the same net price times the returned Quantity, negated so they reduce the
		// total.
		query.append("         ,SUM((withdrawal.Price * (1 - withdrawal.Percentage1) * (1 - withdrawal.Percentage2) * (1 - withdrawal.Percentage3) * (1 - withdrawal.Percentage4) * (1 - withdrawal.Percentage5)) * Quantity * -1) 'Amount' ");
		query.append("     FROM withdrawalsummary ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("     JOIN withdrawalreturndetail ");
		query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
		query.append("     JOIN withdrawalreturn ");
		query.append("       ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = withdrawal.ItemCode ");
		query.append("    WHERE withdrawalreturn.CustomerCode = ? ");
		parameters.add(customerCode);
		query.append("      AND withdrawalreturn.CounterNo IS NULL ");
		if (!filter.isEmpty()) query.append("      AND withdrawalreturn.ReturnNo NOT IN ").append(filter);
		query.append(" GROUP BY withdrawalreturn.ReturnNo ");
		

		query.append("UNION ALL ");

		query.append("   SELECT memo.MemoNo ");
		query.append("         ,memo.MemoNo ");
        query.append("         ,MemoDate ");
		query.append("         ,'MEMO' ");
		// Memos sum the stored withdrawal Amount instead of recomputing it from the price, and
		// MemoNo fills both number columns.
		query.append("         ,SUM(withdrawal.Amount) ");
		query.append("     FROM memo ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.MemoNo = memo.MemoNo ");
		query.append("     JOIN withdrawalsummary ");
		query.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
		query.append("    WHERE withdrawalsummary.CustomerCode = ? ");
		parameters.add(customerCode);
		query.append("      AND memo.CounterNo IS NULL ");
		if (!filter.isEmpty()) query.append("      AND memo.MemoNo NOT IN ").append(filter);
		query.append(" GROUP BY memo.MemoNo ");
	}
	
	@Override
	protected void format() {
		// Column names come from the first SELECT, so index 2 is Date and index 4 is Amount in
		// every branch.
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
	}
}
