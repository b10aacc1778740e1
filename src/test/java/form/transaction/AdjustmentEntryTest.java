package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Receiving;
import entity.Receivingsummary;
import entity.Withdrawal;

import form.MainMDI;

import java.util.Date;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AdjustmentEntryTest
{
    private final String p = unique("AJ");
    /**
     * Receipt ids of item N's two receipts and item E's lot, read back through available.
     */
    private long older, newer, lot;
    private MainMDI main;
    private AdjustmentEntry form;

    @BeforeEach
    public void setUp()
    {
        stockItem(p + "N", false, 30);
        stockItem(p + "E", true, 40);
        stockItem(p + "I", false, 8);
        // Item N has 5 + 10 = 15 on hand, the older receipt first by date. The lot of E holds 8.
        older = receipt("01", p + "N", 5, 10, null, "2026-01-01");
        newer = receipt("01", p + "N", 10, 12, null, "2026-02-01");
        lot = receipt("01", p + "E", 8, 20, "2027-06-30", "2026-01-01");
        signIn();
        main = mainWindow();
        form = openForm(main, "Stock Adjustments");
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    // Add at site 01: a stock-in line, a non-expiring stock-out of the given quantity and 3 of the lot; Save
    private Receivingsummary addAndSave(double quantity)
    {
        assertEquals("[]", click(form, "addButton").toString());
        Receivingsummary adjustment = form.fetchEntityFromList();
        onEdt(() -> adjustment.setActualReceivedDate(new Date()));
        pick(p + "I");
        assertEquals("[]", click(form, "addResultButton").toString());
        List<Receiving> in = field(form, "receivingList");
        onEdt(() -> in.get(0).setReceivedQuantity(7.0));
        pick(p + "N");
        assertEquals("[]", click(form, "addSourceButton").toString());
        // The lot is picked by its receipt id for the Add RR button, which adds the second
        // stock-out line after the one for item N.
        pick(String.valueOf(lot));
        assertEquals("[]", click(form, "addRRButton").toString());
        List<Withdrawal> out = field(form, "withdrawalList");
        onEdt(() -> {
            out.get(0).setReleasedQuantity(quantity);
            out.get(1).setReleasedQuantity(3.0);
        });
        assertEquals("[]", click(form, "saveButton").toString());
        assertTrue(adjustment.getReceivingNo().startsWith("ADJ01-"), adjustment.getReceivingNo());
        return adjustment;
    }

    private double stockIn()
    {
        return number("SELECT SUM(ReceivedQuantity - IssuedQuantity) FROM receiving JOIN receivingsummary USING (ReceivingNo)"
                + " WHERE ItemCode = '" + p + "I' AND Status = 'A' AND SiteCode = '01'");
    }

    @Test
    public void adjustmentApprovedTakesTheOldestStockAndAddsTheStockIn()
    {
        String no = addAndSave(8).getReceivingNo();
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        // Taking 8 oldest first empties the older receipt of 5 and takes 3 of the newer 10,
        // leaving 7. The lot keeps 8 - 3 = 5.
        assertEquals(0, available(older), .001);
        assertEquals(7, available(newer), .001);
        assertEquals(5, available(lot), .001);
        assertEquals(7, stockIn(), .001);
        // The 8 of item N are split over its two receipts, which with the lot line makes 3 lines
        // under the adjustment number.
        assertEquals(3, number("SELECT COUNT(*) FROM withdrawal WHERE WithdrawalNo = '" + no + "'"), .001);
        assertEquals("A", value("SELECT Status FROM withdrawalsummary WHERE WithdrawalNo = '" + no + "'").toString());
        assertEquals("[Are you sure you want to delete this record?, Record deleted.]", click(form, "deleteButton").toString());
        // Delete returns all 15 of item N and the lot's 8.
        assertEquals(15, available(older) + available(newer), .001);
        assertEquals(8, available(lot), .001);
    }

    @Test
    public void approvalBeyondTheStockLeavesTheAdjustmentToEdit()
    {
        Receivingsummary adjustment = addAndSave(100);
        // 100 is far above the 15 of item N on hand.
        assertEquals("[Not enough available quantity.]", click(form, "approveButton").toString());
        // The refused approval must leave no transaction open on the form's entity manager.
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        assertEquals("N", value("SELECT Status FROM receivingsummary WHERE ReceivingNo = '" + adjustment.getReceivingNo() + "'").toString());
        assertEquals('N', ((Receivingsummary) form.fetchEntityFromList()).getStatus());
        assertTrue(((JButton) field(form, "editButton")).isEnabled());
        assertEquals(15, available(older) + available(newer), .001);
        // Nothing was added either: the stock-in line counts only once its summary is approved.
        assertEquals(0, stockIn(), .001);
    }
}
