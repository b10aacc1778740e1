/*
 * Exercises the lookup control and its dialogs on the Swing thread. Select mode filters as the
 * user types and returns the chosen entity, and view mode shows each kind of record with no input
 * left enabled. The list dialogs must also load with codes holding apostrophes or under a site
 * filter. Clicking select blocks until its dialog closes, so onNext starts a background poller
 * before each click that hands the dialog to an action on the Swing thread. editable walks a view
 * panel for enabled inputs.
 */
package lookup;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import control.ResultSetTable;

import entity.Brand;
import entity.Customer;
import entity.Item;
import entity.Itemgroup;
import entity.Salesman;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Unitofmeasure;
import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import panel.BasePanel;

public class BaseLookupTest
{
    private final String p = unique("BL");

    @Test
    public void selectFiltersAsYouTypeAndViewShowsEachRecordReadOnly()
    {
        // Two salesmen whose codes differ only in the last letter, so typing the prefix plus b
        // must narrow the list to one.
        sql("INSERT INTO salesman (SalesManCode, SalesManName, Status, CreatedID, CreatedDate) VALUES ('" + p + "A', 'ALPHA', 'A', 'T', NOW()), ('"
                + p + "B', 'BETA', 'A', 'T', NOW())",
            "INSERT INTO terms (TermCode, TermDesc, Days, Status, CreatedID, CreatedDate) VALUES ('" + p + "', 'TERMS " + p + "', 30, 'A', 'T', NOW())",
            "INSERT INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('" + p + "', 'BRAND " + p + "', 'T', NOW())");
        signIn();
        EntityManager em = entityManager();
        // One-element arrays let lambdas run on the Swing thread assign the lookup and read back
        // results.
        BaseLookup[] lookup = new BaseLookup[1];
        onEdt(() -> lookup[0] = new BaseLookup());
        lookup[0].setLookupType(BaseLookup.LookupType.Salesman);
        lookup[0].setEntityManager(em);
        int[] rows = new int[1];
        // Registered before the click, the poller waits for the lookup dialog and types the code
        // in lower case. It fires key released to refilter, counts the rows, then presses Enter to
        // select.
        onNext(true, dialog -> {
            LookupDialog lookupDialog = (LookupDialog) dialog;
            JTextComponent text = field(lookupDialog, "textField");
            text.setText(p + "b");
            lookupDialog.keyListener.keyReleased(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_B, 'b'));
            rows[0] = lookupDialog.table.getRowCount();
            lookupDialog.keyListener.keyPressed(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        click(lookup[0], "selectButton");
        // Only BETA's code survives the filter even though the text was lower case, and Enter made
        // it the lookup's entity.
        assertEquals(1, rows[0]);
        assertEquals(p + "B", ((Salesman) lookup[0].getEntity()).getSalesManCode());
        // Escape closes the dialog without a choice, which must clear the entity.
        onNext(true, dialog -> ((LookupDialog) dialog).keyListener.keyPressed(
            new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27)));
        click(lookup[0], "selectButton");
        assertNull(lookup[0].getEntity());

        // One record per lookup type that has a view. The fixed codes must already exist in the
        // test database; the others were inserted above.
        Object[] records = { em.find(User.class, "admin"), em.find(Site.class, "01"), em.find(Customer.class, "C-0000"),
            em.find(Supplier.class, "S-0000"), em.find(Item.class, "M-0001"), em.find(Terms.class, p), em.find(Salesman.class, p + "A"),
            em.find(Brand.class, p), em.find(Itemgroup.class, "MEMO"), em.find(Unitofmeasure.class, "PC") };
        for (Object record : records)
        {
            // The entity's simple class name is used as the LookupType constant, so the two must
            // match.
            String type = record.getClass().getSimpleName();
            onEdt(() -> {
                lookup[0] = new BaseLookup();
                lookup[0].setLookupType(BaseLookup.LookupType.valueOf(type));
                lookup[0].setEntityManager(em);
                lookup[0].setEntity(record);
                // A disabled lookup that holds an entity opens a view dialog on select instead of
                // the list.
                lookup[0].setEnabled(false);
            });
            Object[] shown = new Object[2];
            // false waits for the view dialog, a BaseDialog that is not a LookupDialog; the first
            // component of its content pane is the panel.
            onNext(false, dialog -> {
                BasePanel panel = (BasePanel) dialog.getContentPane().getComponent(0);
                shown[0] = panel.getEntity();
                shown[1] = editable(panel);
                dialog.dispose();
            });
            click(lookup[0], "selectButton");
            // The panel must show the very same instance, and editable must find nothing left to
            // change.
            assertSame(record, shown[0], type);
            assertEquals("[]", String.valueOf(shown[1]), type);
        }
    }

    @Test
    public void listsOfACustomerAndSiteWhoseCodesHoldAnApostrophe()
    {
        // quoted doubles the apostrophe for the SQL literals, while the dialogs are given the raw
        // code.
        String code = p + "O'B", quoted = code.replace("'", "''");
        stockItem(p, false, 50);
        sql("INSERT INTO site (SiteCode, SiteName, CompanyName, Address1, Address2, TelephoneNo, Email, Status, CreatedID, CreatedDate) VALUES ('"
                + quoted + "', 'SITE', '', '', '', '', '', 'A', 'T', NOW())",
            "INSERT INTO customer (CustomerCode, CustomerName, Status, CreatedID, CreatedDate) VALUES ('" + quoted + "', 'CUSTOMER', 'A', 'T', NOW())",
            "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, Status, PreparedBy, SiteCode, CustomerCode, TypeCode, CreatedID, CreatedDate) VALUES ('DR"
                + p + "', 'INV', NOW(), NOW(), 'A', 'admin', '" + quoted + "', '" + quoted + "', 'DR', 'T', NOW())",
            "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, CreatedID, CreatedDate) VALUES ('DR" + p + "', '" + p + "', 2, 50, 100, 'T', NOW())");
        receipt(quoted, p, 5, 25, null, "2024-01-02");
        EntityManager em = entityManager();
        List<Integer> rows = new ArrayList<Integer>();
        onEdt(() -> {
            // Each dialog gets the raw code and must still find the one row seeded for it.
            for (LookupDialog dialog : new LookupDialog[] { new WithdrawalsummaryDialog(null, code, null, em),
                    new WithdrawalDialog(null, code, false, code, null, em), new CounterItemsDialog(null, code, "", em), new ItemDialog(null, code, null, em) })
            {
                dialog.loadData();
                rows.add(dialog.table.getRowCount());
                dialog.dispose();
            }
        });
        assertEquals("[1, 1, 1, 1]", rows.toString());
    }

    @Test
    public void siteListKeepsToItsFilter()
    {
        List<Object> codes = new ArrayList<Object>();
        onEdt(() -> {
            // The filter clause is added to the site list's query, so site 01 must not appear.
            LookupDialog dialog = new SiteDialog(null, "AND SiteCode <> '01' ", entityManager());
            dialog.loadData();
            for (int row = 0; row < dialog.table.getRowCount(); row++)
            {
                codes.add(dialog.table.getValueAt(row, 0));
            }
            dialog.dispose();
        });
        assertFalse(codes.contains("01"), codes.toString());
    }

    @Test
    public void selectOfATypeWithoutAListKeepsTheEntity()
    {
        Site site = entityManager().find(Site.class, "01");
        BaseLookup[] lookup = new BaseLookup[1];
        onEdt(() -> {
            lookup[0] = new BaseLookup();
            // Gasoline opens no list on select, so the entity set here must remain.
            lookup[0].setLookupType(BaseLookup.LookupType.Gasoline);
            lookup[0].setEntity(site);
        });
        click(lookup[0], "selectButton");
        assertSame(site, lookup[0].getEntity());
    }

    // the next lookup dialog (or view dialog) that shows gets the action, on the Swing thread while it is open
    private static void onNext(boolean lookupDialog, Consumer<JDialog> action)
    {
        // Polls up to 100 times at 100 ms, about ten seconds, then queues the action once and
        // stops. As a daemon, the thread cannot keep the JVM alive if no dialog shows.
        Thread thread = new Thread(() -> {
            for (int i = 0; i < 100; i++)
            {
                for (Window window : Window.getWindows())
                {
                    // instanceof binds tighter than ==, so this tests whether the window's being a
                    // LookupDialog equals the flag.
                    if (window.isVisible() && window instanceof BaseDialog && window instanceof LookupDialog == lookupDialog)
                    {
                        // invokeLater runs the action inside the modal dialog's event loop while
                        // the click that opened it is still blocked.
                        SwingUtilities.invokeLater(() -> action.accept((JDialog) window));
                        return;
                    }
                }
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException ex)
                {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // the components of a view panel that a user could still change (nested lookups only view)
    private static List<String> editable(Container container)
    {
        // Collects, depth first, the names of enabled text fields, combo boxes, buttons and tables
        // other than ResultSetTable.
        List<String> names = new ArrayList<String>();
        for (Component component : container.getComponents())
        {
            if (component.isEnabled() && (component instanceof JTextComponent || component instanceof JComboBox
                    || component instanceof AbstractButton || component instanceof JTable && !(component instanceof ResultSetTable)))
            {
                names.add(component.getName());
            }
            // Does not descend into nested lookups, combo boxes or scroll bars, so their inner
            // parts are not counted as the panel's inputs.
            if (component instanceof Container && !(component instanceof BaseLookup || component instanceof JComboBox
                    || component instanceof JScrollBar))
            {
                names.addAll(editable((Container) component));
            }
        }
        return names;
    }
}
