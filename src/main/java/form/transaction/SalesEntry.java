/*
 * Sales delivery entry screen: the left side filters and lists delivery headers (Withdrawalsummary
 * rows with type DR), and the right side edits the selected header and its lines (Withdrawal). The
 * selected row of summaryTable drives every header field through the binding group, and
 * rowSelectionChanged refills withdrawalList from that header. Four add actions append lines
 * picked in lookup dialogs: non-expiring items, charges, expiring receiving lots and open
 * quotation lines. One EntityManager serves every query, dialog, approval and deletion; approve
 * and delete open their work through the inherited performEdit and end most branches with an
 * explicit commit or rollback. Approving a new record, or saving an approved one, assigns
 * stock-tracked lines that have no lot to receiving lots in receivingID order, and splits a line
 * when one lot cannot cover it.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import converter.WithdrawalsummaryStatusConverter;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Bookletdetail;
import entity.Customeritem;
import entity.Item;
import entity.Receiving;
import entity.Salesorder;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.ReceivingDialog;
import lookup.SalesorderDialog;

import net.sf.jasperreports.engine.JRException;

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
import renderer.WithdrawalsummaryStatusRenderer;

/**
 * Form built on BaseTransaction: the constructor hands it the summary table, list, entity class,
 * entity manager, binding group and CRUD buttons, and the protected overrides further down are the
 * hooks it exposes (canSave, canDelete, customSave, performAdd, performEdit, performFilter,
 * performDelete, rowSelectionChanged, setFormState). The four detail add actions, deleteDetail,
 * approve and the two print actions are wired here directly as button listeners.
 */
