/*
 * Checks the inventory report against stock written straight into the database. Two items are
 * received at site 01 and at a new site, and one lot of the expiring item is partly drawn by an
 * approved DR. The first test reads the per-item quantities, the grand total and the numeric sort.
 * It then narrows the report to the new site and searches text holding a backslash and a quote in
 * both the summary and the detail mode. The second test opens the stock card of the expiring item
 * and checks that its running balance ends on the quantity the report shows.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import form.MainMDI;

import java.awt.Window;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;
import lookup.StockCardDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class InventoryTest
{
    /**
     * The unique prefix is typed into the search field in setUp, so the report lists only this
     * run's two items.
     */
    private final String prefix = unique("IV");
    private final String site = unique("S");
    private MainMDI main;
    private Inventory form;

    @BeforeEach
    public void setUp()
    {
        // The new site holds only part of the stock, which lets the per-site filter be told apart
        // from the all-sites total.
        sql("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Email, Status, CreatedID, CreatedDate) VALUES ('"
            + site + "', 'SITE " + site + "', '', '', '', '', '', 'A', 'T', NOW())");
        // Receipts are at the fourth argument's unit price, and each one's receipt id is returned.
        // Item A gets 100 at 01 and 40 at the new site, 140 in all. Item B gets 50 at 01, less the
        // 5 released, plus 20 at the new site, 65 in all. Together that is 205.
        stockItem(prefix + "A", false, 10);
        stockItem(prefix + "B", true, 20);
        receipt("01", prefix + "A", 100, 5, null, "2026-01-05");
        receipt(site, prefix + "A", 40, 5, null, "2026-01-06");
        // The id of B's first receipt is kept so that release can draw from that lot.
        long lot = receipt("01", prefix + "B", 50, 5, "2027-06-30", "2026-01-07");
        receipt(site, prefix + "B", 20, 5, "2027-06-30", "2026-01-09");
        release(lot, prefix + "B", 5, "2026-01-08");
        main = mainWindow();
        form = openForm(main, "Inventory Report");
        onEdt(() -> ((JTextField) field(form, "searchField")).setText(prefix));
    }

    @AfterEach
    public void tearDown()
    {
        onEdt(() -> main.dispose());
    }

    @Test
    public void quantitiesPerItemPerSiteAndInTotal()
    {
        // An empty list from click means the filter raised no message.
        assertEquals("[]", click(form, "filterButton").toString());
        assertEquals("{" + prefix + "A=140.0, " + prefix + "B=65.0}", quantities().toString());
        assertEquals(205.0, ((Number) ((JFormattedTextField) field(form, "totalField")).getValue()).doubleValue());
        JTable table = field(form, "resultTable");
        // Column 5 holds the quantity, and one toggle of the row sorter sorts it ascending.
        // Compared as text, "140.0" would come before "65.0".
        onEdt(() -> table.getRowSorter().toggleSortOrder(5));
        assertEquals(prefix + "B", table.getValueAt(0, 0)); // 65 before 140: quantities sort as numbers

        // The site is queued for the lookup, and its select button sets the site filter. Only the
        // new site's 40 of A and 20 of B remain.
        pick(site);
        click(field(form, "siteCodeField"), "selectButton");
        click(form, "filterButton");
        assertEquals("{" + prefix + "A=40.0, " + prefix + "B=20.0}", quantities().toString());
        assertEquals(60.0, ((Number) ((JFormattedTextField) field(form, "totalField")).getValue()).doubleValue());

        onEdt(() -> ((JTextField) field(form, "searchField")).setText(prefix + "\\'")); // a backslash and a quote are searched as typed, in both modes
        // No item code holds these characters, so the search must match nothing and raise no
        // message.
        assertEquals("[]", click(form, "filterButton").toString());
        assertEquals("{}", quantities().toString());
        onEdt(() -> ((javax.swing.JRadioButton) field(form, "detailField")).setSelected(true));
        assertEquals("[]", click(form, "filterButton").toString());
        assertEquals("{}", quantities().toString());
    }

    @Test
    public void stockCardRunsInDateOrderToTheReportedQuantity()
    {
        click(form, "filterButton");
        JTable result = field(form, "resultTable");
        // The report's row order is not fixed, so item B's row is found by its code.
        int row = result.getValueAt(0, 0).equals(prefix + "B") ? 0 : 1;
        onEdt(() -> result.setRowSelectionInterval(row, row));
        pick("close");
        click(form, "viewStockCardButton");
        JTable card = null;
        for (Window window : Window.getWindows())
        {
            if (window instanceof StockCardDialog)
            {
                card = field(window, "table");
            }
        }
        StringBuilder balances = new StringBuilder();
        // Column 6 is the running balance. It reads 50 after B's receipt at 01, 45 after the
        // release of 5, and 65 after the receipt at the new site. The card thus spans both sites
        // in date order.
        for (int i = 0; i < card.getRowCount(); i++)
        {
            balances.append(card.getValueAt(i, 6)).append(" ");
        }
        assertEquals("50.0 45.0 65.0 ", balances.toString());
        // The card's last balance equals the quantity of the same item's row in the report.
        assertEquals(65.0, ((Number) result.getValueAt(row, 5)).doubleValue());
    }

    /**
     * Maps item code (column 0) to quantity (column 5) for the rows shown. The TreeMap orders
     * entries by code, so the string compared in the tests does not depend on the table's sort.
     */
    private Map<Object, Object> quantities()
    {
        JTable table = field(form, "resultTable");
        Map<Object, Object> quantities = new TreeMap<Object, Object>();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            quantities.put(table.getValueAt(row, 0), table.getValueAt(row, 5));
        }
        return quantities;
    }

    /** An approved DR line taken from the receipt lot, as approval leaves it. */
    private static void release(long receivingID, String itemCode, double quantity, String date)
    {
        String withdrawalNo = unique("DR");
        // The summary is written approved ('A') at site 01. Its line points at the lot through
        // ReceivingID, and its amount is the quantity at a price of 20 (5 x 20 = 100). The last
        // statement raises the lot's IssuedQuantity by the same quantity, so what the lot has left
        // drops.
        sql("INSERT INTO withdrawalsummary (WithdrawalNo, DocumentDate, DeliveryDate, DocumentNo, Status, PreparedBy, CustomerCode, SiteCode, TypeCode, CreatedID, CreatedDate) VALUES ('"
                + withdrawalNo + "', '" + date + "', '" + date + "', 'DOC', 'A', 'admin', 'C-0000', '01', 'DR', 'T', NOW())",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, ReceivingID, CreatedID, CreatedDate) VALUES ('"
                + withdrawalNo + "', '" + itemCode + "', " + quantity + ", 20, " + quantity * 20 + ", " + receivingID + ", 'T', NOW())",
            "UPDATE receiving SET IssuedQuantity = IssuedQuantity + " + quantity + " WHERE ReceivingID = " + receivingID);
    }
}
