/*
 * Exercises the payment form under two titles. "Collections" settles a customer's deliveries, and
 * "Check Vouchers" settles a supplier's receipts and expense items. setUp seeds a customer with
 * two approved deliveries worth 100 and 200, and a supplier with two approved receipts worth 200
 * and 400, all unpaid. The tests add documents through lookups and set paid amounts and cash or
 * check detail lines. They then check the number prefix, the PaidAmount written back to the
 * documents, approval and delete. They also cover refusal when the details do not add up, removal
 * of detail lines, the printed voucher and check, and the list filter.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Bank;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;

import form.MainMDI;

import java.util.Date;
import java.util.List;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PaymentEntryTest
{
    private final String p = unique("PY");
    private MainMDI main;

    @BeforeEach
    public void setUp()
    {
        sql("INSERT INTO bank (BankCode, BankName, Branch, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'BANK " + p + "', 'MAIN', 'I', 'T', NOW())",
            "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'CUSTOMER " + p + "', 'A', 'T', NOW())",
            "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('S-" + p + "', 'SUPPLIER " + p + "', 'A', 'T', NOW())");
        // Iteration i writes delivery "D" + i of i units at 100 (amount 100 or 200) and receipt
        // "R" + i of i units at 200 (amount 200 or 400). All have PaidAmount 0, and receipt i
        // carries receipt number "SI" + i, which the voucher later prints.
        for (int i = 1; i <= 2; i++)
        {
            sql("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Status, PreparedBy, SiteCode, CustomerCode, TypeCode, CreatedID, CreatedDate) VALUES ('"
                    + p + "D" + i + "', 'INV" + i + "', NOW(), NOW(), 'A', 'admin', '01', '" + p + "', 'DR', 'T', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('"
                    + p + "D" + i + "', 'M-0001', " + i + ", 100, " + i * 100 + ", 0, 'T', NOW())",
                "INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, DocumentDate, DeliveryDate, ActualReceivedDate, Status, PreparedBy, SiteCode, SupplierCode, TypeCode, CreatedID, CreatedDate) VALUES ('"
                    + p + "R" + i + "', 'SI" + i + "', NOW(), NOW(), NOW(), 'A', 'admin', '01', 'S-" + p + "', 'RR', 'T', NOW())",
                "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES ('"
                    + p + "R" + i + "', 'M-0001', " + i + ", 0, 200, " + i * 200 + ", 0, 'T', NOW())");
        }
        main = mainWindow();
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    // Add, the customer or supplier, the documents picked in the lookup
    private Paymentsummary add(PaymentEntry form, String... documents)
    {
        assertEquals("[]", click(form, "addButton").toString());
        // The title picks the party: the customer code for Collections, and the "S-" supplier code
        // otherwise.
        pick(form.getTitle().equals("Collections") ? p : "S-" + p);
        click(field(form, "supplierCustomerCodeField"), "selectButton");
        // All document numbers are queued at once, so one Add Detail makes a payment row for each.
        pick(documents);
        assertEquals("[]", click(form, "addDetailButton").toString());
        return form.fetchEntityFromList();
    }

    private void detail(PaymentEntry form, int row, char type, double amount)
    {
        // Fills one detail row straight on its entity. It sets the type letter and uses this run's
        // bank as both the deposit and the check bank. The check number comes from the row index,
        // the deposit date is today, and the amount is as given.
        Paymentdetails detail = ((List<Paymentdetails>) field(form, "paymentdetailsList")).get(row);
        Bank bank = form.getBaseEntityManager().find(Bank.class, p);
        detail.setPaymentType(type);
        detail.setBankCode(bank);
        detail.setCheckBank(bank);
        detail.setCheckNo("CHK" + row);
        detail.setDepositDate(new Date());
        detail.setAmount(amount);
    }

    private double paid(String table, String no)
    {
        // The table name picks the key column: WithdrawalNo for deliveries and ReceivingNo for
        // receipts.
        return number("SELECT SUM(PaidAmount) FROM " + table + " WHERE " + (table.equals("withdrawal") ? "WithdrawalNo" : "ReceivingNo") + " = '" + no + "'");
    }

    /**
     * Walks a Jasper page's elements and appends each text element's full text followed by a bar.
     * It descends into frames so nested text is included; other elements add nothing.
     */
    private static String text(List<net.sf.jasperreports.engine.JRPrintElement> elements)
    {
        String text = "";
        for (Object element : elements)
        {
            text += element instanceof net.sf.jasperreports.engine.JRPrintText ? ((net.sf.jasperreports.engine.JRPrintText) element).getFullText() + "|"
                : element instanceof net.sf.jasperreports.engine.JRPrintFrame ? text(((net.sf.jasperreports.engine.JRPrintFrame) element).getElements()) : "";
        }
        return text;
    }

    @Test
    public void collectionOfTwoInvoicesIsSavedApprovedAndItsDeleteGivesTheBalancesBack()
    {
        PaymentEntry form = openForm(main, "Collections");
        Paymentsummary payment = add(form, p + "D1", p + "D2");
        List<Payment> payments = field(form, "paymentList");
        // Only D2's paid amount is lowered to 150. D1 keeps its full 100, as the later check
        // shows.
        onEdt(() -> payments.stream().filter(x -> x.getWithdrawalNo().getWithdrawalNo().equals(p + "D2")).findFirst().get().setPaidAmount(150));
        // 200 cash plus a check of 50 is 250, which equals 100 + 150, so the save is accepted.
        detail(form, 0, 'M', 200);
        click(form, "addPaymentDetailsButton");
        detail(form, 1, 'C', 50);
        assertEquals("[]", click(form, "saveButton").toString());
        // Collections numbers start with AR followed by the site code 01.
        assertTrue(payment.getPaymentNo().startsWith("AR01-"), payment.getPaymentNo());
        assertEquals(100, paid("withdrawal", p + "D1"), .001);
        assertEquals(150, paid("withdrawal", p + "D2"), .001);
        assertEquals(2, number("SELECT COUNT(*) FROM paymentdetails WHERE PaymentNo = '" + payment.getPaymentNo() + "'"), .001);

        assertEquals("[" + payment.getPaymentNo() + " has been approved.]", click(form, "approveButton").toString());
        assertEquals("A", value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + payment.getPaymentNo() + "'").toString());

        assertEquals("[Are you sure you want to delete this record?, Record deleted.]", click(form, "deleteButton").toString());
        // Delete resets both deliveries' PaidAmount to 0 and removes the payment rows.
        assertEquals(0, paid("withdrawal", p + "D1") + paid("withdrawal", p + "D2"), .001);
        assertNull(value("SELECT PaymentNo FROM payment WHERE PaymentNo = '" + payment.getPaymentNo() + "'"));
    }

    @Test
    public void checkVoucherOfAnRRAndAnExpenseIsNumberedFromCVAndApproved()
    {
        // An item group with Inventory 0 makes item p an expense item. INSERT IGNORE keeps the
        // fixed brand TB from failing when it already exists.
        sql("INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('" + p + "', 'EXPENSE', 0, 'T', NOW())",
            "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BrandCode, BuyUnit, UseUnit, Conversion, Status, Expiry, CreatedID, CreatedDate) VALUES ('"
                + p + "', 'EXPENSE " + p + "', '" + p + "', 'TB', 'PC', 'PC', 1, 'A', 0, 'T', NOW())",
            "INSERT IGNORE INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('TB', 'TEST BRAND', 'T', NOW())");
        PaymentEntry form = openForm(main, "Check Vouchers");
        Paymentsummary payment = add(form, p + "R2");
        pick(p);
        assertEquals("[]", click(form, "addExpenseButton").toString());
        pick(p + "R1"); // an RR added after the unsaved expense
        assertEquals("[]", click(form, "addDetailButton").toString());
        List<Payment> payments = field(form, "paymentList");
        // Rows follow the order they were added: R2, the expense, then R1. Paying 300 + 75 + 25 =
        // 400 matches a check of 350 plus 50 cash.
        onEdt(() -> payments.get(0).setPaidAmount(300));
        onEdt(() -> payments.get(1).setPaidAmount(75));
        onEdt(() -> payments.get(2).setPaidAmount(25));
        detail(form, 0, 'C', 350);
        click(form, "addPaymentDetailsButton");
        detail(form, 1, 'M', 50);
        assertEquals("[]", click(form, "saveButton").toString());
        String no = payment.getPaymentNo();
        assertTrue(no.startsWith("CV01-"), no);
        assertEquals(300, paid("receiving", p + "R2"), .001);
        // The expense is stored as a receiving row under the voucher's own number, with a price of
        // 75.
        assertEquals(75, number("SELECT Price FROM receiving WHERE ReceivingNo = '" + no + "' AND ItemCode = '" + p + "'"), .001);
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        assertEquals("A", value("SELECT Status FROM paymentsummary WHERE PaymentNo = '" + no + "'").toString());

        assertEquals("[]", click(form, "printDocumentButton").toString());
        // The report viewer is found as the visible frame titled "CheckVoucher".
        javax.swing.JFrame viewer = (javax.swing.JFrame) java.util.Arrays.stream(java.awt.Window.getWindows())
            .filter(w -> w.isVisible() && w instanceof javax.swing.JFrame && "CheckVoucher".equals(((javax.swing.JFrame) w).getTitle())).findFirst().get();
        // The viewer's controller is read from the viewerContext field of the frame's first
        // content component. Page 0's text is flattened, and the viewer is disposed before the
        // assertion.
        net.sf.jasperreports.swing.JRViewerController report = field(viewer.getContentPane().getComponent(0), "viewerContext");
        String text = text(report.getJasperPrint().getPages().get(0).getElements());
        onEdt(viewer::dispose);
        // 400.00 is the amount of R2, whose receipt number is SI2.
        assertTrue(text.contains(no) && text.contains("SUPPLIER " + p) && text.contains("SI2") && text.contains("400.00"), text);

        // The first message of the print check click holds the path of the written Word file,
        // starting at its first slash.
        String message = click(form, "printCheckButton").get(0);
        String check = "";
        try (org.apache.poi.xwpf.usermodel.XWPFDocument docx = new org.apache.poi.xwpf.usermodel.XWPFDocument(
                new java.io.FileInputStream(message.substring(message.indexOf('/')))))
        {
            for (org.apache.poi.xwpf.usermodel.XWPFParagraph paragraph : docx.getParagraphs())
            {
                check += paragraph.getText() + "|";
            }
        }
        catch (java.io.IOException ex)
        {
            fail(ex);
        }
        // The check carries only the check-type detail of 350, in figures and in words, with
        // today's date formatted MM/dd/yyyy.
        assertTrue(check.contains("SUPPLIER " + p) && check.contains("Amount: 350.00") && check.contains("Three Hundred Fifty")
            && check.contains("Date: " + new java.text.SimpleDateFormat("MM/dd/yyyy").format(new Date())), check);
    }

    @Test
    public void saveIsRefusedWhenTheDetailsDoNotAddUp()
    {
        PaymentEntry form = openForm(main, "Collections");
        add(form, p + "D1");
        detail(form, 0, 'M', 90);
        // 90 in details against the 100 due on D1 is refused with the total in the message.
        assertEquals("[Mismatch on payments, total cash/checks = 90.00]", click(form, "saveButton").toString());
        // Nothing is written to payment, and Cancel drops the refused record.
        assertEquals(0, number("SELECT COUNT(*) FROM payment WHERE WithdrawalNo = '" + p + "D1'"), .001);
        click(form, "cancelButton");
    }

    @Test
    public void minusRemovesTheSelectedDetailAndADetailAddedOnEditCanBeRemovedLater()
    {
        PaymentEntry form = openForm(main, "Collections");
        add(form, p + "D1");
        detail(form, 0, 'M', 100);
        // Two more blank detail rows make three. Deleting the selected row 2 must remove exactly
        // that entity, and deleting row 1 leaves only the 100 cash line.
        click(form, "addPaymentDetailsButton");
        click(form, "addPaymentDetailsButton");
        javax.swing.JTable table = field(form, "paymentdetailsTable");
        List<Paymentdetails> details = field(form, "paymentdetailsList");
        Paymentdetails last = details.get(2);
        onEdt(() -> table.setRowSelectionInterval(2, 2));
        click(form, "deletePaymentDetailsButton");
        assertFalse(details.contains(last));
        assertEquals(2, details.size());
        onEdt(() -> table.setRowSelectionInterval(1, 1));
        click(form, "deletePaymentDetailsButton");
        assertEquals("[]", click(form, "saveButton").toString());

        assertEquals("[]", click(form, "editButton").toString());
        // On edit the 100 is split into 60 cash and 40 of type 'W' on a new row, and the save
        // keeps both rows.
        detail(form, 0, 'M', 60);
        click(form, "addPaymentDetailsButton");
        detail(form, 1, 'W', 40);
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals("[]", click(form, "editButton").toString());
        // The row added in the previous edit is removed and the first line raised back to 100,
        // leaving one detail row.
        onEdt(() -> table.setRowSelectionInterval(1, 1));
        click(form, "deletePaymentDetailsButton");
        detail(form, 0, 'M', 100);
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(1, number("SELECT COUNT(*) FROM paymentdetails WHERE PaymentNo = '" + ((Paymentsummary) form.fetchEntityFromList()).getPaymentNo() + "'"), .001);
    }

    @Test
    public void voucherLoadFiltersOnTheSupplierAndTheRR()
    {
        PaymentEntry form = openForm(main, "Check Vouchers");
        Paymentsummary payment = add(form, p + "R1");
        detail(form, 0, 'M', 200);
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals("[]", click(form, "editButton").toString());
        // R2 is added while editing and paid 100, so the cash detail is raised to 200 + 100 = 300.
        pick(p + "R2");
        click(form, "addDetailButton");
        onEdt(() -> ((List<Payment>) field(form, "paymentList")).get(1).setPaidAmount(100));
        detail(form, 0, 'M', 300);
        assertEquals("[]", click(form, "saveButton").toString());
        assertEquals(2, number("SELECT COUNT(*) FROM payment WHERE PaymentNo = '" + payment.getPaymentNo() + "'"), .001);
        assertEquals(100, paid("receiving", p + "R2"), .001);

        // Status "All" keeps the status filter from hiding the voucher. The supplier in the party
        // filter and R2 in the document filter must narrow the list to this one voucher.
        onEdt(() -> {
            ((javax.swing.JComboBox) field(form, "statusFilter")).setSelectedItem("All");
            ((BaseLookup) field(form, "customerCodeFilter")).setEntity(payment.getSupplierCode());
            ((BaseLookup) field(form, "withdrawalNoFilter")).setEntity(form.getBaseEntityManager().find(entity.Receivingsummary.class, p + "R2"));
        });
        assertEquals("[]", click(form, "filterButton").toString());
        List<Paymentsummary> list = field(form, "paymentsummaryList");
        assertEquals("[" + payment.getPaymentNo() + "]", list.toString());
    }
}
