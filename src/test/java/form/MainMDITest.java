/*
 * Drives the main window on the Swing event thread. It covers a refused sign-in and an accepted
 * one, opening each listed form by its menu title, and picking a customer through a lookup.
 */
package form;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import common.LoginInfo;

import entity.Customer;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

public class MainMDITest
{
    /**
     * Titles passed to openForm, each expected back as the opened form's title.
     */
    private static final String[] TITLES = { "Delivery Receipts", "Collections", "Check Vouchers", "Stock Adjustments",
        "Assembly", "Stock Transfers", "Counter Receipts", "Inventory Report", "Customers", "Items", "Expense Items" };

    @Test
    public void wrongPasswordIsRefused()
    {
        // One-element arrays carry results out of the lambdas, which can only capture effectively
        // final locals.
        MainMDI[] main = new MainMDI[1];
        boolean[] result = new boolean[1];
        messages.clear();
        onEdt(() -> main[0] = new MainMDI());
        onEdt(() -> result[0] = main[0].login("admin", "wrong"));
        assertFalse(result[0]);
        // Exactly one message, the refusal, is recorded.
        assertEquals("[Invalid user code or password.]", messages.toString());
        onEdt(() -> main[0].dispose());
    }

    @Test
    public void signInLoadsTheRightsAndEveryMenuOpensItsForm()
    {
        MainMDI[] main = new MainMDI[1];
        boolean[] result = new boolean[1];
        onEdt(() -> main[0] = new MainMDI());
        onEdt(() -> result[0] = main[0].login("admin", "admin"));
        assertTrue(result[0]);
        assertTrue(LoginInfo.hasRights("Delivery Receipts - Approve"));
        assertFalse(LoginInfo.hasRights("Payroll"));
        for (String title : TITLES)
        {
            messages.clear();
            BaseForm[] form = new BaseForm[1];
            onEdt(() -> form[0] = main[0].openForm(title));
            assertEquals(title, form[0].getTitle());
            assertTrue(form[0].isVisible(), title);
            // Opening a form must record no message.
            assertEquals("[]", messages.toString(), title);
        }
        onEdt(() -> main[0].dispose());
    }

    @Test
    public void lookupSelectReturnsThePickedRecord()
    {
        MainMDI main = mainWindow();
        BaseLookup customerFilter = field(openForm(main, "Delivery Receipts"), "customerCodeFilter");
        // The pick comes before the click on selectButton; the lookup is then expected to hold
        // customer C-0000.
        pick("C-0000");
        click(customerFilter, "selectButton");
        assertEquals("C-0000", ((Customer) customerFilter.getEntity()).getCustomerCode());
        onEdt(() -> main.dispose());
    }
}
