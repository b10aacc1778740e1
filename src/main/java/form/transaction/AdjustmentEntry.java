/*
 * Runs a stock adjustment screen in which one adjustment pairs a Receivingsummary, the stock-in
 * header, with a Withdrawalsummary, the stock-out header, and both carry the same document number.
 * The filter loads adjustment headers into the summary table. Selecting a header fills the
 * stock-in and stock-out tables and stores the matching withdrawal header in entityContainer,
 * which the add, delete, save and approve handlers all read. A stock-out line either names a
 * received lot directly or has its quantity spread over the site's open lots when the adjustment
 * is approved. Approve and delete open their changes through performEdit and then commit or roll
 * back the entity manager's transaction themselves.
 */
package form.transaction;

import common.LoginInfo;

import control.ExcelAdapter;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;
import lookup.ReceivingDialog;

/**
 * Overrides the base form's add, edit, save, filter, delete and selection hooks, so that each
 * header action on the stock-in side also updates the paired withdrawal header held in
 * entityContainer.
 */
public class AdjustmentEntry extends BaseTransaction
{
    /**
     * initComponents must run before the base setters below, because they receive the components,
     * lists and binding group that it creates; calling them first would pass nulls to the base
     * class.
     */
    public AdjustmentEntry()
    {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // The site lookup is registered through the add-only call. Remarks, the adjustment date
        // and the five line buttons are registered through the always call.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addSourceButton);
        addBaseEditableAlways(addRRButton);
        addBaseEditableAlways(deleteSourceButton);
        addBaseEditableAlways(addResultButton);
        addBaseEditableAlways(deleteResultButton);
        // The two filter date choosers get the base field settings. Their values are read only by
        // performFilter when the Load button is used.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // Only the stock-in table is wrapped by the adapter; the stock-out table gets none.
        new ExcelAdapter(receivingTable);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened and every query stays null. At run time the
        // "PU" unit supplies the single entity manager that every handler in this form uses.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition WHERE 0 = 1 matches no rows, so each list starts empty and is filled
        // later, by performFilter for headers and by rowSelectionChanged for lines.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // An observable list reports its adds and removes to the table binding, which is why the
        // handlers change these lists directly instead of touching table models.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        // Holder for the withdrawal header that pairs with the selected or newly added adjustment.
        entityContainer = new panel.EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        addResultButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteResultButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        addSourceButton = new javax.swing.JButton();
        deleteSourceButton = new javax.swing.JButton();
        siteCodeField = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        remarksField = new javax.swing.JTextArea();
        addRRButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // READ_WRITE binding: the summary table shows receivingsummaryList row by row, and its
        // selected element is the source that every header field binding further down reads from.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Adjustment No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Received Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Column tuning runs only when the binding produced columns. Index 2 is Received Date and
        // index 3 is Status, following the order of the column bindings above.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(statusRenderer);
        }

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setText("Approved Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field follows ${selectedElement...} on the summary table, so changing the
        // selected row refills the field without any handler code.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        addResultButton.setMnemonic('t');
        addResultButton.setText("Add Stock In");
        addResultButton.setName("addResultButton"); // NOI18N
        addResultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addResultButtonActionPerformed(evt);
            }
        });

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        // A null or unreadable source shows as an empty string in the text fields, and as null in
        // the date and lookup fields.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Adjustment No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);

        // Stock-in lines. Expiry is the only column not marked read-only here. updateButtonState
        // switches In Qty and Price on and off by these exact column names.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brandCode.brandName}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Catalouge #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("In Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${expiryDate}"));
        columnBinding.setColumnName("Expiry");
        columnBinding.setColumnClass(java.util.Date.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Indexes 3, 4 and 5 are In Qty, Price and Expiry in binding order. Quantities edit with
        // the pattern #,##0 and prices edit with #,##0.00.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(1).setPreferredWidth(300);
            receivingTable.getColumnModel().getColumn(2).setPreferredWidth(150);
            receivingTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            receivingTable.getColumnModel().getColumn(3).setMaxWidth(100);
            receivingTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(4).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new editor.DateEditor());
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
        }

        deleteResultButton.setText("Delete Stock In");
        deleteResultButton.setName("deleteResultButton"); // NOI18N
        deleteResultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteResultButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Adjustment Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("Remarks:");
        jLabel6.setName("jLabel6"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brandCode.brandName}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Binds the whole Item rather than its description text. With the class set to Item, the
        // cell shows the Item's toString text under the default renderer.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Catalogue #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Out Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // Expiry comes from the line's lot through receivingID. That link stays null for lines
        // added by Add Stock Out Non Expiring until approval assigns a lot.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.expiryDate}"));
        columnBinding.setColumnName("Expiry");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        // Index 3 is Out Qty and index 4 is Expiry. Out Qty is also the column name that
        // updateButtonState locks and unlocks.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(1).setPreferredWidth(400);
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setMaxWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
        }

        addSourceButton.setMnemonic('c');
        addSourceButton.setText("Add Stock Out Non Expiring");
        addSourceButton.setName("addSourceButton"); // NOI18N
        addSourceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSourceButtonActionPerformed(evt);
            }
        });

        deleteSourceButton.setText("Delete Stock Out");
        deleteSourceButton.setName("deleteSourceButton"); // NOI18N
        deleteSourceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteSourceButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel14.setText("Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        remarksField.setColumns(20);
        remarksField.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        remarksField.setRows(5);
        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane4.setViewportView(remarksField);

        addRRButton.setText("Add Stock Out Expiring");
        addRRButton.setName("addRRButton"); // NOI18N
        addRRButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRRButtonActionPerformed(evt);
            }
        });

        // The header fields sit in two label and field columns. The stock-out buttons are packed
        // to the left, and the stock-in buttons are pushed to the right by a stretching gap.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel13, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane4)
                            .addComponent(receivingNoField)
                            .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(26, 26, 26)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(approvedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addSourceButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addRRButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteSourceButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addResultButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteResultButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(printButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addGap(6, 6, 6))
        );
        // Vertically, the stock-out table comes before the stock-in table, and both grow from a
        // preferred height of 158.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, Short.MAX_VALUE)
                            .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, Short.MAX_VALUE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)))
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(deleteSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(addSourceButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(addRRButton)))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(deleteResultButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addResultButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Links the heights in each group so every label row matches the height of its field.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, jLabel1, jLabel12, jLabel14, receivingNoField, siteCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel13, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel17)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
        );

        // Activates every binding added above, including the header field bindings. The table
        // bindings were already bound one by one.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Adds one stock-in line, for the item picked in the dialog, to the selected adjustment. The
     * line is priced at the item's selling price, and the quantity is left for the user to type.
     */
    private void addResultButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addResultButtonActionPerformed
    {//GEN-HEADEREND:event_addResultButtonActionPerformed
        // The header is read before the dialog opens. Nothing is attached to it if the dialog
        // closes without a key.
        Receivingsummary receivingsummary = fetchEntityFromList();
        ItemDialog itemDialog = new ItemDialog(null, "", getBaseEntityManager());
        Point p = addResultButton.getLocationOnScreen();
        // Right-aligns the dialog with the button and places it 5 pixels above. Example: a button
        // at x 600 with width 120 and a dialog 500 wide gives x 220, so both right edges meet at
        // 720.
        p.move(p.x - itemDialog.getWidth() + addResultButton.getWidth(), p.y - itemDialog.getHeight() - 5);

        itemDialog.setLocation(p);
        itemDialog.loadData();

        itemDialog.setVisible(true);

        // A null key means no item was chosen, so no line is created.
        if (itemDialog.getPrimaryKey() != null)
        {
            // Fetch the full entity
            Item item = entityManager.find(Item.class,
                                           itemDialog.getPrimaryKey());
            // refresh reloads the item from the database, so the selling price copied below is the
            // stored value.
            entityManager.refresh(item);

            // Create new join entity and set fields from original and the one
            // selected in the dialog
            Receiving receiving = new Receiving();

            receiving.setReceivingNo(receivingsummary);
            // The old count is read before the add so the property-change event can carry both the
            // old and the new value. The new value is read back from the header after the add.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems",
                                         oldNumberOfItems,
                                         receivingsummary.getNumberOfItems());

            receiving.setItemCode(item);
            receiving.setPrice(item.getSellingPrice());

            // Adding the line to the bound list makes it the last table row. That row is then
            // selected, with column 3, In Qty, focused for typing.
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(3, 3);
        }
    }//GEN-LAST:event_addResultButtonActionPerformed

    /**
     * Approves the selected adjustment. Stock-out lines without a lot are spread over the site's
     * open lots of the same item, and lines that already have a lot are checked through
     * recomputeIssuedQuantity. Only a header still at status 'N' is stamped with approver and date
     * and committed.
     */
    private void approveButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_approveButtonActionPerformed
        // performEdit must return true first. The commit or rollback further down assumes the
        // active transaction that this call leaves open.
        if (performEdit(entityManager, summaryTable, receivingsummaryList))
        {
            Receivingsummary receivingsummary =  fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            withdrawalsummary.setStatus('A'); // before recomputeIssuedQuantity, which counts approved withdrawals only

            // The loop is index-based so that split lines inserted at i + 1 are visited next, as
            // the size check grows with the list.
            for (int i = 0; i < withdrawalList.size(); i++)
            {
                Withdrawal withdrawal = withdrawalList.get(i);
                // Only lines with no lot, whose item group has getInventory() above zero, are
                // allocated. A line with no lot and an inventory value of zero or less matches
                // neither branch and is passed over.
                if (withdrawal.getReceivingID() == null &&
                    withdrawal.getItemCode().getItemGroupCode().getInventory() > 0)
                {
                    // Open lots are those with received minus issued quantity above zero, for the
                    // same item, at the withdrawal header's site, taken in receivingID order with
                    // the lowest first.
                    Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity > 0 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                    query.setParameter("item", withdrawal.getItemCode());
                    query.setParameter("site", withdrawalsummary.getSiteCode());
                    // This local list shadows the receivingList field, so the stock-in table is
                    // not touched by the allocation.
                    List<Receiving> receivingList = query.getResultList();
                    Double quantity = withdrawal.getReleasedQuantity();

                    // Sums the availability of those lots. A request above the total is refused
                    // before this line is changed.
                    double available = 0.0;
                    for (Receiving receiving : receivingList)
                        available += receiving.getAvailable();

                    // Example: with lots of 4 and 8 available, a request of 10 passes because 10
                    // is at most 12, while a request of 13 is refused.
                    if (quantity > available)
                    {
                        refuseApproval(evt);
                        return;
                    }
                    else if (quantity != null)
                    {
                        // temp starts as the original line. For 10 over lots with 4 then 8
                        // available, the first lot gets the original line cut to 4, and a new line
                        // for 6 is created and inserted after it. The second lot then covers the 6
                        // in full, so quantity drops to 0 and the later lots are skipped.
                        Withdrawal temp = withdrawal;
                        for (Receiving receiving : receivingList)
                        {
                            if (quantity > 0)
                            {
                                temp.setReceivingID(receiving);
                                receiving.getWithdrawalList().add(temp);
                                // getAvailable is read before this lot's recount, so it reflects
                                // the lot before the attached line is counted.
                                if (receiving.getAvailable() >= quantity)
                                    quantity = 0.0;
                                else
                                {
                                    quantity = quantity - receiving.getAvailable();
                                    temp.setReleasedQuantity(receiving.getAvailable());
                                    // The split copy takes the item, price and five percentages
                                    // from the original line and joins the same withdrawal header.
                                    // It gets its own lot on the next pass of the inner loop.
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
                                    // Placed right after the line being split, so the pieces stay
                                    // together in the table. When the outer loop reaches it, it
                                    // already holds a lot and takes the second branch.
                                    withdrawalList.add(i + 1, temp);
                                }
                                // Recounts each lot the line touches, after the line has been
                                // added to that lot's withdrawal list.
                                receiving.recomputeIssuedQuantity();
                            }
                        }
                    }
                }
                else if (withdrawal.getReceivingID() != null && !recomputeIssuedQuantity(withdrawal.getReceivingID(), evt)) // lots picked by Add Stock Out Expiring
                    return;
            }
            // Only status 'N' moves to 'A'. Any other status shows a message and rolls back the
            // transaction instead of committing the allocation above.
            if (receivingsummary.getStatus() == 'N')
            {
                receivingsummary.setStatus('A');
                // Both headers record the same user, merged into this entity manager, and each
                // receives its own new Date.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());

                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this,
                                              receivingsummary.getReceivingNo() + " has been approved.");
            }
            else
            {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads both line tables from the header once the commit or rollback has run.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Removes the selected stock-in line from the adjustment, unless some withdrawal already draws
     * on it.
     */
    private void deleteResultButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_deleteResultButtonActionPerformed
        if (receivingTable.getSelectedRow() == -1)
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        else
        {
            // convertRowIndexToModel maps the sorted view row back to its index in receivingList.
            Receiving receiving = receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow()));
            if (receiving.getReceivingID() != null) // merging a new line registers its unsaved header as existing
                receiving = entityManager.merge(receiving);
            // A line that withdrawals point to is kept. performDelete applies the same check to
            // every line before removing a whole adjustment.
            if (receiving.getWithdrawalList() != null && !receiving.getWithdrawalList().isEmpty())
                JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
            else
            {                
                // The line is unlinked from its item, from the table list, from the persistence
                // context and finally from the header, so none of those collections still refer to
                // it.
                receiving.getItemCode().getReceivingList().remove(receiving);
                receivingList.remove(receiving);
                entityManager.remove(receiving);

                Receivingsummary receivingSummary = fetchEntityFromList();
                // The header count is captured before the removal so the event can report both the
                // old and the new number of items.
                int oldNumberOfItems = receivingSummary.getNumberOfItems();
                receivingSummary.getReceivingList().remove(receiving);
                receivingSummary.firePropertyChange("numberOfItems",
                                                    oldNumberOfItems,
                                                    receivingSummary.getNumberOfItems());
                
                // Afterwards the new last row is selected and column 1, Description, is focused.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(1, 1);
            }
        }
    }//GEN-LAST:event_deleteResultButtonActionPerformed

    /**
     * Adds stock-out lines with no lot, for items chosen in the item dialog. Their lots are
     * assigned when the adjustment is approved.
     */
    private void addSourceButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_addSourceButtonActionPerformed
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        Receivingsummary receivingsummary = fetchEntityFromList();
        // Extra conditions handed to the dialog: item group Inventory equal to 2 and item Expiry
        // equal to 0. Add Stock Out Expiring passes the same Inventory condition with Expiry 1.
        String filter = " AND itemgroup.Inventory = 2 AND item.Expiry = 0 ";
        // A site is required because the dialog is opened with that site's code.
        if (receivingsummary.getSiteCode() == null)
            JOptionPane.showMessageDialog(this, "No Site selected.");
        else
        {
            ItemDialog itemDialog = new ItemDialog(null,
                                                   receivingsummary.getSiteCode().getSiteCode(),
                                                   filter, getBaseEntityManager());
            Point p = addSourceButton.getLocationOnScreen();
            // Left-aligns the dialog with the button and places it 5 pixels above it.
            p.move(p.x, p.y - itemDialog.getHeight() - 5);

            itemDialog.setLocation(p);
            itemDialog.loadData();
            
            itemDialog.setVisible(true);
            
            // The key list and the value list are parallel: entry i of the value list is the
            // quantity entered for item i. An empty key list adds nothing.
            for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++)
            {
                // Fetch the full entity
                Item item = entityManager.find(Item.class,
                                               itemDialog.getPrimaryKeyList().get(i));
                entityManager.refresh(item);

                // Create new join entity and set fields from original and the one
                // selected in the dialog
                Withdrawal withdrawal = new Withdrawal();

                withdrawal.setItemCode(item);
                withdrawal.setWithdrawalNo(withdrawalsummary);
                // The cast through Number turns any numeric value returned by the dialog into a
                // double.
                withdrawal.setReleasedQuantity(((Number) itemDialog.getValueList().get(i)).doubleValue());
                withdrawalsummary.getWithdrawalList().add(withdrawal);
                // Lines added here carry a price of 0.0, while lines added from lots copy the
                // lot's price.
                withdrawal.setPrice(0.0);

                withdrawalList.add(withdrawal);
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(3, 3);
            }
        }
    }//GEN-LAST:event_addSourceButtonActionPerformed

    /**
     * Removes the selected stock-out line unless payments depend on it. If the line holds a lot,
     * its quantity is returned to that lot.
     */
    private void deleteSourceButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_deleteSourceButtonActionPerformed
        if (withdrawalTable.getSelectedRow() == -1)
            JOptionPane.showMessageDialog(this, "No row selected to delete.");
        else
        {
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            if (withdrawal.getWithdrawalID() != null) // merging a new line registers its unsaved header as existing
                withdrawal = entityManager.merge(withdrawal);
            // Any getPaidAmount above zero blocks the delete and leaves the line in place.
            if (withdrawal.getPaidAmount() > 0)
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            else
            {
                if (withdrawal.getReceivingID() != null) // gives the stock back
                {
                    // The line leaves the lot's withdrawal list before the recount, so the lot's
                    // issued quantity no longer includes it.
                    withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                    withdrawal.getReceivingID().recomputeIssuedQuantity();
                }
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);
                
                Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                // The count is read before the header list shrinks so the event carries both the
                // old and the new value.
                int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems",
                                                     oldNumberOfItems,
                                                     withdrawalsummary.getNumberOfItems());
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }//GEN-LAST:event_deleteSourceButtonActionPerformed

    private void printButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_printButtonActionPerformed
    {//GEN-HEADEREND:event_printButtonActionPerformed
    }//GEN-LAST:event_printButtonActionPerformed


    /**
     * Adds stock-out lines tied to lots picked in the lot dialog for expiring items. Each line
     * copies its lot's item and price and takes the quantity entered in the dialog.
     */
    private void addRRButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_addRRButtonActionPerformed
    {//GEN-HEADEREND:event_addRRButtonActionPerformed
        // Excludes lots already used by a line on screen. Example: with lines on lots 12 and 15,
        // the filter becomes "AND ReceivingID <> 12 AND ReceivingID <> 15 AND itemgroup.Inventory
        // = 2 AND item.Expiry = 1 ".
        StringBuilder filter = new StringBuilder();
        for (Withdrawal withdrawal : withdrawalList)
            if (withdrawal.getReceivingID() != null)
                filter.append("AND ReceivingID <> ").append(withdrawal.getReceivingID().getReceivingID().
                                                            toString()).append(" ");
        filter.append("AND itemgroup.Inventory = 2 AND item.Expiry = 1 ");
        Receivingsummary receivingsummary = fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        // A site is required because the lot dialog is opened with that site's code.
        if (receivingsummary.getSiteCode() == null)
            JOptionPane.showMessageDialog(this, "No Site selected.");
        else
        {
            ReceivingDialog receivingDialog = new ReceivingDialog(null,
                                                                  receivingsummary.getSiteCode().
                                                                  getSiteCode(),
                                                                  null,
                                                                  filter.toString(),
                                                                  getBaseEntityManager());
            Point p = addRRButton.getLocationOnScreen();
            // Right-aligns the dialog with the button and places it 5 pixels above it, as Add
            // Stock In does.
            p.move(p.x - receivingDialog.getWidth() + addRRButton.getWidth(), p.y - receivingDialog.getHeight() - 5);

            receivingDialog.setLocation(p);
            receivingDialog.loadData();
            
            receivingDialog.setVisible(true);
            
            // Keys and entered quantities come back as parallel lists. Each key is looked up as a
            // Receiving lot.
            for (int i = 0; i < receivingDialog.getPrimaryKeyList().size(); i++)
            {
                try
                {
                    Receiving receiving = entityManager.find(Receiving.class,
                                                             receivingDialog.getPrimaryKeyList().get(i));
                    // refresh re-reads the lot from the database before the line is built on it.
                    entityManager.refresh(receiving);
                    
                    Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    // Unlike the non-expiring path, this path fires the numberOfItems change for
                    // each line it adds.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems",
                                                         oldNumberOfItems,
                                                         withdrawalsummary.getNumberOfItems());
                    
                    withdrawal.setReceivingID(receiving);
                    withdrawal.setItemCode(receiving.getItemCode());
                    withdrawal.setPrice(receiving.getPrice());
                    withdrawal.setReleasedQuantity(((Number) receivingDialog.getValueList().get(i)).doubleValue());
                    // seq is one past the row count before the add. Example: with 3 lines already
                    // listed, the new line gets seq 4.
                    withdrawal.setSeq(withdrawalList.size() + 1);
                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                }
                catch (Exception e)
                {
                    // Any failure while loading or linking a lot is reported as a conflict with
                    // another user. The transaction is rolled back and a new one begun so editing
                    // can go on, and the loop continues with the next key.
                    JOptionPane.showMessageDialog(this,
                                                  "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    // A rollback detaches the managed instances, so the header and every line in
                    // both lists are replaced by copies merged into the new transaction.
                    // fetchEntityFromList supplies both the entry whose index is replaced and the
                    // instance that is merged.
                    receivingsummaryList.set(receivingsummaryList.indexOf(
                            fetchEntityFromList()),
                                             entityManager.merge(fetchEntityFromList()));
                    for (int j = 0; j < receivingList.size(); j++)
                        receivingList.set(j,
                                          entityManager.merge(receivingList.get(j)));
                    for (int j = 0; j < withdrawalList.size(); j++)
                        withdrawalList.set(j,
                                           entityManager.merge(withdrawalList.get(j)));
                }
            }
        }
    }//GEN-LAST:event_addRRButtonActionPerformed



    /**
     * No precondition is imposed here. performDelete makes its own issuance check inside the
     * transaction.
     */
    @Override
    protected boolean canDelete()
    {
      return true;
    }
    
    /**
     * Copies the site, the document number taken from the receipt number, the remarks and the
     * delivery date onto the paired withdrawal header, then validates that header.
     */
    @Override
    protected boolean canSave()
    {
        Receivingsummary receivingsummary = fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        
        withdrawalsummary.setSiteCode(receivingsummary.getSiteCode());
        withdrawalsummary.setDocumentNo(receivingsummary.getReceiptNo());
        withdrawalsummary.setRemarks(receivingsummary.getRemarks());
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
        String withdrawalError = withdrawalsummary.getSaveError();
        // The save passes when the withdrawal header has no error or only lacks detail lines, so
        // an adjustment with stock-in lines alone can still be saved. Any other error is shown and
        // blocks the save.
        if (!withdrawalError.equals(withdrawalsummary.msgNoError()) &&
            !withdrawalError.equals("Record must have at least one detail."))
        {
            JOptionPane.showMessageDialog(this, withdrawalError);
            return false;
        }
        else
            return true;
    }
    
    @Override
    protected void rowSelectionChanged()
    {
        // Clear all table bindings
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        // Each table gets a fresh sorter and then an empty list, so the previous record's sort
        // order and lines are gone even when no row ends up selected.
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();
        withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1)
        {
            // The stock-in table shows the header's own receiving list, and its first row is
            // selected and scrolled into view when there is one.
            Receivingsummary receivingsummary = fetchEntityFromList();
            receivingList.addAll(receivingsummary.getReceivingList());
            if (!receivingList.isEmpty())
            {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.
                        getCellRect(0, 0, true));
            }
            // A header without a number has not been saved yet, so there is no withdrawal header
            // to look up, and the one that performAdd set stays in entityContainer.
            if (receivingsummary.getReceivingNo() != null)
            {
                // The withdrawal header is found by the adjustment number, which customSave gives
                // to both headers. merge returns the instance managed by this entity manager.
                Withdrawalsummary withdrawalsummary = entityManager.merge(entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo()));
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                // Stored so that the line handlers, canSave, approve and delete all work on this
                // same instance.
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                if (withdrawalTable.getRowCount() > 0)
                    withdrawalTable.setRowSelectionInterval(0, 0);
            }
            updateButtonState();
        }
        // The base handling runs last, after both line tables and the buttons have been set.
        super.rowSelectionChanged();
    }


    /**
     * Starts with the three header buttons off and the quantity and price columns editable. In
     * NORMAL state with a row selected it reverses that: the columns turn read-only and each
     * button opens according to the status and the user's rights.
     */
    private void updateButtonState()
    {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        // These names must match the column names given to the bindings in initComponents.
        enableColumn(receivingTable, "In Qty", true);
        enableColumn(receivingTable, "Price", true);
        enableColumn(withdrawalTable, "Out Qty", true);
        if (summaryTable.getSelectedRow() != -1)
        {
            Receivingsummary r = fetchEntityFromList();
            if (formState == BaseForm.FormState.NORMAL)
            {
                enableColumn(receivingTable, "In Qty", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(withdrawalTable, "Out Qty", false);
                // Example: at status 'N', Approve needs baseTitle + " - Approve" and Edit needs "
                // - Edit". At 'A', only " - Edit Approved" opens Edit. Delete opens for any status
                // except 'C'. In any other form state the three buttons stay off.
                if (r.getStatus() == 'N' &&
                    LoginInfo.hasRights(baseTitle + " - Approve"))
                    approveButton.setEnabled(true);
                if (r.getStatus() == 'A' &&
                    LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                    editButton.setEnabled(true);
                if (r.getStatus() == 'N' &&
                    LoginInfo.hasRights(baseTitle + " - Edit"))
                    editButton.setEnabled(true);
                if (r.getStatus() != 'C' &&
                    LoginInfo.hasRights(baseTitle + " - Delete"))
                    deleteButton.setEnabled(true);
            }
        }
    }


    /**
     * Creates the new adjustment through the base class and pairs it with a fresh withdrawal
     * header. Both get the Transactiontype with key "ADJ", the same type that performFilter
     * selects.
     */
    @Override
    protected Object performAdd(ActionEvent evt)
    {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        receivingsummary.setTypeCode(entityManager.find(Transactiontype.class,
                                                        "ADJ"));
        withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class,
                                                        "ADJ"));
        // The delivery date is set to now and the line list starts empty, so the stock-out
        // handlers can append to it before anything is saved.
        withdrawalsummary.setDeliveryDate(new Date());
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        return receivingsummary;
    }


   /**
    * Reads the selected rows of both line tables first and selects them again after the base edit
    * has run.
    */
   @Override
    protected void performEdit(ActionEvent evt)
    {
        int receivingRow = receivingTable.getSelectedRow();
        int withdrawalRow = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        if (receivingRow != -1)
            selectRow(receivingTable, receivingRow);
        if (withdrawalRow != -1)
            selectRow(withdrawalTable, withdrawalRow);
        Receivingsummary receivingsummary = fetchEntityFromList();
        // Editing an approved record restamps the approval date with now and the approver with the
        // current user.
        if (receivingsummary.getStatus() == 'A')
        {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }


    /**
     * Extra steps run only when saving a new record: supplier and customer are linked, the
     * adjustment is numbered, and the paired withdrawal header is persisted.
     */
    @Override
    protected void customSave()
    {
        if (formState == BaseForm.FormState.ADD)
        {
            Receivingsummary receivingsummary = fetchEntityFromList();
            Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            
            // The site's code serves as the key of both Supplier and Customer. When no such row
            // exists, find returns null and that null is stored.
            Supplier supplier = entityManager.find(Supplier.class, receivingsummary.getSiteCode().getSiteCode());
            Customer customer = entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode());
            receivingsummary.setSupplierCode(supplier);
            withdrawalsummary.setCustomerCode(customer);
            
            // The number is built from the type's series code and the site code. The withdrawal
            // header takes the same number, and rowSelectionChanged later looks it up by that key.
            receivingsummary.setReceivingNo(generateTransactionSeries(receivingsummary.getTypeCode().getSeriesCode(), receivingsummary.getSiteCode().getSiteCode(), null));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
            // Only the withdrawal header is persisted here.
            entityManager.persist(withdrawalsummary);
        }
    }


    /**
     * Button and column state is recomputed after every state change, once the base class has
     * applied its own.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState)
    {
        super.setFormState(formState);
        updateButtonState();
    }
    
    
    /**
     * Reloads the summary list with adjustment headers that match the search text and the date
     * range. A filter left empty adds no condition.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void performFilter(ActionEvent evt)
    {
        receivingsummaryList.clear();
        Map param = new HashMap();
        StringBuilder query = new StringBuilder();

        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        // Only headers whose type code is 'ADJ' are listed, whatever their status, so records
        // marked 'C' by performDelete still appear.
        query.append("  WHERE receivingsummary.typeCode.typeCode = 'ADJ' ");
        if (!searchFilter.getText().isEmpty())
        {
            // Example: the text "12" is bound as "%12%" and matched against either the receipt
            // number or the adjustment number.
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        // Both date bounds are inclusive. With only a from date, every later record is listed.
        if (fromDateFilter.getDate() != null)
        {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null)
        {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY receivingsummary.actualReceivedDate ASC");
        // The new query replaces receivingsummaryQuery, and each map entry is bound as a named
        // parameter.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list refreshes the summary table.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    @Override
    protected void performDelete(ActionEvent evt)
    {
        // Without a selected header the method stops at once and skips updateButtonState.
        if (summaryTable.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        else
        {
            // Opens the edit through performEdit. Every exit below ends that transaction with
            // either a commit or a rollback.
            if (performEdit(entityManager, summaryTable, receivingsummaryList))
            {
                Receivingsummary receivingsummary = fetchEntityFromList();
                // Merged so that the removals below act on the managed withdrawal header.
                Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());
                
                // Refuses and rolls back if any stock-in line has withdrawals drawing on it.
                // Nothing has been removed at that point.
                for (int i = 0; i < receivingList.size(); i++)
                {
                    if (receivingList.get(i).getWithdrawalList() != null && !receivingList.get(i).getWithdrawalList().isEmpty())
                    {
                        JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                        entityManager.getTransaction().rollback();
                        return;
                    }
                }
                    
                if (JOptionPane.showConfirmDialog(this,
                                                  "Are you sure you want to delete this record?",
                                                  "Delete Confirmation",
                                                  JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
                {
                    // The decrement and increment leave i at 0, so each pass takes and removes the
                    // first line until the list is empty.
                    for (int i = 0; i < receivingList.size(); i--, i++)
                    {
                        Receiving receiving = receivingList.get(i);
                        receivingList.remove(receiving);
                        // The merged copy is the one removed from the persistence context, while
                        // the on-screen instance is the one dropped from the header's list.
                        entityManager.remove(entityManager.merge(receiving));
                        receivingsummary.getReceivingList().remove(receiving);
                    }
                    for (int i = 0; i < withdrawalList.size(); i--, i++)
                    {
                        Withdrawal withdrawal = withdrawalList.get(i);
                        withdrawalList.remove(withdrawal);
                        entityManager.remove(entityManager.merge(withdrawal));
                        withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        if (withdrawal.getReceivingID() != null) // gives the stock back
                        {
                            // Unlinked from its lot before the recount, so the lot's issued
                            // quantity gives back this line's quantity.
                            withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                            withdrawal.getReceivingID().recomputeIssuedQuantity();
                        }
                    }
                    // The headers themselves are not removed. Both are updated, marked 'C' and
                    // committed, and updateButtonState keeps Delete off for 'C'.
                    withdrawalsummary.update();
                    withdrawalsummary.setStatus('C');
                    receivingsummary.update();
                    receivingsummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                }
                else
                    entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path that gets past the selection check, including the refusals and the
        // rollback.
        updateButtonState();
    }


    @Override
    protected void performSave(ActionEvent evt)
    {
        super.performSave(evt);
    }       
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    /**
     * Button for Add Stock Out Expiring, which picks lots instead of items.
     */
    private javax.swing.JButton addRRButton;
    private javax.swing.JButton addResultButton;
    private javax.swing.JButton addSourceButton;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteResultButton;
    private javax.swing.JButton deleteSourceButton;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JButton editButton;
    /**
     * Holds the withdrawal header for the current adjustment. It is set by performAdd and
     * rowSelectionChanged and read by the other handlers.
     */
    private panel.EntityContainer entityContainer;
    /**
     * Created once in initComponents and handed to the base class in the constructor.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private javax.swing.JTextArea remarksField;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * Stock-in lines of the selected header, bound to receivingTable and refilled by
     * rowSelectionChanged.
     */
    private java.util.List<entity.Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    /**
     * Used only to seed receivingList with no rows at start-up.
     */
    private javax.persistence.Query receivingQuery;
    private javax.swing.JTable receivingTable;
    /**
     * Adjustment headers bound to summaryTable and filled by performFilter.
     */
    private java.util.List<entity.Receivingsummary> receivingsummaryList;
    /**
     * Replaced by a newly built query each time performFilter runs.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private lookup.BaseLookup siteCodeField;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    /**
     * Stock-out lines bound to withdrawalTable. Approval can insert split lines into this list.
     */
    private java.util.List<entity.Withdrawal> withdrawalList;
    /**
     * Used only to seed withdrawalList with no rows at start-up.
     */
    private javax.persistence.Query withdrawalQuery;
    private javax.swing.JTable withdrawalTable;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
