/*
 * Tests the shared master file form in three modes: customer, item and expense item. Each is
 * opened with an enum value and a title, as the menu does. Each test seeds the lookup rows it
 * needs, fills the new record through its entity and the panel's lookups, and saves. It then reads
 * the saved row back with one CONCAT_WS query, so all columns are compared at once.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import entity.Customer;
import entity.Item;

import form.transaction.MasterFileEntry.MasterFile;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import panel.BasePanel;

public class MasterFileEntryTest
{
    private final String p = unique("MF");
    /**
     * Set by add and read by the tests and by select, so add must run first in each test.
     */
    private MasterFileEntry form;
    private BasePanel panel;

    // opens the form as the menu does, clicks Add and types the code
    private void add(MasterFile masterFile, String title)
    {
        signIn();
        onEdt(() -> {
            // The form is built and titled on the event thread; its panel is read only after that.
            form = new MasterFileEntry(masterFile);
            form.setTitle(title);
        });
        panel = field(form, "basePanel");
        assertEquals("[]", click(form, "addButton").toString());
        onEdt(() -> ((JTextField) field(form, "codeField")).setText(p));
    }

    private void select(String lookup, String key)
    {
        // The key is queued for the lookup, which takes it when its select button is clicked
        // inside the panel.
        pick(key);
        click(field(panel, lookup), "selectButton");
    }

    @Test
    public void customerIsSavedWithItsOwnItemPrice()
    {
        stockItem(p + "I", false, 10);
        sql("INSERT INTO salesman (SalesManCode, SalesManName, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'SALESMAN " + p + "', 'A', 'T', NOW())",
            "INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'TERMS " + p + "', 30, 'A', 'T', NOW())");
        add(MasterFile.CUSTOMER, "Customers");
        Customer customer = form.fetchEntityFromList();
        onEdt(() -> {
            customer.setCustomerName("CUSTOMER " + p);
            customer.setCreditLimit(500.0);
        });
        select("salesmanCodeField", p);
        select("termCodeField", p);
        pick(p + "I");
        // The customer item line starts with no price. The first save is refused with a message,
        // and the save after setting 7.5 goes through.
        assertEquals("[]", click(panel, "addItemButton").toString());
        assertEquals("[Price is required.]", click(form, "saveButton").toString());
        onEdt(() -> customer.getCustomeritemList().get(0).setPrice(7.5));
        assertEquals("[]", click(form, "saveButton").toString());
        // A CreditLimit of 500.0 reads back as 500 in the concatenation.
        assertEquals("CUSTOMER " + p + " " + p + " " + p + " 500", value("SELECT CONCAT_WS(' ', CustomerName, SalesManCode, TermCode, CreditLimit) FROM customer WHERE CustomerCode = '" + p + "'"));
        assertEquals(7.5, number("SELECT Price FROM customeritem WHERE CustomerCode = '" + p + "' AND ItemCode = '" + p + "I'"));
    }

    @Test
    public void itemIsSavedWithItsLookupsAndShowsTheStockPerSite()
    {
        sql("INSERT INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('" + p + "', 'BRAND " + p + "', 'T', NOW())",
            "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('" + p + "', 'GROUP " + p + "', 2, 'T', NOW())",
            "INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, CreatedID, CreatedDate) VALUES ('" + p + "', 'UNIT " + p + "', 'T', NOW())");
        add(MasterFile.ITEM, "Items");
        Item item = form.fetchEntityFromList();
        select("brandCodeField", p);
        select("itemGroupCodeField", p);
        select("buyUnitField", p);
        onEdt(() -> {
            item.setItemDesc("ITEM " + p);
            item.setConversion(12f);
            item.setCost(4.0);
            item.setSellingPrice(6.5);
            item.setExpiry(true);
        });
        assertEquals("[]", click(form, "saveButton").toString());
        // UseUnit must equal the buy unit even though only the buy unit was picked. Conversion
        // reads back as 12, and Expiry true as 1.
        assertEquals(p + " " + p + " " + p + " " + p + " 12 4 6.5 1", value("SELECT CONCAT_WS(' ', BrandCode, ItemGroupCode, BuyUnit, UseUnit, Conversion, Cost, SellingPrice, Expiry) FROM item WHERE ItemCode = '" + p + "'"));
        // After a receipt of 4 at site 01, calling rowSelectionChanged refreshes the panel's stock
        // table. That table must then show the site as "Main Warehouse" with 4.
        receipt("01", p, 4, 4, null, "2026-01-01");
        onEdt(() -> form.rowSelectionChanged());
        JTable stock = field(panel, "resultSetTable");
        boolean shown = false;
        for (int row = 0; row < stock.getRowCount(); row++)
        {
            // Any row may match; |= keeps the flag true once a match is found.
            shown |= "Main Warehouse".equals(stock.getValueAt(row, 0)) && ((Number) stock.getValueAt(row, 1)).doubleValue() == 4;
        }
        assertTrue(shown);
    }

    @Test
    public void expenseItemTakesItsBrandFromTheType()
    {
        // INSERT IGNORE lets brand EX already exist from an earlier run. The group's Inventory of
        // 0 makes it non-inventory.
        sql("INSERT IGNORE INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('EX', 'EXPENSE TYPE EX', 'T', NOW())",
            "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('" + p + "', 'EXPENSES " + p + "', 0, 'T', NOW())");
        add(MasterFile.EXPENSE, "Expense Items");
        Item item = form.fetchEntityFromList();
        select("itemGroupCodeField", p);
        onEdt(() -> {
            item.setType("EX");
            item.setItemDesc("EXPENSE " + p);
        });
        assertEquals("[]", click(form, "saveButton").toString());
        // Only the type, group, description and code are set. Saving must copy type EX into
        // BrandCode and fill both units with PC.
        assertEquals("EX EX PC PC", value("SELECT CONCAT_WS(' ', Type, BrandCode, BuyUnit, UseUnit) FROM item WHERE ItemCode = '" + p + "'"));
    }
}
