/*
 * Drives the delivery receipt form end to end against the database. Each test seeds a customer
 * with its terms and salesman, an SI booklet holding one number, two stock items and three
 * approved receipts at site 01. It then clicks the form's buttons and checks both the messages
 * shown and the rows left in the tables. The add and save helpers build a two-line receipt through
 * lookups queued with pick, and the tests go on to approve, edit, delete and refuse it. Stock
 * checks call available on the receipt IDs kept in setUp, so each issue or return can be traced to
 * one receipt.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.MainMDI;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SalesEntryTest
{
    /**
     * Prefix of every code this test inserts (customer, terms, salesman, booklet, items), so each
     * run's rows stay apart and queries can filter on it.
     */
    private final String p = unique("SE");
    /**
     * Invoice number that the booklet admits as both its first and last, so it is the only SI
     * number save accepts. For a non-negative nanoTime it lies in 100000000..899999999, which
     * keeps doc + 1 and doc + 2 inside int range.
     */
    private final int doc = 100000000 + (int) (System.nanoTime() % 800000000);
    /**
     * ReceivingIDs of the two non-expiring receipts (5 dated January, 10 dated February) and of
     * the expiring lot of 8.
     */
    private long older, newer, lot;
    private MainMDI main;
    private SalesEntry form;

    @BeforeEach
    public void setUp()
    {
        // The credit limit of 1000 and the customer's salesman and terms are what the save test
        // and add check against.
        sql("INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('" + p + "', '30 DAYS', 30, 'A', 'T', NOW())",
            "INSERT INTO salesman (SalesManCode, SalesManName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'SALESMAN " + p + "', 'A', 'T', NOW())",
            "INSERT INTO customer (CustomerCode, CustomerName, CreditLimit, SalesManCode, TermCode, Status, CreatedID, CreatedDate) VALUES ('"
                + p + "', 'CUSTOMER " + p + "', 1000, '" + p + "', '" + p + "', 'A', 'T', NOW())",
            "INSERT INTO booklet (BookletNo, DocumentType, FirstNum, LastNum, CreatedID, CreatedDate) VALUES ('" + p + "', 'SI', " + doc + ", " + doc + ", 'T', NOW())",
            "INSERT INTO bookletdetail (BookletNo, DocumentNo) VALUES ('" + p + "', " + doc + ")");
        // N sells at 30 and E at 40. These prices give the line amounts, e.g. 8 * 30 + 3 * 40 =
        // 360.
        stockItem(p + "N", false, 30);
        stockItem(p + "E", true, 40);
        // The oldest receipt must be used first: approving 8 of N takes all 5 here and 3 from
        // newer.
        older = receipt("01", p + "N", 5, 10, null, "2026-01-01");
        newer = receipt("01", p + "N", 10, 12, null, "2026-02-01");
        lot = receipt("01", p + "E", 8, 20, "2027-06-30", "2026-01-01");
        // signIn sets the session user the form reads, and mainWindow then logs in through the
        // main window before the form opens.
        signIn();
        main = mainWindow();
        form = openForm(main, "Delivery Receipts");
    }

    @AfterEach
    public void tearDown()
    {
        // Disposing the main window closes the form with it, so the next test starts from a fresh
        // window.
        onEdt(() -> main.dispose());
    }

    // Add for the customer, the given quantity of the non-expiring item and 3 of the expiring lot
    private Withdrawalsummary add(double quantity)
    {
        // Each click returns the messages shown. An empty list means the step raised no message
        // box.
        assertEquals("[]", click(form, "addButton").toString());
        // The pick is queued before the click that opens the customer lookup, because that click
        // blocks until the dialog closes.
        pick(p);
        click(field(form, "customerCodeField"), "selectButton");
        Withdrawalsummary dr = form.fetchEntityFromList();
        // Terms and salesman must be filled in from the picked customer.
        assertEquals(p, dr.getTermCode().getTermCode());
        assertEquals(p, dr.getSalesManCode().getSalesManCode());
        pick(p + "N");
        assertEquals("[]", click(form, "addItemButton").toString());
        pick(String.valueOf(lot));
        assertEquals("[]", click(form, "addRRButton").toString());
        List<Withdrawal> lines = field(form, "withdrawalList");
        // Entity changes run on the Swing thread, where the form reads them.
        onEdt(() -> {
            lines.get(0).setReleasedQuantity(quantity);
            lines.get(1).setReleasedQuantity(3.0);
            dr.setDeliveryDate(new Date());
        });
        return dr;
    }

    /**
     * Sets the document number that validation checks, then saves and returns the messages. The
     * form stays on this receipt for later clicks.
     */
    private List<String> save(Withdrawalsummary dr, String documentNo)
    {
        onEdt(() -> dr.setDocumentNo(documentNo));
        return click(form, "saveButton");
    }

    @Test
    public void deliveryOfTwoLinesApprovedTakesTheOldestStockFirst()
    {
        // Approving 8 of N drains older (5) and takes 3 of newer (10 - 3 = 7). The lot line issues
        // 3 of 8, leaving 5.
        Withdrawalsummary dr = add(8);
        assertEquals("[]", save(dr, String.valueOf(doc)).toString());
        String no = dr.getWithdrawalNo();
        // Saved numbers carry the site code 01.
        assertTrue(no.startsWith("DR01-"), no);
        // Saving claims the booklet's one number for this receipt.
        assertEquals(no, value("SELECT WithdrawalNo FROM bookletdetail WHERE BookletNo = '" + p + "'"));
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        assertEquals(0, available(older), .001);
        assertEquals(7, available(newer), .001);
        assertEquals(5, available(lot), .001);
        assertEquals("A", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'").toString());
        // There are three rows: N split into 5 from older and 3 from newer, plus the lot line.
        assertEquals(3, number("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = '" + no + "'"), .001);
        // The unpaid amount is 8 * 30 + 3 * 40 = 360, under the credit limit of 1000.
        assertEquals(8 * 30 + 3 * 40, number("SELECT SUM(Amount - PaidAmount) FROM withdrawal WHERE WithdrawalNo = '" + no + "'"), .001);
        assertEquals(8 * 30 + 3 * 40, ((Withdrawalsummary) form.fetchEntityFromList()).getBalance(), .001);
        // A fresh form filtered by this number with status All finds the approved receipt again
        // for the edit below.
        form = openForm(main, "Delivery Receipts");
        onEdt(() -> {
            ((javax.swing.JTextField) field(form, "documentNoFilter")).setText(no);
            ((javax.swing.JComboBox) field(form, "statusFilter")).setSelectedItem("All");
        });
        click(form, "filterButton");
        onEdt(() -> form.selectRow(field(form, "summaryTable"), 0));
        assertEquals("[]", click(form, "editButton").toString());
        List<Withdrawal> lines = field(form, "withdrawalList");
        // Raising the lot line from 3 to 4 on the approved receipt issues one more, so the lot
        // drops from 5 to 4 on save.
        onEdt(() -> lines.stream().filter(w -> w.getReceivingID().getReceivingID() == lot).findFirst().get().setReleasedQuantity(4.0));
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(4, available(lot), .001);
        // Delete answers Yes to the confirmation, gives back every issued quantity (15 of N, 8 of
        // the lot) and marks the summary C.
        assertEquals("[Are you sure you want to delete this record?, Record deleted.]", click(form, "deleteButton").toString());
        assertEquals(15, available(older) + available(newer), .001);
        assertEquals(8, available(lot), .001);
        assertEquals("C", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'").toString());
    }

    @Test
    public void linesAddedOnEditCanBeChangedRemovedAndApprovedWithoutLoad()
    {
        // With 2 of N and 3 on the lot line, save leaves two lines.
        Withdrawalsummary dr = add(2);
        assertEquals("[]", save(dr, String.valueOf(doc)).toString());
        String no = dr.getWithdrawalNo();
        String lines = "SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = '" + no + "'";
        // The same list is read after each edit below, so it must still be the form's detail list
        // by then.
        List<Withdrawal> list = field(form, "withdrawalList");
        assertEquals("[]", click(form, "editButton").toString());
        pick(p + "N");
        // A second N line added in edit mode and set to 1 makes three saved lines.
        click(form, "addItemButton");
        onEdt(() -> list.get(list.size() - 1).setReleasedQuantity(1.0));
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(3, number(lines), .001);
        assertEquals("[]", click(form, "editButton").toString());
        // Selecting the last row makes deleteDetailButton remove the line of 1 added above.
        onEdt(() -> form.selectRow(field(form, "withdrawalTable"), list.size() - 1));
        assertEquals(1, list.get(list.size() - 1).getReleasedQuantity(), .001);
        assertEquals("[]", click(form, "deleteDetailButton").toString());
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(2, number(lines), .001);
        assertEquals("[]", click(form, "editButton").toString());
        // Raising the first line from 2 to 3 updates the saved row instead of adding one.
        onEdt(() -> list.get(0).setReleasedQuantity(3.0));
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(3, number("SELECT SUM(ReleasedQuantity) FROM withdrawal WHERE WithdrawalNo = '" + no + "' AND ItemCode = '" + p + "N'"), .001);
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        assertEquals("A", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'").toString());
        // Only 3 of N were approved, all taken from older: 5 - 3 = 2.
        assertEquals(2, available(older), .001);

        // Turns off the Edit Approved access for every group that has it. The finally block
        // restores it and signs in again so later tests keep the right.
        String right = "UPDATE usergroupaccess SET Status = '%s' WHERE AccessCode = 'Delivery Receipts - Edit Approved'";
        sql(String.format(right, "I"));
        try
        {
            signIn();
            onEdt(() -> list.get(0).setPaidAmount(10)); // paid in part, as a collection leaves it
            javax.swing.JTable summary = field(form, "summaryTable");
            // Clearing and then reselecting the same row refires the selection handling that
            // enables the buttons.
            int row = summary.getSelectedRow();
            onEdt(() -> summary.clearSelection());
            onEdt(() -> form.selectRow(summary, row));
            assertFalse(((javax.swing.JButton) field(form, "editButton")).isEnabled()); // the paid DR needs Edit Approved
        }
        finally
        {
            sql(String.format(right, "A"));
            signIn();
        }
    }

    @Test
    public void approvalBeyondTheStockOrTheLotIsRefused()
    {
        // The lot gets a second line below, so its total demand is 3 + 6 = 9 against the 8 it
        // holds.
        Withdrawalsummary dr = add(8);
        pick(String.valueOf(lot));
        assertEquals("[]", click(form, "addRRButton").toString());
        List<Withdrawal> lines = field(form, "withdrawalList");
        onEdt(() -> lines.get(2).setReleasedQuantity(6.0)); // with the first 3, two lines on the lot that holds 8
        assertEquals("[]", save(dr, String.valueOf(doc)).toString());
        // The whole approval is refused, and assertNotApproved checks that nothing was issued.
        assertEquals("[Not enough available quantity.]", click(form, "approveButton").toString());
        assertNotApproved(dr);
        assertEquals("[]", click(form, "editButton").toString());
        onEdt(() -> {
            // Now the lot asks 3 + 5 = 8, exactly its stock, but N asks 16 against 5 + 10 = 15, so
            // approval fails again.
            lines.get(0).setReleasedQuantity(16.0);
            lines.get(2).setReleasedQuantity(5.0);
        });
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals("[Not enough available quantity.]", click(form, "approveButton").toString());
        assertNotApproved(dr);
        assertEquals("[]", click(form, "editButton").toString());
        // With N at 8 both fit, and the lot is used up: 8 - 3 - 5 = 0.
        onEdt(() -> lines.get(0).setReleasedQuantity(8.0));
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals("[" + dr.getWithdrawalNo() + " has been approved.]", click(form, "approveButton").toString());
        assertEquals(0, available(lot), .001);
    }

    private void assertNotApproved(Withdrawalsummary dr)
    {
        // Status must stay N both in the table and in the form's entity, and all 15 of N and 8 of
        // the lot must remain.
        assertEquals("N", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + dr.getWithdrawalNo() + "'").toString());
        assertEquals('N', ((Withdrawalsummary) form.fetchEntityFromList()).getStatus());
        assertEquals(15, available(older) + available(newer), .001);
        assertEquals(8, available(lot), .001);
    }

    @Test
    public void saveChecksTheCreditLimitAndTheInvoiceNumber()
    {
        // A saved receipt already holding document number doc + 1, for the duplicate-number check.
        sql("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentType, DocumentDate, Status, PreparedBy, SiteCode, CustomerCode, TypeCode, CreatedID, CreatedDate) VALUES ('"
            + p + "', '" + (doc + 1) + "', 'SI', NOW(), 'N', 'admin', '01', '" + p + "', 'DR', 'T', NOW())");
        // 40 * 30 + 3 * 40 = 1320 exceeds the limit of 1000, so the first save is refused.
        Withdrawalsummary dr = add(40);
        assertEquals("[This customer is over the credit limit.]", save(dr, String.valueOf(doc)).toString());
        List<Withdrawal> lines = field(form, "withdrawalList");
        // At 8 of N the total is 360, so the later saves stop only at the document number checks.
        onEdt(() -> lines.get(0).setReleasedQuantity(8.0));
        assertEquals("[There is already a previous record of same Invoice # saved. ]", save(dr, String.valueOf(doc + 1)).toString());
        assertEquals("[Document # is required.]", save(dr, "").toString());
        assertEquals("[Invalid Document #.]", save(dr, "A1").toString());
        // doc + 2 is numeric but outside the booklet, whose only number is doc.
        assertEquals("[This SI # cannot be used.]", save(dr, String.valueOf(doc + 2)).toString());
        assertEquals("[]", save(dr, String.valueOf(doc)).toString());
        // Only the accepted save writes the receipt's number into the booklet's row.
        assertEquals(dr.getWithdrawalNo(), value("SELECT WithdrawalNo FROM bookletdetail WHERE BookletNo = '" + p + "'"));
    }
}
