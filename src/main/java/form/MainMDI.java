/*
 * Builds the main window: a desktop pane holding an internal sign-in frame, and a menu bar whose
 * Transactions, Reports and Master Files menus stay hidden until someone signs in. The sign-in
 * fields feed login, which reads the User through an EntityManager from the persistence unit "PU"
 * and hands the user and that manager to LoginInfo. It then shows only the menu items whose text
 * passes LoginInfo.hasRights. Each item's text also serves as its key: addMenuItems passes it to
 * openForm, which maps it to a form and opens it inside the desktop pane.
 */
package form;

import common.LoginInfo;

import entity.User;

import form.report.Inventory;
import form.transaction.AdjustmentEntry;
import form.transaction.AssemblyEntry;
import form.transaction.CounterEntry;
import form.transaction.MasterFileEntry;
import form.transaction.PaymentEntry;
import form.transaction.SalesEntry;
import form.transaction.TransferEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class MainMDI extends JFrame
{
    private EntityManager entityManager;

    /**
     * initComponents must run first, because it creates loginFrame, which the constructor then
     * sizes and shows. The EntityManager exists before any sign-in can reach login.
     */
    public MainMDI()
    {
        initComponents();
        entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        loginFrame.pack();
        loginFrame.setLocation(200, 100);
        loginFrame.setVisible(true);
    }

    /**
     * Returns false and leaves the sign-in frame open when the code is unknown, the status is not
     * 'A' or the password differs. On success it adjusts the menus, disposes the sign-in frame,
     * appends " - " and the user code to the title, and returns true.
     */
    public boolean login(String userCode, String password)
    {
        // Clearing detaches every entity this manager holds, so find does not return an instance
        // loaded by an earlier attempt.
        entityManager.clear();
        User user = entityManager.find(User.class, userCode);
        if (user == null || user.getStatus() != 'A' || !password.equals(user.getPassword()))
        {
            JOptionPane.showMessageDialog(this, "Invalid user code or password.");
            return false;
        }
        LoginInfo.setUser(user, entityManager);
        // A menu is shown only if at least one of its items is. For a user with rights to "Items"
        // alone, Master Files shows just Items and the other two menus stay hidden.
        for (JMenu menu : new JMenu[] { transactionMenu, reportMenu, masterFileMenu })
        {
            boolean visible = false;
            for (Component item : menu.getMenuComponents())
            {
                // The cast holds because addMenuItems adds only JMenuItems to these menus; the
                // item's text is the rights name that is checked.
                item.setVisible(LoginInfo.hasRights(((JMenuItem) item).getText()));
                visible = visible || item.isVisible();
            }
            menu.setVisible(visible);
        }
        loginFrame.dispose();
        setTitle(getTitle() + " - " + user.getUserCode());
        return true;
    }

    /**
     * Each call builds a new form, so choosing the same item twice opens two frames. The title
     * must match one of the cases, which are the menu texts; any other value leaves form null, and
     * setTitle then throws NullPointerException.
     */
    public BaseForm openForm(String title)
    {
        BaseForm form = null;
        switch (title)
        {
            case "Delivery Receipts": form = new SalesEntry(); break;
            case "Collections": form = new PaymentEntry(PaymentEntry.FormFunction.RECEIVABLE); break;
            case "Check Vouchers": form = new PaymentEntry(PaymentEntry.FormFunction.PAYABLE); break;
            case "Stock Adjustments": form = new AdjustmentEntry(); break;
            case "Assembly": form = new AssemblyEntry(); break;
            case "Stock Transfers": form = new TransferEntry(); break;
            case "Counter Receipts": form = new CounterEntry(); break;
            case "Inventory Report": form = new Inventory(); break;
            case "Customers": form = new MasterFileEntry(MasterFileEntry.MasterFile.CUSTOMER); break;
            case "Items": form = new MasterFileEntry(MasterFileEntry.MasterFile.ITEM); break;
            case "Expense Items": form = new MasterFileEntry(MasterFileEntry.MasterFile.EXPENSE); break;
        }
        form.setTitle(title);
        desktopPane.add(form);
        form.setVisible(true);
        // A vetoed selection is ignored: the form stays open and is returned, just not selected.
        try
        {
            form.setSelected(true);
        }
        catch (java.beans.PropertyVetoException ex)
        {
        }
        return form;
    }

    private void initComponents()
    {
        desktopPane = new JDesktopPane();
        loginFrame = new JInternalFrame();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        userCodeField = new JTextField();
        passwordField = new JPasswordField();
        loginButton = new JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitMenuItem = new JMenuItem();
        transactionMenu = new JMenu();
        reportMenu = new JMenu();
        masterFileMenu = new JMenu();

        // Closing the window ends the process, as the Exit item does through System.exit(0).
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Inventory");

        loginFrame.setTitle("Sign In");

        jLabel1.setText("User Code:");

        jLabel2.setText("Password:");

        userCodeField.setName("userCodeField"); // NOI18N

        passwordField.setName("passwordField"); // NOI18N

        loginButton.setText("Sign In");
        loginButton.setName("loginButton"); // NOI18N
        loginButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loginButtonActionPerformed(evt);
            }
        });
        // Pressing Enter in the password field signs in, just as the button does.
        passwordField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loginButtonActionPerformed(evt);
            }
        });

        GroupLayout loginFrameLayout = new GroupLayout(loginFrame.getContentPane());
        loginFrame.getContentPane().setLayout(loginFrameLayout);
        loginFrameLayout.setAutoCreateGaps(true);
        loginFrameLayout.setAutoCreateContainerGaps(true);
        loginFrameLayout.setHorizontalGroup(
            loginFrameLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(loginFrameLayout.createSequentialGroup()
                .addGroup(loginFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGroup(loginFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
            .addComponent(loginButton)
        );
        loginFrameLayout.setVerticalGroup(
            loginFrameLayout.createSequentialGroup()
            .addGroup(loginFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(loginFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(loginButton)
        );

        desktopPane.add(loginFrame);

        getContentPane().add(desktopPane, BorderLayout.CENTER);

        fileMenu.setText("File");

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                System.exit(0);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        transactionMenu.setText("Transactions");
        addMenuItems(transactionMenu, "Delivery Receipts", "Collections", "Check Vouchers", "Stock Adjustments",
                "Assembly", "Stock Transfers", "Counter Receipts");
        // All three menus start hidden; login decides for each user which of them become visible.
        transactionMenu.setVisible(false);
        menuBar.add(transactionMenu);

        reportMenu.setText("Reports");
        addMenuItems(reportMenu, "Inventory Report");
        reportMenu.setVisible(false);
        menuBar.add(reportMenu);

        masterFileMenu.setText("Master Files");
        addMenuItems(masterFileMenu, "Customers", "Items", "Expense Items");
        masterFileMenu.setVisible(false);
        menuBar.add(masterFileMenu);

        setJMenuBar(menuBar);

        setSize(1280, 800);
    }

    /**
     * Each listener captures its own title, the same string used as the item's text, so the rights
     * check in login and the dispatch in openForm both key on it.
     */
    private void addMenuItems(JMenu menu, String... titles)
    {
        for (final String title : titles)
        {
            JMenuItem menuItem = new JMenuItem(title);
            menuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    openForm(title);
                }
            });
            menu.add(menuItem);
        }
    }

    /**
     * The result of login is not used here. On failure login has already shown its message, and
     * the sign-in frame stays open for another try.
     */
    private void loginButtonActionPerformed(ActionEvent evt)
    {
        login(userCodeField.getText(), new String(passwordField.getPassword()));
    }

    /**
     * The frame is built on the event dispatch thread, as Swing components must be.
     */
    public static void main(String args[])
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainMDI().setVisible(true);
            }
        });
    }

    private JDesktopPane desktopPane;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JButton loginButton;
    /**
     * A successful login disposes this frame; until then it stays on the desktop.
     */
    private JInternalFrame loginFrame;
    private JMenu masterFileMenu;
    private JMenuBar menuBar;
    private JPasswordField passwordField;
    private JMenu reportMenu;
    private JMenu transactionMenu;
    private JTextField userCodeField;
}
