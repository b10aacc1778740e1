/*
 * Static helpers shared by the UI tests. Each database helper opens its own entity manager from
 * one lazily built factory, and the Swing helpers run work through invokeAndWait. A daemon thread
 * started at class load queues answer on the Swing thread every 100 ms. answer hands queued picks
 * to lookup dialogs and records message box texts into messages, which click clears before and
 * copies after each press. Tests therefore queue picks before the click that opens a lookup.
 */
package support;

import common.LoginInfo;

import entity.User;

import form.BaseForm;
import form.MainMDI;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lookup.LookupDialog;

/**
 * Test helpers: the database of persistence.xml, sign-in, the Swing thread, and a watcher that answers the
 * program's message boxes (recording their text, answering Yes) and picks rows in lookup dialogs.
 */
public class TestSupport
{
    /**
     * Written on the Swing thread by answer and read by the test thread after click, hence the
     * synchronized list.
     */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Queue of key lists; answer gives the head to a visible lookup dialog. Both sides lock on
     * picks itself.
     */
    private static final LinkedList<List<String>> picks = new LinkedList<List<String>>();

    /**
     * Built on first use and kept from then on; every helper gets a new entity manager from it.
     */
    private static EntityManagerFactory factory;

    /**
     * Appended by unique so two calls in the same millisecond still differ; guarded by the class
     * lock.
     */
    private static int sequence;

    static
    {
        // Started once per JVM when the class loads, so every test class using these helpers
        // shares one watcher.
        Thread watcher = new Thread(TestSupport::watch, "dialog-watcher");
        watcher.setDaemon(true);
        watcher.start();
    }

    public static synchronized EntityManager entityManager()
    {
        if (factory == null)
        {
            factory = Persistence.createEntityManagerFactory("PU");
        }
        return factory.createEntityManager();
    }

    public static User signIn()
    {
        EntityManager em = entityManager();
        User user = em.find(User.class, "admin");
        // Sets the session user together with an entity manager that stays open for that session.
        LoginInfo.setUser(user, em);
        return user;
    }

    /** The main window as the program starts it, signed in as admin and shown. */
    public static MainMDI mainWindow()
    {
        MainMDI[] main = new MainMDI[1];
        onEdt(() -> {
            main[0] = new MainMDI();
            main[0].login("admin", "admin");
            main[0].setVisible(true);
        });
        return main[0];
    }

    /** Opens the form of a menu title in the main window, as its menu item does. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseForm> T openForm(MainMDI main, String title)
    {
        BaseForm[] form = new BaseForm[1];
        // The unchecked cast trusts the caller's T, so a wrong type fails only where the result is
        // used.
        onEdt(() -> form[0] = main.openForm(title));
        return (T) form[0];
    }

    /** A code no other test run has used: prefix + time-based digits. */
    public static synchronized String unique(String prefix)
    {
        // Millis mod 100000000 is below 36^6, so at most six base-36 digits follow the prefix,
        // then the counter.
        return prefix + Long.toString(System.currentTimeMillis() % 100000000L, 36).toUpperCase() + (sequence++);
    }

