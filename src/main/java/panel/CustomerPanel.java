/*
 * Shows one Customer in an editable Swing form, with a table of the items linked to that customer
 * and their prices. Every control is bound READ_WRITE through Beans Binding to an EntityContainer
 * that holds the current customer, so edits go straight into the entity and nothing is copied back
 * on save. setEntity swaps the customer and rebuilds the observable item list behind the table.
 * The add and remove handlers change that list and the customer's own item collection together,
 * because neither list follows the other. The EntityManager must be stored before initComponents
 * runs, since that method queries through it.
 */
package panel;

import converter.DoubleConverter;

import entity.Brand;
import entity.Customer;
import entity.Customeritem;
import entity.Item;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;

/**
 * Each control is created disabled in initComponents; the first constructor hands them to the
 * superclass through addBaseEditableAlways.
 */
public class CustomerPanel extends BasePanel {

    private JButton addItemButton;
    private JTextField addressField;
    private JTextField cellNoField;
    private JTextField contactPersonField;
    private JFormattedTextField creditLimitField;
    /**
     * Observable list that the table binding reads and writes. It is first filled with every
     * Customeritem row the query returns, not only one customer's, and setEntity later replaces
     * that content. At design time it is an immutable empty list.
     */
    private java.util.List<entity.Customeritem> customerItemList;
    /**
     * Used only once, to seed customerItemList; it is null at design time, so it must not be used
     * after construction without a check.
     */
    private Query customerItemQuery;
    private JTable customerItemTable;
    private JTextField customerNameField;
    private JTextField emailField;
    /**
     * Source bean for every binding here, through EL paths such as ${customer.address}. While its
     * customer is null those paths are unreadable, so the bound controls show their
     * source-unreadable values.
     */
    private EntityContainer entityContainer;
    /**
     * Copied from baseEntityManager inside initComponents. The item dialog, the item lookup by key
     * and the removal of rows all use it.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JTextField phoneNo1Field;
    private JTextField phoneNo2Field;
    private JTextField phoneNo4Field;
    private JButton removeItemButton;
    private BaseLookup salesmanCodeField;
    private JComboBox statusField;
    private BaseLookup termCodeField;
    private BindingGroup bindingGroup;

    /**
     * setBaseEntityManager has to come before initComponents. Otherwise initComponents reads an
     * unset manager and the createQuery call fails outside design time.
     */
    public CustomerPanel(EntityManager entityManager) {
        super();
        setBaseEntityManager(entityManager);
        initComponents();

        // Registers every input, the table and both buttons with the superclass. Omitting a
        // control here leaves it with the disabled state set in initComponents.
        addBaseEditableAlways(customerNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(phoneNo1Field);
        addBaseEditableAlways(phoneNo2Field);
        addBaseEditableAlways(cellNoField);
        addBaseEditableAlways(emailField);
        addBaseEditableAlways(phoneNo4Field);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(creditLimitField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(customerItemTable);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(removeItemButton);
    }

    /**
     * Skips setBaseEntityManager and the addBaseEditableAlways calls. Outside design time
     * initComponents still calls createQuery on baseEntityManager; only when Beans.isDesignTime()
     * is true is that call skipped.
     */
    public CustomerPanel() {
        super();
        initComponents();
    }

    /**
     * Returns the same Customer object the bindings have been writing into, so it already carries
     * any unsaved edits; it is null if none was set.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCustomer();
    }

    /**
     * Setting the customer on the container makes every bound field refresh to the new values. The
     * item list is rebuilt by copying, so the table works on its own list and not on the
     * customer's collection.
     */
    @Override
    public void setEntity(Object entity) {
        // Cleared before the null check, so passing null leaves an empty table rather than the
        // previous customer's rows.
        customerItemList.clear();

        Customer customer = (Customer) entity;
        entityContainer.setCustomer(customer);
        if ( customer != null ) {
            customerItemList.addAll(customer.getCustomeritemList());
            // Keeps rows in the Customeritem natural order. The add handler re-sorts after each
            // insert, so rows stay in this order while editing.
            Collections.sort(customerItemList);
        }
    }

    /**
     * Order matters here: bindingGroup and entityContainer must exist before any binding names
     * them, and the query must run before the list is built from its results. The group is bound
     * only at the end, once all bindings are added.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        entityContainer = new EntityContainer();
        entityManager = baseEntityManager;
        // Beans.isDesignTime() lets a GUI builder build the panel without a database; both the
        // query and the list then get placeholders.
        customerItemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT c FROM Customeritem c");
        customerItemList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(customerItemQuery.getResultList());
        addressField = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox<>();
        customerNameField = new JTextField();
        phoneNo1Field = new JTextField();
        jLabel5 = new JLabel();
        salesmanCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        phoneNo2Field = new JTextField();
        jLabel4 = new JLabel();
        emailField = new JTextField();
        cellNoField = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        contactPersonField = new JTextField();
        jLabel13 = new JLabel();
        phoneNo4Field = new JTextField();
        jLabel1 = new JLabel();
        termCodeField = new BaseLookup();
        jLabel10 = new JLabel();
        creditLimitField = new JFormattedTextField();
        jLabel7 = new JLabel();
        jScrollPane1 = new JScrollPane();
        customerItemTable = new JTable();
        addItemButton = new JButton();
        removeItemButton = new JButton();

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N
        // Text fields follow one pattern: a READ_WRITE binding from a customer property to "text".
        // Null or unreadable sources (no customer) show an empty string, so the field clears
        // instead of keeping stale text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.address}"), addressField, BeanProperty.create("text"), "addressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setText("Address:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The same statusConverter supplies the combo model and converts between the stored status
        // and the selected item, so the choices shown and the values converted come from one
        // source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // Non-text targets take null for a missing customer, which leaves the combo with no
        // selection.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        customerNameField.setEnabled(false);
        customerNameField.setName("customerNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.customerName}"), customerNameField, BeanProperty.create("text"), "customerNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        phoneNo1Field.setEnabled(false);
        phoneNo1Field.setName("phoneNo1Field"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo1}"), phoneNo1Field, BeanProperty.create("text"), "phoneNo1FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel5.setText("Phone 1:");
        jLabel5.setName("jLabel5"); // NOI18N

        salesmanCodeField.setEnabled(false);
        // The lookup type decides what the lookup lists. The binding uses its "entity" property,
        // so the selected entity object itself, not a code string, is written to
        // customer.salesManCode.
        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.salesManCode}"), salesmanCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Salesman:");
        jLabel9.setName("jLabel9"); // NOI18N

        phoneNo2Field.setEnabled(false);
        phoneNo2Field.setName("phoneNo2Field"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo2}"), phoneNo2Field, BeanProperty.create("text"), "phoneNo2FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Phone 2:");
        jLabel4.setName("jLabel4"); // NOI18N

        emailField.setEnabled(false);
        emailField.setName("emailField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.email}"), emailField, BeanProperty.create("text"), "emailFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        cellNoField.setEnabled(false);
        cellNoField.setName("cellNoField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.cellNo}"), cellNoField, BeanProperty.create("text"), "cellNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setText("TIN:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setText("Email:");
        jLabel12.setName("jLabel12"); // NOI18N

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.contactPerson}"), contactPersonField, BeanProperty.create("text"), "contactPersonFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel13.setText("Contact:");
        jLabel13.setName("jLabel13"); // NOI18N

        phoneNo4Field.setEnabled(false);
        phoneNo4Field.setName("phoneNo4Field"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.phoneNo4}"), phoneNo4Field, BeanProperty.create("text"), "phoneNo4FieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Remarks:");
        jLabel1.setName("jLabel1"); // NOI18N

        termCodeField.setEnabled(false);
        // Works like the salesman lookup, but lists terms and writes the chosen entity to
        // customer.termCode.
        termCodeField.setLookupType(BaseLookup.LookupType.Terms);
        termCodeField.setName("termCodeField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Terms:");
        jLabel10.setName("jLabel10"); // NOI18N

        // The "#,##0.00" pattern shows grouping and two decimals, so 1234.5 appears as 1,234.50.
        // Typed text is parsed back through the same format.
        creditLimitField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditLimitField.setEnabled(false);
        creditLimitField.setName("creditLimitField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${customer.creditLimit}"), creditLimitField, BeanProperty.create("value"), "creditLimitFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between the customer's creditLimit and the field's value, because
        // the formatter's number type need not match the entity's.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel7.setText("Credit Limit:");
        jLabel7.setName("jLabel7"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The row height of 20 gives room for the AmountRenderer used in the price column.
        customerItemTable.setEnabled(false);
        customerItemTable.setName("customerItemTable"); // NOI18N
        customerItemTable.setRowHeight(20);

        // The table binding creates one row per element of customerItemList. Brand and Item are
        // read-only paths, Brand being reached through ${itemCode.brandCode}. Price is the only
        // editable column, and an edit writes straight into that Customeritem's price.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, customerItemList, customerItemTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brandCode}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(entity.Brand.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        // The table is bound at once rather than waiting for bindingGroup.bind, because the column
        // model only has columns after binding; the width and renderer below need them.
        jTableBinding.bind();
        jScrollPane1.setViewportView(customerItemTable);
        // The guard skips setup when no columns exist. Indexes follow the bindings above: 0 Brand,
        // 1 Item, 2 Price.
        if (customerItemTable.getColumnModel().getColumnCount() > 0) {
            customerItemTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            customerItemTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }

        addItemButton.setText("+");
        addItemButton.setEnabled(false);
        addItemButton.setName("addItemButton"); // NOI18N
        // The anonymous listeners only forward to private handlers, which keeps the logic out of
        // the layout code.
        addItemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        removeItemButton.setText("-");
        removeItemButton.setEnabled(false);
        removeItemButton.setName("removeItemButton"); // NOI18N
        removeItemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeItemButtonActionPerformed(evt);
            }
        });

        // Four regions run left to right: labels aligned trailing, the stacked input fields, the
        // item table, and a column with the two buttons. Phone 2 and Email share rows with Phone 1
        // and TIN, each pair with its own label in between.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5)
                    .addComponent(jLabel9)
                    .addComponent(jLabel10)
                    .addComponent(jLabel1)
                    .addComponent(jLabel13)
                    .addComponent(jLabel11)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(phoneNo4Field)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(phoneNo1Field, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                            .addComponent(cellNoField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addComponent(addressField)
                    .addComponent(customerNameField, GroupLayout.Alignment.TRAILING)
                    .addComponent(contactPersonField, GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(creditLimitField, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(phoneNo2Field, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(removeItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(11, 11, 11))
        );

        // The button column and the table span the full height of the field stack, which sets the
        // vertical size of the panel. The table's minimum height is 0, so the field stack drives
        // that height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addItemButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(removeItemButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(phoneNo1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5)
                                    .addComponent(phoneNo2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cellNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel11)
                                    .addComponent(jLabel12)))
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(phoneNo4Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(creditLimitField)
                                .addComponent(jLabel7))
                            .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        // Gives the Status label the combo's height so the two stay level.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, statusField});

        // Gives the Salesman label the same height as the lookup, which is aligned LEADING rather
        // than by baseline.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanCodeField});

        // Starts every binding added to the group, which loads the current (initially null)
        // customer into the fields.
        bindingGroup.bind();
    }

    /**
     * The code after setVisible reads the dialog's primary key, so it depends on the dialog having
     * closed by then. A null key means no item was picked, and nothing changes.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        ItemDialog dialog = new ItemDialog(null, null, entityManager);
        dialog.loadData();
        dialog.setVisible(true);

        if (dialog.getPrimaryKey() != null) {
            // The key is converted with toString because Item is looked up by a String primary
            // key.
            Item item = entityManager.find(Item.class, dialog.getPrimaryKey().toString());
            // Price is left unset; the user fills it in through the editable Price column after
            // the row appears.
            Customeritem customeritem = new Customeritem();
            customeritem.setCustomerCode(entityContainer.getCustomer());
            customeritem.setItemCode(item);

            // The row goes into both lists. The observable list shows it in the table, and the
            // customer's collection keeps it with the entity that getEntity returns.
            customerItemList.add(customeritem);
            entityContainer.getCustomer().getCustomeritemList().add(customeritem);
            // Re-sorts so the new row takes its place in natural order and not at the end.
            Collections.sort(customerItemList);
        }
    }

    private void removeItemButtonActionPerformed(ActionEvent evt) {
        // A value of -1 means no row is selected, and the click does nothing.
        if (customerItemTable.getSelectedRow() != -1) {
            // convertRowIndexToModel maps the selected view row to the list index; with no sorter
            // the two are the same, so view row 3 is list element 3.
            Customeritem customeritem = customerItemList.get(customerItemTable.convertRowIndexToModel(customerItemTable.getSelectedRow()));
            // The row is taken out of the table's list and the customer's collection so both views
            // agree. It is then passed to entityManager.remove for deletion; under JPA rules a row
            // that was only added in this session and never persisted is ignored by remove.
            customerItemList.remove(customeritem);
            entityContainer.getCustomer().getCustomeritemList().remove(customeritem);
            entityManager.remove(customeritem);
        }
    }
}