public class SalesEntry extends BaseTransaction
{
    private JButton addButton;
    private JButton addChargesButton;
    private JButton addItemButton;
    private JButton addOrderButton;
    private JButton addRRButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JDateChooser approvedDateField;
    private JButton cancelButton;
    private JFormattedTextField creditField;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JTextField customerRemarksField;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One persistence context for the whole form: filters, lookups, dialogs, finds, merges,
     * approvals and deletions all go through it, so entities fetched once stay shared between
     * actions. It is null only at design time, when initComponents creates no factory.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel22;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private BaseLookup preparedByField;
    private JButton printButton;
    private JButton printListButton;
    private JTextArea remarksField;
    private JPanel rightPanel;
    private BaseLookup salesmanCodeField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup termCodeField;
    private JDateChooser toDateFilter;
    /**
     * Lines of the selected header, shown in withdrawalTable. It is an observable list that
     * rowSelectionChanged and performDelete refill from the header's own withdrawal list, so
     * adding to or removing from it changes only the table; each action that adds or drops a line
     * also updates the header's list so both stay in step.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    /**
     * Starts as a query that matches nothing and is only used to seed withdrawalList as an empty
     * observable list.
     */
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Headers shown in summaryTable; performFilter clears and refills it on every Load, and
     * BaseTransaction receives the same instance through setBaseList, so both sides work on one
     * list.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    /**
     * Replaced on each performFilter run by a query built from the current filter fields; the
     * initial one only seeds an empty list.
     */
    private Query withdrawalsummaryQuery;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Builds the components, registers them with the base class, sets up the status filter and
     * runs one filter pass so the list is filled when the form opens.
     */
    public SalesEntry()
    { 
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // The site field goes on the on-add list and the rest on the always list; which registered
        // components become editable in which form state is decided by the base class.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(termCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(addRRButton);
        addBaseEditableAlways(addChargesButton);
        addBaseEditableAlways(addOrderButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The status items come from WithdrawalsummaryStatusConverter in initComponents; "All" is
        // appended after them, and "New" is preselected, so when the model holds a "New" item the
        // first load shows only records with status 'N'.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        // performFilter is final, so this call from the constructor always reaches this class's
        // version and never a subclass override that runs before the subclass is set up.
        performFilter(null);
    }
    
    /**
     * Builds and binds every component. Each header field is bound to a property of summaryTable's
     * selected element, and both tables are bound to their observable lists. The code also sets
     * the layout of the right edit panel, the left filter panel and the split pane that holds
     * them.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();
        // At design time in a GUI builder no persistence unit is opened, and the queries and lists
        // below fall back to null and empty lists, so the form can be rendered without a database.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 never matches, so both lists start empty but observable and
        // bindable; performFilter and rowSelectionChanged fill them later. JOIN FETCH keeps the
        // header query's shape with the customer loaded eagerly.
        withdrawalsummaryQuery = Beans.isDesignTime() ? null: entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        withdrawalsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        withdrawalQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
        withdrawalList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        jLabel5 = new JLabel();
        preparedByField = new BaseLookup();
        withdrawalNoField = new JTextField();
        approvedDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        withdrawalNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        jLabel4 = new JLabel();
        approveButton = new JButton();
        approvedByField = new BaseLookup();
        jLabel11 = new JLabel();
        jSeparator1 = new JSeparator();
        customerCodeField = new BaseLookup();
        printButton = new JButton();
        deliveryDateField = new JDateChooser();
        jLabel13 = new JLabel();
        amountField = new JFormattedTextField();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        termCodeField = new BaseLookup();
        documentNoField = new JTextField();
        jLabel1 = new JLabel();
        deleteButton = new JButton();
        jLabel22 = new JLabel();
        jLabel20 = new JLabel();
        addItemButton = new JButton();
        salesmanCodeField = new BaseLookup();
        jLabel8 = new JLabel();
        addChargesButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        customerRemarksField = new JTextField();
        jLabel3 = new JLabel();
        creditField = new JFormattedTextField();
        jLabel12 = new JLabel();
        jScrollPane3 = new JScrollPane();
        remarksField = new JTextArea();
        addRRButton = new JButton();
        addOrderButton = new JButton();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel10 = new JLabel();
        jLabel15 = new JLabel();
        itemCodeFilter = new BaseLookup();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        printListButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); 

        rightPanel.setName("rightPanel");
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");

        jLabel2.setName("jLabel2");

        saveButton.setMnemonic('S');

        saveButton.setText("Save");

        saveButton.setName("saveButton");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel5.setText("Approved Date:");

        jLabel5.setName("jLabel5");

        preparedByField.setEnabled(false);

        preparedByField.setLookupType(BaseLookup.LookupType.User);

        preparedByField.setName("preparedByField");
        
        // Each header field follows the selected row of summaryTable through
        // ${selectedElement...}, and READ_WRITE writes edits in the field back into that entity.
        // When no row is selected or the property is null, the field receives the value set by
        // setSourceNullValue and setSourceUnreadableValue: null for lookups, dates and numbers, an
        // empty string for text fields.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoField.setEnabled(false);

        withdrawalNoField.setName("withdrawalNoField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.withdrawalNo}"), withdrawalNoField, BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);

        approvedDateField.setEnabled(false);

        approvedDateField.setName("approvedDateField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');

        editButton.setText("Edit");

        editButton.setName("editButton");

        addButton.setMnemonic('A');

        addButton.setText("Add");

        addButton.setName("addButton");

        withdrawalNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);

        withdrawalNoLabel.setText("System No:");

        withdrawalNoLabel.setName("withdrawalNoLabel");

        jScrollPane2.setName("jScrollPane2");

        withdrawalTable.setAutoCreateRowSorter(true);

        withdrawalTable.setName("withdrawalTable");
        withdrawalTable.setRowHeight(20);
        // Column order fixes the indexes used below and in every setColumnSelectionInterval(6, 6)
        // call: 0 #, 1 Group, 2 Brand, 3 Description, 4 Catalogue #, 5 Expiry, 6 Quantity, 7
        // Price, 8 Amount, 9 Remarks. All columns are bound as not editable here;
        // updateButtonState adjusts them by name later.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemGroupCode.itemGroupDesc}"));
        columnBinding.setColumnName("Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.brandCode.brandName}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Catalogue #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Expiry is read through the line's receiving lot, so only lines tied to a lot (added
        // through Add Expiring or assigned during approval) have an expiry to show.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.expiryDate}"));
        columnBinding.setColumnName("Expiry");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Amount is worked out per row from the line, for example 12 × 25.50 = 306.00; it is an
        // expression rather than a stored property, so it has no column class and nothing to write
        // back.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${releasedQuantity * price}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // The widths, editors and renderers address columns by index, so they are applied only
        // when the binding has produced the columns listed above.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0)   
        {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            withdrawalTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(200);
            withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(5).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            // Quantity, Price and Amount share the amount renderer; the editors format quantity as
            // whole numbers (#,##0) and price and amount with two decimals.
            withdrawalTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(8).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Remove Item");

        deleteDetailButton.setName("deleteDetailButton"); 
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel4.setText("Approved By:");

        jLabel4.setName("jLabel4");

        approveButton.setMnemonic('v');

        approveButton.setText("Approve");

        approveButton.setName("approveButton"); 
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);

        approvedByField.setLookupType(BaseLookup.LookupType.User);

        approvedByField.setName("approvedByField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel11.setText("Date:");

        jLabel11.setName("jLabel11");

        jSeparator1.setName("jSeparator1");

        customerCodeField.setEnabled(false);

        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);

        customerCodeField.setName("customerCodeField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton.setMnemonic('P');

        printButton.setText("Print");

        printButton.setName("printButton"); 
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        deliveryDateField.setDateFormatString(dateFormat);

        deliveryDateField.setEnabled(false);

        deliveryDateField.setName("deliveryDateField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel13.setText("Prepared By:");

        jLabel13.setName("jLabel13");

        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setHorizontalAlignment(SwingConstants.LEFT);
        amountField.setEnabled(false);

        amountField.setName("amountField");
        
        // Only this header field binds READ: originalAmount is recomputed from the lines, and
        // deleteDetailButtonActionPerformed fires an originalAmount property change so this field
        // refreshes after a line is removed.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.originalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");

        cancelButton.setName("cancelButton");        

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);

        jLabel7.setText("Terms:");

        jLabel7.setName("jLabel7");

        termCodeField.setEnabled(false);

        termCodeField.setLookupType(BaseLookup.LookupType.Terms);

        termCodeField.setName("termCodeField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.termCode}"), termCodeField, BeanProperty.create("entity"), "termCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentNoField.setEnabled(false);

        documentNoField.setName("documentNoField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel1.setText("Document No:");

        jLabel1.setName("jLabel1");

        deleteButton.setText("Delete");

        deleteButton.setName("deleteButton");

        jLabel22.setText("Amount:");

        jLabel22.setName("jLabel22");

        jLabel20.setText("Remarks:");

        jLabel20.setName("jLabel20");

        addItemButton.setMnemonic('n');

        addItemButton.setText("Add Non Expiring");

        addItemButton.setName("addItemButton");
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        salesmanCodeField.setEnabled(false);

        salesmanCodeField.setLookupType(BaseLookup.LookupType.Salesman);

        salesmanCodeField.setName("salesmanCodeField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesManCode}"), salesmanCodeField, BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setText("Salesman:");

        jLabel8.setName("jLabel8");

        addChargesButton.setText("Add Charges");

        addChargesButton.setName("addChargesButton"); 
        addChargesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addChargesButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);

        siteCodeField.setLookupType(BaseLookup.LookupType.Site);

        siteCodeField.setName("siteCodeField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Site:");

        jLabel9.setName("jLabel9");

        customerRemarksField.setEnabled(false);

        customerRemarksField.setName("customerRemarksField");
        
        // Shows the selected header's customer phoneNo4 property under the label Customer Remarks;
        // it changes whenever the customer on the selected header changes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode.phoneNo4}"), customerRemarksField, BeanProperty.create("text"), "customerRemarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Customer Remarks:");

        jLabel3.setName("jLabel3");

        creditField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        creditField.setEnabled(false);

        creditField.setName("creditField");
        
        // Credit is bound READ_WRITE; canSave refuses to save while this value is below zero, and
        // deleteDetailButtonActionPerformed fires a credit change so the field tracks line
        // removals.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.credit}"), creditField, BeanProperty.create("value"), "creditFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setText("Credit:");

        jLabel12.setName("jLabel12");

        jScrollPane3.setEnabled(false);

        jScrollPane3.setName("jScrollPane3");

        remarksField.setColumns(20);

        remarksField.setRows(5);
        remarksField.setEnabled(false);

        remarksField.setName("remarksField");
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane3.setViewportView(remarksField);

        addRRButton.setMnemonic('r');

        addRRButton.setText("Add Expiring");

        addRRButton.setName("addRRButton");
        addRRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRRButtonActionPerformed(evt);
            }
        });

        addOrderButton.setText("Add Quotation");

        addOrderButton.setName("addOrderButton"); 
        addOrderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addOrderButtonActionPerformed(evt);
            }
        });

        // Right panel: a label and field grid for the header, the main action buttons under it,
        // then the detail table with the line buttons at the bottom; most fields are pinned to a
        // 28 pixel height.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalNoLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(salesmanCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(withdrawalNoField)
                    .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                    .addComponent(jScrollPane3)
                    .addComponent(termCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerRemarksField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel11)
                    .addComponent(jLabel1)
                    .addComponent(jLabel22)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(approvedDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(documentNoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(amountField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(deliveryDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                    .addComponent(creditField, GroupLayout.Alignment.TRAILING)
                    .addComponent(siteCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(approvedByField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addChargesButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addOrderButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addItemButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRRButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addComponent(jScrollPane2)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jSeparator1))
            .addGroup(GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGap(124, 403, Short.MAX_VALUE)
                .addComponent(approveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(printButton))
        );
        rightPanelLayout.setVerticalGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(withdrawalNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)
                        .addComponent(withdrawalNoLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(deliveryDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(customerRemarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3)))
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(approvedDateField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(salesmanCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(termCodeField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(creditField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12))
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton))
                .addGap(7, 7, 7)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addItemButton)
                    .addComponent(addChargesButton)
                    .addComponent(addRRButton)
                    .addComponent(addOrderButton))
                .addGap(6, 6, 6))
        );
        // Gives each listed label the same height as its field so they line up on one row.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {withdrawalNoField, withdrawalNoLabel});
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {approvedDateField, jLabel4});
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, termCodeField});
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel8, salesmanCodeField});
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, siteCodeField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); 

        jPanel2.setName("jPanel2");

        jLabel14.setText("Site:");

        jLabel14.setName("jLabel14");

        toDateFilter.setDateFormatString(dateFormat);

        toDateFilter.setName("toDateFilter");

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);

        customerCodeFilter.setName("customerCodeFilter");

        siteFilter.setFilter(null);

        siteFilter.setLookupType(BaseLookup.LookupType.Site);

        siteFilter.setName("siteFilter");

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);

        jLabel16.setText("To:");

        jLabel16.setName("jLabel16");

        jLabel10.setText("Item:");

        jLabel10.setName("jLabel10");

        jLabel15.setText("Date:");

        jLabel15.setName("jLabel15");

        itemCodeFilter.setLookupType(BaseLookup.LookupType.Item);

        itemCodeFilter.setName("itemCodeFilter");

        fromDateFilter.setDateFormatString(dateFormat);

        fromDateFilter.setName("fromDateFilter");

        jLabel6.setText("Customer:");

        jLabel6.setName("jLabel6");

        filterButton.setMnemonic('L');

        filterButton.setText("Load");

        filterButton.setName("filterButton");

        jLabel17.setText("Search:");

        jLabel17.setName("jLabel17");

        documentNoFilter.setName("documentNoFilter");

        jLabel18.setText("Type:");

        jLabel18.setName("jLabel18");

        // The Type combo's items come from the converter; the constructor then appends "All" and
        // selects "New", and performFilter maps the chosen text to a status code.
        statusFilter.setModel(new WithdrawalsummaryStatusConverter().getModel());

        statusFilter.setName("statusFilter");

        printListButton.setText("Print");

        printListButton.setName("printListButton"); 
        printListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        // Left filter panel: customer, site, item and search text on the left column, type and the
        // date range on the right, with Print and Load beside the To date.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                    .addComponent(siteFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.Alignment.LEADING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(printListButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );
        // The From, To and Type controls are kept the same width so the right column lines up.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fromDateFilter, statusFilter, toDateFilter});
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel18)
                                .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(siteFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemCodeFilter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filterButton)
                                .addComponent(printListButton))))
                    .addComponent(jLabel16)))
        );
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jScrollPane1.setName("jScrollPane1");

        summaryTable.setAutoCreateRowSorter(true);

        summaryTable.setName("summaryTable");
        // Summary columns are 0 DR # (documentNo), 1 Customer, 2 Date (deliveryDate), 3 Status, 4
        // Balance; the widths and renderers below use these indexes.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("DR #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0)
        {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(25);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            // Status is a single character, so a dedicated renderer is set to draw it, and the
            // Balance column uses AmountRenderer.
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(new WithdrawalsummaryStatusRenderer());
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
        }

        // The filter panel sits on top at its preferred height and the summary table takes the
        // rest of the left side.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1276, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Binds the header field bindings in one step; the two table bindings were already bound
        // one by one above and are part of the same group.
        bindingGroup.bind();

        pack();
    }  

    /**
     * Approves the selected header. performEdit must succeed first; then a header whose saved
     * status is 'N' and which has a type gets status 'A', the current user and the current date,
     * and each stock-tracked line is tied to receiving lots before the commit. A missing type or
     * an already approved record shows a message and rolls back. rowSelectionChanged then rebuilds
     * the lines and buttons whichever branch ran.
     */
    private void approveButtonActionPerformed(ActionEvent evt)
    {                                                
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList))
        {
            Withdrawalsummary withdrawalsummary = fetchEntityFromList();
            // originalStatus is checked rather than status, so a value already changed in memory
            // does not let a record be approved twice.
            if (withdrawalsummary.getOriginalStatus() == 'N' && withdrawalsummary.getTypeCode() != null)
            {
                withdrawalsummary.setStatus('A');
                // merge returns the copy of the logged-in user that this entity manager manages,
                // which the header can then reference.
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());
                // size() is read on each pass because the split step below inserts new lines at i
                // + 1; the loop reaches each inserted line on the next pass, and by then it
                // already has a lot.
                for (int i = 0; i < withdrawalList.size(); i++)
                {
                    Withdrawal withdrawal = withdrawalList.get(i);
                    // Returning here skips the commit below, so the approval does not finish when
                    // the check on a line's lot fails.
                    if (withdrawal.getReceivingID() != null && !recomputeIssuedQuantity(withdrawal.getReceivingID(), evt)) // lots picked by Add Expiring
                    {
                        return;
                    }
                    // Only lines without a lot whose item group has an inventory value above zero
                    // are assigned stock; charges picked through Add Charges use an Inventory = 0
                    // filter and so never reach this branch.
                    if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0)
                    {
                        // Candidate lots are those for the same item, received at the header's
                        // site and with at least 0.01 not yet issued, oldest receivingID first, so
                        // older stock is used before newer.
                        Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity >= 0.01 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                        query.setParameter("item", withdrawal.getItemCode());
                        query.setParameter("site", withdrawalsummary.getSiteCode());
                        List<Receiving> receivingList = query.getResultList();
                        Double quantity = withdrawal.getReleasedQuantity();
                        double available = 0;
                        for (Receiving receiving : receivingList)
                        {
                            available += receiving.getAvailable();
                        }
                        // The whole line must be coverable before any lot is touched: asking 10
                        // with lots holding 4 and 3 gives 7 available, so approval is refused at
                        // this line. Lines handled earlier in this loop keep the changes already
                        // made to them in memory.
                        if (quantity > available)
                        {
                            refuseApproval(evt);
                            return;
                        }
                        
                        if (quantity != null)
                        {
                            // temp is the line that takes the next lot. Example: quantity 10 with
                            // lots holding 4 and 8. The first lot covers only 4, so this line is
                            // cut to 4, a copy for the remaining 6 is created and inserted after
                            // it, and the first lot gets recomputed. The second lot holds 8 ≥ 6,
                            // so it takes the copy and quantity drops to 0; any further lot is
                            // skipped by the quantity > 0 test.
                            Withdrawal temp = withdrawal;
                            for (Receiving receiving : receivingList)
                            {
                                // Lots that hold less than 0.01 are skipped, the same threshold
                                // the query uses, so leftovers from rounding never take a line.
                                if (quantity > 0 && receiving.getAvailable() >= 0.01)
                                {
                                    temp.setReceivingID(receiving);
                                    receiving.getWithdrawalList().add(temp);
                                    if (receiving.getAvailable() >= quantity)
                                    {
                                        quantity = 0d;
                                    }
                                    else
                                    {
                                        quantity -= receiving.getAvailable();
                                        temp.setReleasedQuantity(receiving.getAvailable());
                                        // The copy carries the item, price and all five
                                        // percentages of the original line, so the split parts are
                                        // priced the same way; it is added both to the header's
                                        // list and to the table list.
                                        temp = new Withdrawal();
                                        temp.setReleasedQuantity(quantity);
                                        withdrawalsummary.getWithdrawalList().add(temp);
                                        temp.setWithdrawalNo(withdrawalsummary);
                                        temp.setItemCode(withdrawal.getItemCode());
                                        temp.setPrice(withdrawal.getPrice());
                                        temp.setPercentage1(withdrawal.getPercentage1());
                                        temp.setPercentage2(withdrawal.getPercentage2());
                                        temp.setPercentage3(withdrawal.getPercentage3());
                                        temp.setPercentage4(withdrawal.getPercentage4());
                                        temp.setPercentage5(withdrawal.getPercentage5());
                                        withdrawalList.add(i + 1, temp);
                                    }
                                    // Recomputed after each lot takes a line so its issued
                                    // quantity includes the line just attached before the next lot
                                    // is checked.
                                    receiving.recomputeIssuedQuantity();
                                }
                            }
                        }
                    }
                }
                
