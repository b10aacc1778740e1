/*
 * Builds the SQL for a lookup dialog that lists withdrawal line items joined to their item, unit
 * and summary header, then formats the resulting table. The constructor appends to the inherited
 * query text and adds one value to the inherited parameters for each ? placeholder, in the same
 * order. The format method addresses columns by their position in the SELECT list, and the results
 * map to the Withdrawal entity.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class WithdrawalDialog extends LookupDialog
{
    boolean isPayment;

    public WithdrawalDialog(Frame parent, String customerCode, boolean isPayment, String siteCode, String filter, EntityManager entityManager)
    {
        super(parent, entityManager);

        this.isPayment = isPayment;

        setTitle("DR List");

        // WHERE 1 = 1 is always true, so each optional condition below can begin with AND no
        // matter which ones are added.
        query.append(
            "SELECT withdrawal.WithdrawalID 'ID' "
        )
            .append(",IFNULL(withdrawalsummary.DocumentNo,withdrawalsummary.WithdrawalNo) 'DR #' ")
            .append(",ItemDesc 'Description' ")
            .append(",ItemSpecs 'Specs' ")
            .append(",BatchNo 'Batch' ")
            .append(",withdrawal.ReceivedQuantity 'Quantity' ")
            .append(",withdrawal.Price ")
            .append(",withdrawal.Amount 'Amount' ")
            .append("FROM withdrawal ")
            .append("JOIN item ")
            .append("ON item.ItemCode = withdrawal.ItemCode ")
            .append("JOIN unitofmeasure ")
            .append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ")
            .append("JOIN withdrawalsummary ")
            .append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ")
            .append("LEFT JOIN receiving ")
            .append("ON receiving.ReceivingID = withdrawal.ReceivingID ")
            .append("WHERE 1 = 1 ")
        ;

        if (customerCode != null)
        {
            query.append("AND withdrawalsummary.CustomerCode = ? ");
            parameters.add(customerCode);
        }

        // Payment mode keeps only status 'A' documents whose lines still carry a balance. Any
        // nonzero difference qualifies, so an overpaid line (Amount 100, PaidAmount 120) also
        // appears. Otherwise discount items are hidden.
        if (isPayment)
        {
            query.append("AND withdrawalsummary.Status = 'A' ");
            query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
        }
        else
        {
            query.append("AND ItemGroupCode <> 'DISCOUNT' ");
        }

        if (siteCode != null)
        {
            query.append("AND withdrawalsummary.SiteCode = ? ");
            parameters.add(siteCode);
        }

        // The filter is spliced in verbatim before ORDER BY, so it must be a whole condition that
        // starts with AND and ends in a space.
        if (filter != null)
        {
            query.append(filter);
        }

        query.append("ORDER BY ItemDesc, ItemSpecs ");

        entityClass = Withdrawal.class;
    }

    @Override
    protected void format()
    {
        // Indexes follow the SELECT order: 0 is the ID, 1 the document number, 2 to 4 text, 5
        // quantity, 6 price and 7 amount.
        table.getColumnModel().getColumn(0).setMaxWidth(20);
        table.getColumnModel().getColumn(1).setPreferredWidth(130);
        table.getColumnModel().getColumn(2).setPreferredWidth(250);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);
        table.getColumnModel().getColumn(4).setPreferredWidth(200);
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }
}
