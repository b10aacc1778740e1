/*
 * Drives the assembly form. Item K is built from a bill of materials of 2 of A and 1 of B per
 * unit; Generate makes the component lines, and a lot picked by hand adds one more line. Saving
 * prices the assembled receipt at the cost of everything drawn divided by the quantity built.
 * Approval draws components oldest receipt first, and delete gives them back. The second test adds
 * a component from a non-inventory group, which adds no cost and takes no stock. It also opens the
 * source totals dialog while the extra lot line still has no quantity.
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

import panel.EntityContainer;

public class AssemblyEntryTest
{
    private final String p = unique("AS");
    private MainMDI main;
    private AssemblyEntry form;

    @BeforeEach
    public void setUp()
    {
        // The third argument of stockItem is not used by any assertion here.
        stockItem(p + "K", false, 100);
        stockItem(p + "A", false, 10);
        stockItem(p + "B", false, 5);
        // K is typed 'F' and its parts 'R'. The itemitem rows set K's bill of materials: 2 of A
        // and 1 of B for each K.
        sql("UPDATE item SET Type = 'F' WHERE ItemCode = '" + p + "K'",
            "UPDATE item SET Type = 'R' WHERE ItemCode IN ('" + p + "A', '" + p + "B')",
            "INSERT INTO itemitem (Item1, Item2, Quantity, CreatedID, CreatedDate) VALUES ('" + p + "K', '" + p + "A', 2, 'T', NOW()), ('"
                + p + "K', '" + p + "B', 1, 'T', NOW())");
        signIn();
        main = mainWindow();
        form = openForm(main, "Assembly");
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    // Add of the assembled item K in the given quantity, Generate from its bill of materials, Add Detail of the lot
    private Receivingsummary add(double quantity, long lot)
    {
        assertEquals("[]", click(form, "addButton").toString());
        Receivingsummary assembly = form.fetchEntityFromList();
        EntityContainer container = field(form, "entityContainer");
        pick(p + "K");
        // K is queued and taken through the item code lookup's select button. The assembled
        // quantity is then set on the receiving line held by the entity container.
        click(field(form, "itemCodeField"), "selectButton");
        onEdt(() -> {
            assembly.setActualReceivedDate(new Date());
            container.getReceiving().setReceivedQuantity(quantity);
        });
        assertEquals("[]", click(form, "generateButton").toString());
        // The lot is picked by its receipt id and added as a source line after the generated ones.
        pick(String.valueOf(lot));
        assertEquals("[]", click(form, "addSourceButton").toString());
        return assembly;
    }

    @Test
    public void assemblyFromTheBillOfMaterialsSavedApprovedAndDeleted()
    {
        // A has 3 at 5 and then 10 at 6; B has 10 at 4. The price check below bears out that the
        // fourth receipt argument is the unit cost.
        long olderA = receipt("01", p + "A", 3, 5, null, "2026-01-01");
        long newerA = receipt("01", p + "A", 10, 6, null, "2026-02-01");
        long b = receipt("01", p + "B", 10, 4, null, "2026-01-01");
        Receivingsummary assembly = add(5.0, b);
        List<Withdrawal> lines = field(form, "withdrawalList");
        // Building 5 gives one generated line for A (10) and one for B (5), and the added lot
        // makes a third, which is set to 1.
        assertEquals(3, lines.size());
        onEdt(() -> lines.get(2).setReleasedQuantity(1.0));
        assertEquals("[]", click(form, "saveButton").toString());
        String no = assembly.getReceivingNo();
        assertTrue(no.startsWith("AS01-"), no);
        // 3 x 5 + 7 x 6 + 5 x 4 + 1 x 4 for 5 assembled
        assertEquals(16.2, number("SELECT Price FROM receiving WHERE ReceivingNo = '" + no + "'"), .001);
        // Approval draws A's 10 as the older receipt's 3 and then 7 of the newer, leaving 3. B
        // loses 5 + 1 = 6, leaving 4.
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        assertEquals(0, available(olderA), .001);
        assertEquals(3, available(newerA), .001);
        assertEquals(4, available(b), .001);
        // The approved receipt of K holds the 5 built.
        assertEquals(5, number("SELECT ReceivedQuantity - IssuedQuantity FROM receiving JOIN receivingsummary USING (ReceivingNo)"
                + " WHERE ItemCode = '" + p + "K' AND Status = 'A'"), .001);
        assertEquals("[Are you sure you want to delete this record?, Record deleted.]", click(form, "deleteButton").toString());
        // Delete gives back A's 3 + 10 = 13 and B's 10.
        assertEquals(13, available(olderA) + available(newerA), .001);
        assertEquals(10, available(b), .001);
    }

    @Test
    public void aNonInventoryComponentTakesNoStockAndTotalsSkipALotWithoutQuantity()
    {
        // INSERT IGNORE lets the fixed SERVICE group already exist from an earlier run. Its
        // Inventory of 0 makes item S non-inventory, and S joins K's bill at 1 per unit.
        sql("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('SERVICE', 'SERVICE', 0, 'T', NOW())",
            "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BrandCode, BuyUnit, UseUnit, Conversion, Status, Expiry, CreatedID, CreatedDate) VALUES ('"
                + p + "S', 'LABOR " + p + "', 'SERVICE', 'TB', 'PC', 'PC', 1, 'A', 0, 'T', NOW())",
            "INSERT INTO itemitem (Item1, Item2, Quantity, CreatedID, CreatedDate) VALUES ('" + p + "K', '" + p + "S', 1, 'T', NOW())");
        long a = receipt("01", p + "A", 10, 5, null, "2026-01-01");
        long b = receipt("01", p + "B", 10, 4, null, "2026-01-01");
        Receivingsummary assembly = add(2.0, b);
        // A one-element array lets the timer's lambda record that the dialog appeared.
        boolean[] shown = new boolean[1];
        // The timer runs on the event thread every 100 ms and disposes any visible dialog titled
        // "Source Totals", so the click can return. Stopping the timer afterwards keeps it from
        // closing later dialogs.
        javax.swing.Timer closer = new javax.swing.Timer(100, e -> {
            for (java.awt.Window window : java.awt.Window.getWindows())
            {
                if (window.isVisible() && window instanceof javax.swing.JDialog && "Source Totals".equals(((javax.swing.JDialog) window).getTitle()))
                {
                    shown[0] = true;
                    window.dispose();
                }
            }
        });
        closer.start();
        // At this point the lot line has no quantity; the totals must still open and raise no
        // message.
        assertEquals("[]", click(form, "sourceTotalButton").toString());
        closer.stop();
        assertTrue(shown[0]);
        List<Withdrawal> lines = field(form, "withdrawalList");
        // For 2 built, the lines are A (4), B (2), S (2) and the lot, so index 3 is the lot, set
        // to 1.
        onEdt(() -> lines.get(3).setReleasedQuantity(1.0));
        assertEquals("[]", click(form, "saveButton").toString());
        String no = assembly.getReceivingNo();
        // 4 x 5 + 2 x 4 + 1 x 4 for 2 assembled; the labor line takes no stock
        assertEquals(16, number("SELECT Price FROM receiving WHERE ReceivingNo = '" + no + "'"), .001);
        assertEquals("[" + no + " has been approved.]", click(form, "approveButton").toString());
        // A gives 4 of its 10, and B gives 2 + 1 = 3. S has no receipt to draw from.
        assertEquals(6, available(a), .001);
        assertEquals(7, available(b), .001);
        assertEquals("[Are you sure you want to delete this record?, Record deleted.]", click(form, "deleteButton").toString());
        assertEquals(10, available(a), .001);
        assertEquals(10, available(b), .001);
    }
}
