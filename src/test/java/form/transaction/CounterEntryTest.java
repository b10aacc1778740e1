/*
 * Seeds one customer with an approved delivery of 2 at 50 and an approved return of 1 from that
 * line, then builds a counter receipt from both. Saving must number the counter, stamp its number
 * on the delivery and the return, and store the net amount. A memo tied to the counter in the
 * database then shows as a third detail row. Removing that row on edit must clear the memo's
 * counter number, and the memo must stay off after a reload.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Counter;

import form.MainMDI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CounterEntryTest
{
    private final String p = unique("CT");
    private MainMDI main;

    @BeforeEach
    public void setUp()
    {
        stockItem(p, false, 50);
        // The delivery line is worth 100 and the return is worth 50. The return detail is linked
        // to the delivery line through a subselect on its WithdrawalID.
        sql("INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'CUSTOMER " + p + "', 'A', 'T', NOW())",
            "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Status, PreparedBy, SiteCode, CustomerCode, TypeCode, CreatedID, CreatedDate) VALUES ('DR"
                + p + "', 'INV', NOW(), NOW(), 'A', 'admin', '01', '" + p + "', 'DR', 'T', NOW())",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('DR"
                + p + "', '" + p + "', 2, 50, 100, 0, 0, 0, 0, 0, 'T', NOW())",
            "INSERT INTO withdrawalreturn (ReturnNo, DocumentNo, ReturnDate, Status, Amount, CustomerCode, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES ('RE"
                + p + "', 'RET', NOW(), 'A', 50, '" + p + "', '01', 'admin', 'T', NOW())",
            "INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity, CreatedID, CreatedDate) SELECT 'RE" + p
                + "', WithdrawalID, 1, 'T', NOW() FROM withdrawal WHERE WithdrawalNo = 'DR" + p + "'");
        signIn();
        main = mainWindow();
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    @Test
    public void counterOfADeliveryAndAReturnIsSavedAndStampsThem()
    {
        CounterEntry form = openForm(main, "Counter Receipts");
        assertEquals("[]", click(form, "addButton").toString());
        pick(p);
        click(field(form, "customerCodeField"), "selectButton");
        // Both document numbers are queued together, so one Add Detail makes a row for each.
        pick("DR" + p, "RE" + p);
        assertEquals("[]", click(form, "addDetailButton").toString());
        Counter counter = form.fetchEntityFromList();
        // The counter amount is the delivery net of the return: 100 - 50 = 50.
        assertEquals(50, counter.getAmount(), .001);
        assertEquals("[]", click(form, "saveButton").toString());
        String no = counter.getCounterNo();
        assertTrue(no.startsWith("CR01-"), no);
        assertEquals(no, value("SELECT CounterNo FROM withdrawalsummary WHERE WithdrawalNo = 'DR" + p + "'"));
        assertEquals(no, value("SELECT CounterNo FROM withdrawalreturn WHERE ReturnNo = 'RE" + p + "'"));
        assertEquals(50, number("SELECT Amount FROM counter WHERE CounterNo = '" + no + "'"), .001);

        // The memo is linked to the counter by CounterNo and carries a line of 1 at 10 under the
        // same delivery number.
        sql("INSERT INTO memo (MemoNo, CounterNo, MemoDate, CustomerCode, SiteCode, CreatedID, CreatedDate) VALUES ('CM" + p + "', '" + no + "', NOW(), '" + p + "', '01', 'T', NOW())",
            "INSERT INTO withdrawal (WithdrawalNo, MemoNo, ItemCode, ReleasedQuantity, Price, Amount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, CreatedID, CreatedDate) VALUES ('DR"
                + p + "', 'CM" + p + "', '" + p + "', 1, 10, 10, 0, 0, 0, 0, 0, 'T', NOW())");
        javax.swing.JTable detail = field(form, "detailTable");
        // Filtering on the counter number and selecting the first summary row reloads the detail
        // table. The memo follows the delivery and the return there, as row 2.
        onEdt(() -> ((javax.swing.JTextField) field(form, "documentNoFilter")).setText(no));
        click(form, "filterButton");
        onEdt(() -> form.selectRow(field(form, "summaryTable"), 0));
        assertEquals("CM" + p, detail.getValueAt(2, 0));
        assertEquals("[]", click(form, "editButton").toString());
        onEdt(() -> detail.setRowSelectionInterval(2, 2));
        click(form, "deleteDetailButton");
        assertEquals("[]", click(form, "saveButton").toString());
        // Saving after removing the row must leave the memo with no counter number.
        assertNull(value("SELECT CounterNo FROM memo WHERE MemoNo = 'CM" + p + "'"));
        click(form, "filterButton");
        onEdt(() -> form.selectRow(field(form, "summaryTable"), 0));
        // A fresh filter and reselect shows only the delivery and the return.
        assertEquals(2, detail.getRowCount()); // the memo taken off stays off
    }
}