                // One commit saves the status change, the approver, the lot assignments and any
                // split lines together.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, withdrawalsummary.getWithdrawalNo() + " has been approved.");
            }
            else if (withdrawalsummary.getTypeCode() == null)
            {
                JOptionPane.showMessageDialog(this, withdrawalsummary.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            }
            else
            {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Runs in each branch so the detail table and buttons show the committed or
            // rolled-back state of the header.
            rowSelectionChanged();
        }
    }                                               

    /**
     * Removes the selected lines from the current header in memory; nothing is committed here, so
     * the change is kept or dropped by the form's Save or Cancel.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt)
    {                                                           
        List<Withdrawal> list = new ArrayList<>();
        // Selected view rows are turned into model indexes, since the table can be sorted, and
        // collected before any removal, because removing lines shifts the indexes of the rows
        // after them.
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++)
        {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i]))); 
        }
        for (int i = 0; i < list.size(); i++)
        {
            // Checked before each removal against the current row count: with 3 lines all
            // selected, the first two are removed and the third is refused with this message, so a
            // header never loses its last line here.
            if (withdrawalTable.getRowCount() <= 1)
            {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            }
            else
            {
                Withdrawal withdrawal = list.get(i);
                // A line that has received any payment is kept and reported; the other selected
                // lines are still processed.
                if (withdrawal.getPaidAmount() > 0)
                {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                }
                else
                {
                    // A line tied to a lot is taken out of that lot's list and the lot recomputed,
                    // so its issued quantity drops by this line's quantity.
                    if (withdrawal.getReceivingID() != null)
                    {
                        withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                        withdrawal.getReceivingID().recomputeIssuedQuantity();
                    }
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    Withdrawalsummary withdrawalsummary = fetchEntityFromList();
                    // The old amount and credit are read before the line leaves the header's list,
                    // so the property changes fired below carry real old and new values and the
                    // bound Amount and Credit fields refresh.
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    double oldCredit = withdrawalsummary.getCredit();
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    withdrawalsummary.firePropertyChange("credit", oldCredit, withdrawalsummary.getCredit());
                    // Selects the last line and its Quantity column (index 6) and moves focus to
                    // the table.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(6, 6);
                }
            }
        }
    }
    
    /**
     * Prints the pull-out report for the selected header, identified by its withdrawal (system)
     * number.
     */
    private void printButtonActionPerformed(ActionEvent evt)
    {                                                
        final Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        ReportLoader.showPullOut(withdrawalsummary.getWithdrawalNo(), entityManager);
    }                                               

    /**
     * Prints the SalesList report from summaryTable's model, that is, the headers the last filter
     * loaded; a report error is shown as a message instead of being thrown.
     */
    private void printListButtonActionPerformed(ActionEvent evt)
    {                                                
        try
        {
            ReportLoader.loadReport("SalesList", summaryTable.getModel());
        }
        catch (JRException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        } 
    }                                               

    /**
     * Adds non-expiring stock items. A site and a customer must be set on the header first; the
     * item dialog is limited to that site and the filter below, and each item picked becomes a new
     * line with quantity 0.
     */
    private void addItemButtonActionPerformed(ActionEvent evt)
    {                                                      
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        }
        else if (withdrawalsummary.getCustomerCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        }
        else
        {
            // A fragment appended to the dialog's own query: it keeps item groups with Inventory =
            // 2 and items with Expiry = 0, the counterpart of the Expiry = 1 filter used by Add
            // Expiring.
            String filter = " AND itemgroup.Inventory = 2 AND item.Expiry = 0 ";
            ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), filter, entityManager);
            Point p = addItemButton.getLocationOnScreen();
            // Places the dialog's right edge on the button's right edge and its bottom 5 pixels
            // above the button. Example: a button at (800, 600), 120 wide, and a dialog of 500 ×
            // 300 give a dialog at (420, 295).
            p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            // getPrimaryKeyList is read right after setVisible returns and holds the keys picked
            // in the dialog; each one becomes a separate line, so an empty list adds nothing.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++)
            {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Query query = entityManager.createQuery("SELECT ci FROM Customeritem ci WHERE ci.customerCode = :customer AND ci.itemCode = :item");
                query.setParameter("customer", withdrawalsummary.getCustomerCode());
                query.setParameter("item", item);
                // A customer-specific price row for this item; when several exist, the first
                // result is used.
                Customeritem customeritem = query.getResultList().size() > 0 ? (Customeritem)query.getResultList().get(0) : null;
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                // numberOfItems is captured before and after the line joins the header's list, so
                // listeners bound to it see the change.
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                withdrawal.setItemCode(item);
                // Price order: the customer's own price first, then the item's selling price; when
                // neither exists the line keeps whatever price a new Withdrawal starts with.
                if (customeritem != null)
                {
                    withdrawal.setPrice(customeritem.getPrice());
                }
                else
                {
                    if (item.getSellingPrice() != null)
                    {
                        withdrawal.setPrice(item.getSellingPrice());
                    }
                }
                // Quantity starts at 0, and the Quantity column of the new row is selected below
                // for the user to fill in; at approval this line gets lots for whatever quantity
                // it then holds.
                withdrawal.setReleasedQuantity(0d);
                // seq continues the # column, for example a fourth line gets 4.
                withdrawal.setSeq(withdrawalList.size() + 1);
                withdrawalList.add(withdrawal);
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(6, 6);
            }
        }
    }                                                     

    /**
     * Adds charge lines. Like the item action it needs a site and a customer, but the dialog gets
     * no site and lists only item groups with Inventory = 0, so these lines are never assigned to
     * receiving lots during approval.
     */
    private void addChargesButtonActionPerformed(ActionEvent evt)
    {                                                         
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        }
        else if (withdrawalsummary.getCustomerCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        }
        else
        {
            String filter = " AND itemgroup.Inventory = 0 ";
            ItemDialog itemDialog = new ItemDialog(null, null, filter, entityManager);
            Point p = addChargesButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addChargesButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++)
            {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Query query = entityManager.createQuery("SELECT ci FROM Customeritem ci WHERE ci.customerCode = :customer AND ci.itemCode = :item");
                query.setParameter("customer", withdrawalsummary.getCustomerCode());
                query.setParameter("item", item);
                Customeritem customeritem = query.getResultList().size() > 0 ? (Customeritem)query.getResultList().get(0) : null;
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                withdrawal.setItemCode(item);
                if (customeritem != null)
                {
                    withdrawal.setPrice(customeritem.getPrice());
                }
                else
                {
                    if (item.getSellingPrice() != null)
                    {
                        withdrawal.setPrice(item.getSellingPrice());
                    }
                }
                withdrawal.setReleasedQuantity(0d);
                withdrawalList.add(withdrawal);
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(6, 6);
            }
        }
    }                                                        

    /**
     * Adds lines straight from receiving lots of expiring stock. The lot dialog gets the header's
     * site, the customer code and a filter for item groups with Inventory = 2 and items with
     * Expiry = 1; each lot picked becomes a line already tied to that lot.
     */
    private void addRRButtonActionPerformed(ActionEvent evt)
    {                                                    
        StringBuilder filter = new StringBuilder();
        filter.append("AND itemgroup.Inventory = 2 AND item.Expiry = 1 ");
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        }
        else if (withdrawalsummary.getCustomerCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        }
        else
        {
            String customer = withdrawalsummary.getCustomerCode().getCustomerCode();
            ReceivingDialog receivingDialog = new ReceivingDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), customer, filter.toString(), entityManager);
            Point p = addRRButton.getLocationOnScreen();
            p.move(p.x - receivingDialog.getWidth() + addRRButton.getWidth(), p.y - receivingDialog.getHeight() - 5);
            receivingDialog.setLocation(p);
            receivingDialog.loadData();
            receivingDialog.setVisible(true);
            for (int k = 0; k < receivingDialog.getPrimaryKeyList().size(); k++)
            {
                Receiving receiving = entityManager.find(Receiving.class, receivingDialog.getPrimaryKeyList().get(k));
                // Reloads the lot from the database so the quantities used for this line are
                // current rather than those cached in the shared entity manager.
                entityManager.refresh(receiving);
                Query query = entityManager.createQuery("SELECT ci FROM Customeritem ci WHERE ci.customerCode = :customer AND ci.itemCode = :item");
                query.setParameter("customer", withdrawalsummary.getCustomerCode());
                query.setParameter("item", receiving.getItemCode());
                Customeritem customeritem = query.getResultList().size() > 0 ? (Customeritem)query.getResultList().get(0) : null;
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                // Setting the lot at once sends this line through the lot check during approval
                // instead of the automatic oldest-first assignment.
                withdrawal.setReceivingID(receiving);
                withdrawal.setItemCode(receiving.getItemCode());
                if (customeritem != null)
                {
                    withdrawal.setPrice(customeritem.getPrice());
                }
                else
                {
                    if (receiving.getItemCode().getSellingPrice() != null)
                    {
                        withdrawal.setPrice(receiving.getItemCode().getSellingPrice());
                    }
                }
                // Starts at one unit; the Quantity column of the new row is selected for the user
                // to change it.
                withdrawal.setReleasedQuantity(1d);
                withdrawal.setSeq(withdrawalList.size() + 1);
                withdrawalList.add(withdrawal);
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(6, 6);
            }
        }
    }                                                   

    /**
     * Adds lines from the customer's open quotations (Salesorder) at the header's site; each one
     * picked becomes a line priced from the quotation.
     */
    private void addOrderButtonActionPerformed(ActionEvent evt)
    {                                                      
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null) 
        {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        }
        else if (withdrawalsummary.getCustomerCode() == null)
        {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        }
        else
        {
            StringBuilder filter = new StringBuilder();
            // Quotations already on a line are excluded through the dialog filter: lines from
            // quotations Q1 and Q2 give " AND SalesOrderID <> 'Q1'  AND SalesOrderID <> 'Q2' ", so
            // the same quotation is not offered again.
            for (Withdrawal withdrawal: withdrawalList)
            {
                if (withdrawal.getSalesOrderID() != null)
                {
                    filter.append(" AND SalesOrderID <> '").append(withdrawal.getSalesOrderID().getSalesOrderID()).append("' ");
                }
            }
            SalesorderDialog salesorderDialog = new SalesorderDialog(null, withdrawalsummary.getCustomerCode().getCustomerCode(), withdrawalsummary.getSiteCode().getSiteCode(), filter.toString(), entityManager);
            Point p = addOrderButton.getLocationOnScreen();
            p.move(p.x - salesorderDialog.getWidth() + addOrderButton.getWidth(), p.y - salesorderDialog.getHeight() - 5);
            salesorderDialog.setLocation(p);
            salesorderDialog.loadData();
            salesorderDialog.setVisible(true);
            for (int k = 0; k < salesorderDialog.getPrimaryKeyList().size(); k++)
            {
                Salesorder salesorder = entityManager.find(Salesorder.class, salesorderDialog.getPrimaryKeyList().get(k));
                Withdrawal withdrawal = new Withdrawal();
                withdrawal.setWithdrawalNo(withdrawalsummary);
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                withdrawal.setSalesOrderID(salesorder);
                // The line is added to both the header's list and the quotation's list, so each
                // side sees the link before saving.
                salesorder.getWithdrawalList().add(withdrawal);
                withdrawal.setItemCode(salesorder.getItemCode());
                withdrawal.setPrice(salesorder.getPrice());
                // Only the quantity still open on the quotation is taken: 10 ordered with 4
                // already received gives a line of 6.
                withdrawal.setReleasedQuantity(salesorder.getOrderQuantity() - salesorder.getReceivedQuantity());
                withdrawal.setSeq(withdrawalList.size() + 1);
                withdrawalList.add(withdrawal);
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(6, 6);
            }
        }
    }                                                     

    /**
     * Deletion is never refused at this level; performDelete applies its own checks on the counter
     * number.
     */
    @Override
    protected boolean canDelete()
    {
        return true;
    }
    
    /**
     * Validation before saving; returning false stops the save. It checks the credit limit, a
     * duplicate document number, a booklet number for typed documents and, for an approved record,
     * that unassigned stock lines can still be covered by lots. Some checks also change entities
     * on the way, such as claiming the booklet number and assigning lots.
     */
    @Override
    protected boolean canSave()
    {
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        // A negative credit means the header's lines take the customer past the limit, and saving
        // is refused.
        if (withdrawalsummary.getCredit() < 0)
        {
            JOptionPane.showMessageDialog(this, "This customer is over the credit limit.");
            return false;
        }
        // Loads every header that is not cancelled and refuses the save when another one already
        // uses the same document number.
        Query query = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.status <> 'C'");
        List<Withdrawalsummary> list = query.getResultList();
        for (Withdrawalsummary ws : list)
        {
            if (ws.getDocumentNo() != null
                    && ws.getDocumentNo().equals(withdrawalsummary.getDocumentNo())
                    && ws.getWithdrawalNo() != withdrawalsummary.getWithdrawalNo()) {
                JOptionPane.showMessageDialog(this, "There is already a previous record of same Invoice # saved. ");
                return false;
            }
        }
        // Document types other than "N/A" must match a booklet number of that type that is either
        // unused or already linked to this header.
        if (!withdrawalsummary.getDocumentType().equals("N/A"))
        {
            Query query1 = entityManager.createQuery("SELECT b FROM Bookletdetail b WHERE b.bookletNo.documentType = :documentType AND b.documentNo = :document AND (b.withdrawalNo IS NULL OR b.withdrawalNo = :receipt)");
            try
            {
                // Booklet numbers are integers, so the document number must parse as one: "0012"
                // gives 12, while "A12" or an empty value fails, with a required-value message
                // when empty or null and "Invalid Document #." otherwise.
                query1.setParameter("document", Integer.parseInt(withdrawalsummary.getDocumentNo()));
            }
            catch (NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(this, withdrawalsummary.getDocumentNo() == null || withdrawalsummary.getDocumentNo().isEmpty() ? withdrawalsummary.msgValueRequired("Document #") : "Invalid Document #.");
                return false;
            }
            query1.setParameter("receipt", withdrawalsummary);
            query1.setParameter("documentType", withdrawalsummary.getDocumentType());
            List<Bookletdetail> list1 = query1.getResultList();
            // No booklet entry of this type and number is free or linked to this header, so the
            // number cannot be used.
            if (list1.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "This " + withdrawalsummary.getDocumentType() + " # cannot be used.");
                return false;
            }
            // The first matching booklet entry is linked to this header, so the number counts as
            // used once the save goes through.
            Bookletdetail b = list1.get(0);
            b.setWithdrawalNo(withdrawalsummary);
        }
        // An approved record that is saved again gets the same oldest-lot-first assignment as
        // approval for lines that still have no lot, such as lines added while editing it. See
        // approveButtonActionPerformed for a worked split.
        if (withdrawalsummary.getOriginalStatus() == 'A')
        {
            for (int i = 0; i < withdrawalList.size(); i++)
            {
                Withdrawal withdrawal = withdrawalList.get(i);
                if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0)
                {
                    query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity >= 0.01 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                    query.setParameter("item", withdrawal.getItemCode());
                    query.setParameter("site", withdrawalsummary.getSiteCode());
                    List<Receiving> receivingList = query.getResultList();
                    Double quantity = withdrawal.getReleasedQuantity();
                    double available = 0;
                    for (Receiving receiving : receivingList)
                    {
                        available += receiving.getAvailable();
                    }
                    // On a shortfall the save is refused and the transaction is rolled back here,
                    // with its own message, where approval would call refuseApproval.
                    if (quantity > available)
                    {
                        JOptionPane.showMessageDialog(this, "Not enough available quantity.");
                        entityManager.getTransaction().rollback();
                        return false;
                    }
                    if (quantity != null)
                    {
                        Withdrawal temp = withdrawal;
                        for (Receiving receiving : receivingList)
                        {
                            if (quantity > 0 && receiving.getAvailable() >= 0.01)
                            {
                                temp.setReceivingID(receiving);
                                receiving.getWithdrawalList().add(temp);
                                if (receiving.getAvailable() >= quantity)
                                {
                                    quantity = 0d;
                                }
                                else
                                {
                                    quantity -= receiving.getAvailable();
                                    temp.setReleasedQuantity(receiving.getAvailable());
                                    temp = new Withdrawal();
                                    temp.setReleasedQuantity(quantity);
                                    withdrawalsummary.getWithdrawalList().add(temp);
                                    temp.setWithdrawalNo(withdrawalsummary);
                                    temp.setItemCode(withdrawal.getItemCode());
                                    temp.setPrice(withdrawal.getPrice());
                                    temp.setPercentage1(withdrawal.getPercentage1());
                                    temp.setPercentage2(withdrawal.getPercentage2());
                                    temp.setPercentage3(withdrawal.getPercentage3());
                                    temp.setPercentage4(withdrawal.getPercentage4());
                                    temp.setPercentage5(withdrawal.getPercentage5());
                                    // Inserted after the current line so the outer loop reaches it
                                    // next; by then it normally has a lot and is passed over by
                                    // the no-lot test.
                                    withdrawalList.add(i + 1, temp);
                                }
                                receiving.recomputeIssuedQuantity();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }      

    /**
     * Rebuilds the detail table for the newly selected header, then refreshes the buttons before
     * handing over to the base class.
     */
    @Override
    protected void rowSelectionChanged()
    {
        // When a sorter is present a new one is installed on the model, which drops the sort order
        // left from the previous header.
        if (withdrawalTable.getRowSorter() != null)
        {
            withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        }
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        // Cleared first, so with no selection the detail table ends up empty.
        withdrawalList.clear();
        if (withdrawalsummary != null)
        {
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // The lines are put into the order defined by Withdrawal's natural ordering, not the
            // order of the header's list.
            Collections.sort(withdrawalList);
        }
        // Lines that carry a memo number are left out of this table; i-- re-reads the same index
        // after each removal, since the next line has shifted into it.
        for (int i = 0; i < withdrawalList.size(); i++)
        {
            if (withdrawalList.get(i).getMemoNo() != null)
            {
                withdrawalList.remove(i--);
            }
        }
        updateButtonState();
        super.rowSelectionChanged();
    }  

    /**
     * Sets the action buttons and the detail column flags from the selected header's status, the
     * current form state and the user's rights. Everything starts off, then buttons are switched
     * on only in the NORMAL state with a header selected.
     */
    private void updateButtonState()
    {
        Withdrawalsummary w = fetchEntityFromList();
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // The named detail columns are passed true by default and passed false again below
        // whenever the form is in NORMAL state with a header selected.
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Price", true);
        enableColumn(withdrawalTable, "%1", true);
        enableColumn(withdrawalTable, "%2", true);
        enableColumn(withdrawalTable, "%3", true);
        enableColumn(withdrawalTable, "%4", true);
        enableColumn(withdrawalTable, "%5", true);
        enableColumn(withdrawalTable, "Direct", true);
        enableColumn(withdrawalTable, "Remarks", true);
        if (w != null && formState == FormState.NORMAL)
        {
            // Rights are looked up as the form's title followed by " - Approve", " - Print", " -
            // Edit", " - Edit Approved" or " - Delete".
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
            {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print"))
            {
                printButton.setEnabled(true);
            }
            // Status 'N' needs the Edit right; 'A' and the 'P' and 'U' statuses (which the Paid
            // and Unpaid filters drop from each other's lists) need the separate Edit Approved
            // right.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit"))
            {
                editButton.setEnabled(true);
            }
            if ((w.getStatus() == 'A' || w.getStatus() == 'P' || w.getStatus() == 'U') && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
            {
                editButton.setEnabled(true);
            }
            // Any status other than 'C' can be deleted with the right; performDelete marks a
            // deleted header with 'C', so it cannot be deleted twice.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete"))
            {
                deleteButton.setEnabled(true);
            }
            enableColumn(withdrawalTable, "#", false);
            enableColumn(withdrawalTable, "Quantity", false);
            enableColumn(withdrawalTable, "Price", false);
            enableColumn(withdrawalTable, "%1", false);
            enableColumn(withdrawalTable, "%2", false);
            enableColumn(withdrawalTable, "%3", false);
            enableColumn(withdrawalTable, "%4", false);
            enableColumn(withdrawalTable, "%5", false);
            enableColumn(withdrawalTable, "Direct", false);
            enableColumn(withdrawalTable, "Remarks", false);
        }
    }
    
    /**
     * A new header from the base class is given transaction type "DR", the same type performFilter
     * loads and customSave uses for its number series.
     */
    @Override
    protected Object performAdd(ActionEvent evt)
    {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary)super.performAdd(evt);
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "DR"));
        return withdrawalsummary;
    }

    /**
     * Runs the base edit and then prepares the header for changes. The selected detail row is
     * remembered first and selected again afterwards. An approved header is stamped with the
     * current user and date; otherwise an "IV" document releases its booklet entries, so canSave
     * can claim the number again, even if the document number is changed.
     */
    @Override
    protected void performEdit(ActionEvent evt)
    {
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Withdrawalsummary withdrawalsummary = fetchEntityFromList();
        // Opening an approved record for editing sets the approver and date to the user and time
        // of this edit.
        if (withdrawalsummary.getStatus() == 'A')
        {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        else if (withdrawalsummary.getDocumentType().equals("IV"))
        {
            Query query = entityManager.createQuery("SELECT b FROM Bookletdetail b WHERE b.documentNo = :document AND b.withdrawalNo = :receipt");
            String str = withdrawalsummary.getDocumentNo();
            StringBuffer sb = new StringBuffer();
            // Only the digits of the document number are kept before parsing: "IV-00123" becomes
            // "00123", which parses to 123.
            for (int i = 0; i < str.length(); i++)
            { 
                if (Character.isDigit(str.charAt(i)))
                {
                    sb.append(str.charAt(i));
                } 
            }
            query.setParameter("document", Integer.parseInt(sb.toString()));
            query.setParameter("receipt", withdrawalsummary);
            List<Bookletdetail> list = query.getResultList();
            // Each booklet entry linked to this header under that number is unlinked; canSave
            // accepts entries that are unlinked or linked to this header, and links the matching
            // one again when the save goes through.
            for (Bookletdetail bd : list)
            {
                bd.setWithdrawalNo(null);
            }
        }
    }
    
    /**
     * Only a newly added header gets a system number, taken from its transaction type's series
     * code and its site code, so the site must be set before the first save; edits keep the
     * existing number.
     */
    @Override
    protected void customSave()
    {
        if (formState == FormState.ADD)
        {
            Withdrawalsummary withdrawalsummary = fetchEntityFromList();
            withdrawalsummary.setWithdrawalNo(generateTransactionSeries(withdrawalsummary.getTypeCode().getSeriesCode(), withdrawalsummary.getSiteCode().getSiteCode(), null));
        }
    }  

    /**
     * Reloads withdrawalsummaryList from the filter fields. The query starts from the lines and
     * joins their header, so it can filter by item, and DISTINCT returns a header once even when
     * several of its lines match. Headers with no lines at all are never returned, because of the
     * inner join.
     */
    @Override
    protected final void performFilter(ActionEvent evt)
    {
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'DR' ");
        // Each filter that is set adds one condition and one named parameter; the parameters are
        // kept in the map and bound after the final query string exists.
        if (customerCodeFilter.getEntity() != null)
        {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (itemCodeFilter.getEntity() != null)
        {
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (siteFilter.getEntity() != null)
        {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteFilter.getEntity());
        }       
        // The search text is wrapped in % for a contains match against the system number or the
        // document number: "123" also finds "DR-01234".
        if (!documentNoFilter.getText().isEmpty())
        {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive, and either one may be left empty for an open range.
        if (fromDateFilter.getDate() != null)
        {
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());                
        }
        if (toDateFilter.getDate() != null)
        {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());                
        }
        // "All" adds no status condition; "New" maps to 'N', "Approved" to 'A' and "Cancelled" to
        // 'C'.
        if (!statusFilter.getSelectedItem().toString().equals("All"))
        {
            query.append("AND withdrawalsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New"))
            {
                param.put("status", 'N');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Approved"))
            {
                param.put("status", 'A');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Cancelled"))
            {
                param.put("status", 'C');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Paid"))
            {
                param.put("status", 'A');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Unpaid"))
            {
                param.put("status", 'A');
            }
        }
        // The results are ordered oldest delivery date first.
        query.append("ORDER BY withdrawalsummary.deliveryDate ASC");
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());
        // Binds every collected parameter by its name, which matches the placeholder appended with
        // it.
        Iterator it = param.keySet().iterator();
        while (it.hasNext())
        {
            String key = (String)it.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());
        // For "Paid", headers with status 'U' are removed after loading, and for "Unpaid", those
        // with status 'P'; i-- re-reads the shifted index after each removal.
        if (statusFilter.getSelectedItem().toString().equals("Paid"))
        {
            for (int i = 0; i < withdrawalsummaryList.size(); i++)
            {
                if (withdrawalsummaryList.get(i).getStatus() == 'U')
                {
                    withdrawalsummaryList.remove(i--);
                }
            }
        }
        if (statusFilter.getSelectedItem().toString().equals("Unpaid"))
        {
            for (int i = 0; i < withdrawalsummaryList.size(); i++)
            {
                if (withdrawalsummaryList.get(i).getStatus() == 'P')
                {
                    withdrawalsummaryList.remove(i--);
                }
            }
        }
        // The selection may have changed or vanished with the reload, so the buttons are
        // recalculated.
        updateButtonState();
    }
    
    /**
     * Recalculates the buttons and column flags after each change of form state, since
     * updateButtonState depends on it.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState)
    {
        super.setFormState(formState);
        updateButtonState();
    }
    
    /**
     * Cancels the selected header rather than removing it. After performEdit succeeds, a header
     * with a counter number is refused and rolled back; otherwise, on confirmation, every line is
     * deleted and its lot released, and the header is updated and given status 'C' in one commit.
     * Declining the confirmation rolls back.
     */
    @Override
    protected void performDelete(ActionEvent evt)
    {
        if (summaryTable.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList))
        {
            Withdrawalsummary withdrawalsummary = fetchEntityFromList();
            withdrawalList.clear();
            // Refilled straight from the header's list without the memo-number filter of
            // rowSelectionChanged, so the loop below deletes every line, memo lines included.
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            // A counter number ties the header to another record, so deletion is refused and the
            // transaction opened by performEdit is rolled back.
            if (withdrawalsummary.getCounterNo() != null)
            {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of counter #: " + withdrawalsummary.getCounterNo());
                entityManager.getTransaction().rollback();
                return;
            }
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
            {
                // the index stays at 0; each pass removes the first remaining detail
                for (int i = 0; i < withdrawalList.size(); i--, i++)
                {
                    Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                    // Lines tied to a lot are taken out of that lot's list and the lot recomputed,
                    // so the stock they held becomes available again.
                    if (withdrawal.getReceivingID() != null)
                    {
                        withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                        withdrawal.getReceivingID().recomputeIssuedQuantity();
                    }
                    withdrawalList.remove(withdrawal);
                    entityManager.remove(withdrawal);
                    withdrawalsummary.getWithdrawalList().remove(withdrawal);
                }
                // update() is called on the header once every line is gone, and status 'C' keeps
                // it as a cancelled record; the commit saves the removals and the header together.
                withdrawalsummary.update();
                withdrawalsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            }
            else
            {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }
    
    /**
     * Adds nothing to the base class's form loading.
     */
    @Override
    protected void formLoad()
    {
        super.formLoad();
    }
}