    /** Runs native SQL statements in one transaction. */
    public static void sql(String... statements)
    {
        // All statements share one transaction and become visible to the forms' own entity
        // managers together at commit.
        EntityManager em = entityManager();
        em.getTransaction().begin();
        for (String statement : statements)
        {
            em.createNativeQuery(statement).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    public static Object value(String query)
    {
        EntityManager em = entityManager();
        // A one-column native query yields one scalar per row, so get(0) is the first row's value;
        // an empty result gives null.
        List result = em.createNativeQuery(query).getResultList();
        em.close();
        return result.isEmpty() ? null : result.get(0);
    }

    public static double number(String query)
    {
        Object value = value(query);
        // A null result, from SUM over no rows or from no row at all, counts as 0.
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /** A stock item (item group with Inventory = 2) of the given expiry flag and selling price. */
    public static void stockItem(String itemCode, boolean expiry, double sellingPrice)
    {
        // INSERT IGNORE lets every call share the STOCK group and TB brand without failing after
        // the first. Cost is half the price, e.g. 15 for 30.
        sql("INSERT IGNORE INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, CreatedID, CreatedDate) VALUES ('STOCK', 'STOCK', 2, 'T', NOW())",
            "INSERT IGNORE INTO brand (BrandCode, BrandName, CreatedID, CreatedDate) VALUES ('TB', 'TEST BRAND', 'T', NOW())",
            "INSERT INTO item (ItemCode, ItemDesc, ItemSpecs, ItemGroupCode, BrandCode, BuyUnit, UseUnit, Conversion, SellingPrice, Cost, Status, Expiry, CreatedID, CreatedDate) VALUES ('"
                + itemCode + "', 'ITEM " + itemCode + "', 'SPEC', 'STOCK', 'TB', 'PC', 'PC', 1, " + sellingPrice + ", " + sellingPrice / 2 + ", 'A', " + (expiry ? 1 : 0) + ", 'T', NOW())");
    }

    /** An approved receipt of one line at a site; returns its ReceivingID. */
    public static long receipt(String siteCode, String itemCode, double quantity, double price, String expiryDate, String date)
    {
        // A fresh RR number per receipt, so the ReceivingID query below finds exactly this row.
        String receivingNo = unique("RR");
        // Status A with IssuedQuantity 0 makes the whole quantity available. Amount is quantity
        // times price, e.g. 5 * 10 = 50, and a null expiry is written as SQL NULL.
        sql("INSERT INTO receivingsummary (ReceivingNo, DocumentDate, DeliveryDate, ActualReceivedDate, Status, PreparedBy, SiteCode, SupplierCode, TypeCode, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', '" + date + "', '" + date + "', '" + date + "', 'A', 'admin', '" + siteCode + "', 'S-0000', 'RR', 'T', NOW())",
            "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, IssuedQuantity, Price, Amount, ExpiryDate, CreatedID, CreatedDate) VALUES ('"
                + receivingNo + "', '" + itemCode + "', " + quantity + ", 0, " + price + ", " + quantity * price + ", "
                + (expiryDate == null ? "NULL" : "'" + expiryDate + "'") + ", 'T', NOW())");
        return ((Number) value("SELECT ReceivingID FROM receiving WHERE ReceivingNo = '" + receivingNo + "'")).longValue();
    }

    public static double available(long receivingID)
    {
        // Remaining stock of one receipt, e.g. 10 received less 3 issued gives 7.
        return number("SELECT ReceivedQuantity - IssuedQuantity FROM receiving WHERE ReceivingID = " + receivingID);
    }

    /** Runs on the Swing thread and waits; message boxes it opens are answered by the watcher. */
    public static void onEdt(Runnable runnable)
    {
        try
        {
            // Blocks until the runnable ends, including any modal dialog it opens, which the
            // watcher closes.
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (Exception ex)
        {
            // invokeAndWait wraps the runnable's failure in InvocationTargetException; rethrowing
            // its cause shows the test the original error.
            throw new RuntimeException(ex.getCause() == null ? ex : ex.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name)
    {
        // Walks up the class chain because the named field may be declared in a superclass of the
        // object's class.
        for (Class type = object.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            }
            catch (NoSuchFieldException ex)
            {
            }
            catch (IllegalAccessException ex)
            {
                throw new RuntimeException(ex);
            }
        }
        // No class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }

    /** Clicks the form's button field on the Swing thread and returns the messages it showed. */
    public static List<String> click(Object form, String buttonField)
    {
        // Cleared first so the returned list holds only this click's messages.
        messages.clear();
        JButton button = field(form, buttonField);
        onEdt(() -> button.doClick());
        // Returns a copy, since the next click clears the shared list.
        return new ArrayList<String>(messages);
    }

    /** The next lookup dialog that opens returns the rows whose key column holds these values. */
    public static void pick(String... keys)
    {
        synchronized (picks)
        {
            // The next visible lookup dialog that answer meets takes the oldest queued keys.
            picks.add(Arrays.asList(keys));
        }
    }

    private static void watch()
    {
        while (true)
        {
            try
            {
                // Each pass queues one answer on the Swing thread, where it runs even while a
                // modal dialog holds a click blocked.
                Thread.sleep(100);
                SwingUtilities.invokeLater(TestSupport::answer);
            }
            catch (InterruptedException ex)
            {
                return;
            }
        }
    }

    private static void answer()
    {
        for (Window window : Window.getWindows())
        {
            if (!window.isVisible() || !(window instanceof JDialog))
            {
                continue;
            }
            if (window instanceof LookupDialog)
            {
                List<String> keys;
                synchronized (picks)
                {
                    // poll gives null when nothing is queued, leaving the dialog open for a test's
                    // own action such as onNext's.
                    keys = picks.poll();
                }
                if (keys != null)
                {
                    pickRows((LookupDialog) window, keys);
                }
                continue;
            }
            JOptionPane pane = find(((JDialog) window).getContentPane());
            if (pane != null)
            {
                messages.add(String.valueOf(pane.getMessage()));
                // Plain message boxes get OK and confirmations get Yes, as the delete confirmation
                // needs.
                pane.setValue(pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : JOptionPane.YES_OPTION);
                // Disposing ends the modal loop, so the program's call returns with the value set
                // above.
                window.dispose();
            }
        }
    }

    private static void pickRows(LookupDialog dialog, List<String> keys)
    {
        JTable table = field(dialog, "table");
        // Keys are matched as strings against the dialog's key column, so a numeric ReceivingID is
        // picked by its decimal text.
        int keyColumn = field(dialog, "primaryKeyIndex");
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            if (keys.contains(String.valueOf(table.getValueAt(row, keyColumn))))
            {
                table.addRowSelectionInterval(row, row);
            }
        }
        // Enter goes through the dialog's own key listener, confirming the selection as a key
        // press would.
        KeyEvent enter = new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
        ((java.awt.event.KeyListener) field(dialog, "keyListener")).keyPressed(enter);
        // With no matching row, the dialog is hidden so the blocked click can return.
        if (table.getSelectedRow() == -1)
        {
            dialog.setVisible(false);
        }
    }

    private static JOptionPane find(java.awt.Container container)
    {
        // Depth-first search of the dialog's content for its option pane; the first one found is
        // returned.
        for (java.awt.Component component : container.getComponents())
        {
            if (component instanceof JOptionPane)
            {
                return (JOptionPane) component;
            }
            if (component instanceof java.awt.Container)
            {
                JOptionPane pane = find((java.awt.Container) component);
                if (pane != null)
                {
                    return pane;
                }
            }
        }
        return null;
    }
}
