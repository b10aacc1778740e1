/*
 * Drives the stock transfer form against the database. setUp creates a destination site with a
 * customer and supplier under the same code, two stock items and three approved receipts at site
 * 01. addAndSave fills a transfer through the lookups and saves it. The tests then approve it,
 * checking that source receipts are issued oldest first and that matching receipt rows appear at
 * the destination. The received helper sums those destination rows, so a refused approval shows as
 * zero.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Receivingsummary;
import entity.Withdrawal;

import form.MainMDI;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class TransferEntryTest
{
    /**
     * Code of the destination site, and prefix of the item codes.
     */
    private final String p = unique("TT");
    private long older, newer, lot;
    private MainMDI main;
    private TransferEntry form;

    @BeforeEach
    public void setUp()
    {
        // Site, customer and supplier share the code p, which the destination lookup picks by.
        sql("INSERT INTO site (SiteCode, Address1, Address2, CompanyName, Email, SiteName, Status, TelephoneNo, CreatedID, CreatedDate) VALUES ('"
                + p + "', '', '', '', '', 'SITE " + p + "', 'A', '', 'T', NOW())",
            "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'SITE " + p + "', 'A', 'T', NOW())",
            "INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'SITE " + p + "', 'A', 'T', NOW())");
        stockItem(p + "N", false, 30);
        stockItem(p + "E", true, 40);
        // Same stock as the delivery test: 5 then 10 of N, and a lot of 8 of E priced 20 that
        // expires 2027-06-30.
        older = receipt("01", p + "N", 5, 10, null, "2026-01-01");
        newer = receipt("01", p + "N", 10, 12, null, "2026-02-01");
        lot = receipt("01", p + "E", 8, 20, "2027-06-30", "2026-01-01");
        signIn();
        main = mainWindow();
        form = openForm(main, "Stock Transfers");
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    // Add to the test site, a non-expiring line of the given quantity, Save
    private Receivingsummary addAndSave(double quantity)
    {
        assertEquals("[]", click(form, "addButton").toString());
        // The destination site is picked by code through the toSite lookup.
        pick(p);
        click(field(form, "toSiteField"), "selectButton");
        Receivingsummary transfer = form.fetchEntityFromList();
        onEdt(() -> transfer.setActualReceivedDate(new Date()));
        pick(p + "N");
        assertEquals("[]", click(form, "addDetailButton").toString());
        List<Withdrawal> lines = field(form, "withdrawalList");
        onEdt(() -> lines.get(0).setReleasedQuantity(quantity));
        // A quantity of 100 or more leaves the lot out, so the refused test fails only on N.
        if (quantity < 100)
        {
            pick(String.valueOf(lot));
            assertEquals("[]", click(form, "addRRButton").toString());
            onEdt(() -> lines.get(1).setReleasedQuantity(3.0));
        }
        assertEquals("[]", click(form, "saveButton").toString());
        // Saved transfers are numbered ST plus the source site 01.
        assertTrue(transfer.getReceivingNo().startsWith("ST01-"), transfer.getReceivingNo());
        return transfer;
    }

    private double received(String no, String item)
    {
        // Sums the received quantity of one item on this transfer's rows at the destination site.
        // number turns no rows into 0.
        return number("SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary USING (ReceivingNo) WHERE ReceivingNo = '" + no
                + "' AND SiteCode = '" + p + "' AND ItemCode = '" + item + "'");
    }

    @Test
    public void transferOfTwoLinesApprovedMovesTheStockBetweenTheSites()
    {
        String no = addAndSave(8).getReceivingNo();
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        // The 8 of N come as 5 from older and 3 from newer, and 3 of the lot leave 5.
        assertEquals(0, available(older), .001);
        assertEquals(7, available(newer), .001);
        assertEquals(5, available(lot), .001);
        assertEquals(8, received(no, p + "N"), .001);
        assertEquals(3, received(no, p + "E"), .001);
        // Three destination rows mirror the three issues: two for N and one for the lot.
        assertEquals(3, number("SELECT COUNT(*) FROM receiving WHERE ReceivingNo = '" + no + "'"), .001);
        String lotAtDestination = " FROM receiving WHERE ReceivingNo = '" + no + "' AND ItemCode = '" + p + "E'";
        // The lot row at the destination keeps the source expiry date and the receipt price 20,
        // not the selling price 40.
        assertEquals("2027-06-30", value("SELECT ExpiryDate" + lotAtDestination).toString());
        assertEquals(20, number("SELECT Price" + lotAtDestination), .001);
        // The approved transfer is also recorded as a withdrawal summary under the same number.
        assertEquals("A", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'").toString());
    }

    @Test
    public void approvalBeyondTheStockIsRefused()
    {
        // Asks 100 of N against the 15 held; no lot line is added at this quantity.
        Receivingsummary transfer = addAndSave(100);
        assertEquals("[Not enough available quantity.]", click(form, "approveButton").toString());
        assertEquals("N", value("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + transfer.getReceivingNo() + "'").toString());
        assertEquals('N', ((Receivingsummary) form.fetchEntityFromList()).getStatus());
        assertEquals(15, available(older) + available(newer), .001);
        // Nothing reaches the destination when approval is refused.
        assertEquals(0, received(transfer.getReceivingNo(), p + "N"), .001);
    }
}
