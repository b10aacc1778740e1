/*
 * Runs a Swing form for stock transfers between two sites, where each transfer is a
 * Receivingsummary for the destination paired with a Withdrawalsummary for the source that shares
 * its number. The user loads transfers with the search and date filters and selects one in the
 * summary table; rowSelectionChanged then fills the detail table with the withdrawal lines found
 * under that number. Lines are added either by item or by picking specific receiving lots.
 * Approval assigns unassigned stock lines to source lots with the lowest receivingID first,
 * splitting a line across lots when one lot is not enough, and then creates one destination
 * Receiving per line. The overridden hooks plug into the base form's add, edit, save, filter and
 * delete handling, and all of them share one EntityManager whose transaction the handlers commit
 * or roll back.
 */
package form.transaction;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Query;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;
import lookup.ReceivingDialog;

import net.sf.jasperreports.engine.JRException;

import panel.EntityContainer;

public class TransferEntry extends BaseTransaction {

    /**
     * Hands the form's widgets, entity list, entity class, EntityManager and binding group to the
     * base class so its shared add, edit, save, delete and print handling can drive them.
     * fromSiteField is registered through addBaseEditableOnAdd. The destination site, remarks,
     * received date and the three detail buttons are registered through addBaseEditableAlways.
     */
    public TransferEntry() {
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
        addBaseEditableOnAdd(fromSiteField);
        addBaseEditableAlways(toSiteField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addRRButton);
        addBaseEditableAlways(deleteDetailButton);
        
        // setFieldProperties is applied to the two filter choosers whose dates performFilter
        // reads.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // The reassign button is hidden at start, and nothing in this form makes it visible again,
        // so its handler is not reachable from the screen as built here.
        reapproveButton.setVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The binding group collects every binding created below and is bound once near the end of
        // this method, after all sources and targets exist.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no persistence unit is opened, so the EntityManager and the queries stay
        // null and the lists become empty lists. At run time one EntityManager is created for the
        // form, and every query, merge and transaction in this class goes through that instance.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so each list starts empty. performFilter and
        // rowSelectionChanged fill the lists later.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // The lists are wrapped as observable lists so the table bindings see every add, remove
        // and set that the handlers perform on them.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        // EntityContainer holds the Withdrawalsummary paired with the selected or new transfer.
        // The fromSiteField binding reads its siteCode through it.
        entityContainer = new EntityContainer();
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        preparedByField = new lookup.BaseLookup();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        approveButton = new javax.swing.JButton();
        approvedByField = new lookup.BaseLookup();
        jLabel11 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        addDetailButton = new javax.swing.JButton();
        deleteDetailButton = new javax.swing.JButton();
        fromSiteField = new lookup.BaseLookup();
        toSiteField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        remarksField = new javax.swing.JTextArea();
        jLabel4 = new javax.swing.JLabel();
        addRRButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel16 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        reapproveButton = new javax.swing.JButton();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Every summary column is bound read-only to a Receivingsummary property: number,
        // destination site, received date and status. Header edits therefore go through the fields
        // on the right, not through the table.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Transfer No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Transfer To");
        columnBinding.setColumnClass(entity.Site.class);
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
        // The guard skips column tuning when the binding produced no columns. Column 2 gets
        // dateRenderer and column 3 gets statusRenderer; neither renderer is declared in this
        // class, so both come from the base.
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

        // Each header field below is bound READ_WRITE to a property of the summary table's
        // selected element. Selecting a row fills the fields, and edits in enabled fields write
        // back into that Receivingsummary. Null or unreadable sources show as null, or as empty
        // text for text fields.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // dateFormat is not declared in this class, so it comes from the base. It is shared by
        // every date chooser on the form, including the filters.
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

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        approveButton.setMnemonic('p');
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

        jLabel11.setText("Transfer Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Document Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // The received date chooser edits actualReceivedDate. This is the same property the
        // summary table shows and that performFilter's date range compares against.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Approved By:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // The detail table shows the source-side withdrawal lines, not the destination receivings.
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Brand, description and catalogue number are read through the line's item. The expiry is
        // read through the line's assigned lot, so a line without a receiving resolves to the null
        // source value and shows no expiry.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.brandCode.brandName}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemSpecs}"));
        columnBinding.setColumnName("Catalogue #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Transfer Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingID.expiryDate}"));
        columnBinding.setColumnName("Expiry");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(withdrawalTable);
        // Column 3 is the transfer quantity. It gets a DoubleEditor with a grouped two-decimal
        // pattern and the amount renderer, and updateButtonState switches its editability by the
        // header name "Transfer Qty".
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(3).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setMaxWidth(100);
            withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(100);
            withdrawalTable.getColumnModel().getColumn(4).setMaxWidth(100);
            withdrawalTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
        }

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Non Expiring");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        fromSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        fromSiteField.setName("fromSiteField"); // NOI18N

        // The source site binds to the paired Withdrawalsummary in the container rather than to
        // the selected row. It therefore follows whatever performAdd or rowSelectionChanged last
        // put there.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${withdrawalsummary.siteCode}"), fromSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "fromSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        toSiteField.setLookupType(lookup.BaseLookup.LookupType.Site);
        toSiteField.setName("toSiteField"); // NOI18N

        // The destination site is the Receivingsummary's own siteCode. performSave looks up the
        // Customer for the withdrawal side by this code.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), toSiteField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "toSiteFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("From:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        remarksField.setColumns(20);
        remarksField.setRows(5);
        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // Null remarks display as empty text, so selecting a row with no remarks clears the area
        // instead of leaving the previous record's text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(remarksField);

        jLabel4.setText("Remarks:");
        jLabel4.setName("jLabel4"); // NOI18N

        addRRButton.setText("Add Expiring");
        addRRButton.setName("addRRButton"); // NOI18N
        addRRButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addRRButtonActionPerformed(evt);
            }
        });

        // The right-hand panel stacks the header fields in two label and field columns, then the
        // action buttons, a separator, the detail table and the detail buttons.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            		.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            			.addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel1Layout.createSequentialGroup()
            				.addGap(0, 0, Short.MAX_VALUE)
            				.addComponent(addDetailButton)
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addComponent(addRRButton)
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addComponent(deleteDetailButton))
            			.addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel1Layout.createSequentialGroup()
            				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
            				.addComponent(cancelButton)
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addComponent(printButton))
            			.addGroup(jPanel1Layout.createSequentialGroup()
            				.addGap(12, 12, 12)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel2)
            					.addComponent(jLabel4))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(jScrollPane2)
            					.addComponent(fromSiteField, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
            					.addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            					.addComponent(receivingNoField))
            				.addGap(30, 30, 30)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(jLabel11, javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            					.addComponent(documentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
            					.addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            					.addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            					.addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
            		.addGap(6, 6, 6))
        );
        // Vertically, each header row is 28 pixels high, the action buttons share a baseline, and
        // the detail table takes the remaining height.
        jPanel1Layout.setVerticalGroup(
        	jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(jPanel1Layout.createSequentialGroup()
            		.addContainerGap()
            		.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            				.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            				.addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            				.addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            			.addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            			.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            				.addComponent(toSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            				.addComponent(fromSiteField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            				.addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            			.addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel1Layout.createSequentialGroup()
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(receivedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(approvedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(approvedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
            			.addGroup(jPanel1Layout.createSequentialGroup()
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel13, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(jLabel4)
            					.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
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
            		.addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
            			.addComponent(deleteDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            			.addComponent(addDetailButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            			.addComponent(addRRButton))
            		.addContainerGap())
        );

        // Each linkSize call gives the listed components the same height, so labels stay aligned
        // with their fields.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel11, jLabel13, jLabel5, preparedByField, receivedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, jLabel7});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromSiteField, jLabel2});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel3, toSiteField});

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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

        reapproveButton.setMnemonic('L');
        reapproveButton.setText("Reassign Receiving");
        reapproveButton.setName("reapproveButton"); // NOI18N
        reapproveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reapproveButtonActionPerformed(evt);
            }
        });

        // The filter panel holds the search text and the date range read by performFilter. It also
        // holds the Load button, which is registered with the base through setBaseFilterButton.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(jPanel2Layout.createSequentialGroup()
            		.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel2Layout.createSequentialGroup()
            				.addGap(10, 10, 10)
            				.addComponent(jLabel17)
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addComponent(searchFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
            				.addGap(10, 10, 10)
            				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING)
            					.addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)))
            			.addGroup(jPanel2Layout.createSequentialGroup()
            				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            				.addComponent(reapproveButton, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE)))
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            			.addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
            			.addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            			.addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            		.addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
        	jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(jPanel2Layout.createSequentialGroup()
            		.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            			.addComponent(jLabel15))
            		.addGap(8, 8, 8)
            		.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            				.addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            				.addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
            			.addGroup(jPanel2Layout.createSequentialGroup()
            				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            					.addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            					.addComponent(jLabel16))
            				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            					.addComponent(filterButton)
            					.addComponent(reapproveButton))))
            		.addContainerGap())
        );

        // The date choosers and their labels are linked to one height.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        // The content pane places the filter panel above the summary table on the left and the
        // 715-pixel detail panel on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(layout.createSequentialGroup()
            		.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            			.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            			.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE))
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 715, javax.swing.GroupLayout.PREFERRED_SIZE)
            		.addContainerGap())
        );
        layout.setVerticalGroup(
        	layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            	.addGroup(layout.createSequentialGroup()
            		.addContainerGap()
            		.addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            		.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
            		.addContainerGap())
            	.addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
        );

        // Binding happens only after every component and binding exists. pack then sizes the
        // window from the layouts.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Approves a pending transfer in one transaction. It stamps both headers, gives source lots to
     * stock lines that lack one, then creates a destination Receiving for each line and commits.
     * performEdit must return true first, and the commit and rollback below end the transaction in
     * effect after it returns. The early returns through refuseApproval or a false
     * recomputeIssuedQuantity skip the commit in this method.
     */
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_approveButtonActionPerformed
        if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
            // fetchEntityFromList gives the Receivingsummary of the selected row. The container
            // gives its paired Withdrawalsummary, which rowSelectionChanged loaded.
            final Receivingsummary receivingsummary = fetchEntityFromList();
            final Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
            // Only status N is approved. Both headers move to A with the merged current user and
            // the current time, so the two sides get the same approver.
            if (receivingsummary.getStatus() == 'N') {
                receivingsummary.setStatus('A');
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                withdrawalsummary.setStatus('A');
                withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                withdrawalsummary.setApprovedDate(new Date());
                /* Assign receivings to withdrawals, splitting a withdrawal when one receiving cannot cover it */
                for (int i = 0; i < withdrawalList.size(); i++) {
                    final Withdrawal withdrawal = withdrawalList.get(i);
                    // Lines that already point to a lot, such as those added through Add Expiring,
                    // are skipped. So are items whose group inventory value is not above zero.
                    if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                        // Candidate lots are receivings of the same item at the source site with
                        // at least 0.01 left, ordered by receivingID so the lowest IDs are drawn
                        // first.
                        Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity >= 0.01 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                        query.setParameter("item", withdrawal.getItemCode());
                        query.setParameter("site", withdrawalsummary.getSiteCode());
                        final List<Receiving> receivingList = query.getResultList();
                        // The available total over all candidate lots is summed before any change
                        // to the line, so a shortfall is caught first. A null released quantity
                        // skips both the check and the assignment.
                        Double quantity = withdrawal.getReleasedQuantity();
                        double available = 0;
                        for (final Receiving r : receivingList) {
                            available += r.getAvailable();
                        }
                        // Example: a line for 10 against lots reporting 4 and 3 has 7 available,
                        // so approval is refused and this handler returns. Lines visited earlier
                        // in the loop may already hold assignments at that point.
                        if (quantity != null && quantity > available) {
                            refuseApproval(evt);
                            return;
                        }
                        if (quantity != null) {
                            // temp starts as the original line and moves to each new split line.
                            // Trace for 10 against lots reporting 4, 3 and 8: the line takes lot
                            // one at 4 and a split for 6 follows. That split takes lot two at 3
                            // and another split for 3 follows. The last split takes lot three,
                            // which covers it, so quantity drops to 0 and later lots are skipped.
                            Withdrawal temp = withdrawal;
                            for (final Receiving r : receivingList) {
                                // A lot is used only while quantity remains and the lot still
                                // reports at least 0.01, the same threshold as the query.
                                if (quantity > 0 && r.getAvailable() >= 0.01) {
                                    temp.setReceivingID(r);
                                    r.getWithdrawalList().add(temp);
                                    if (r.getAvailable() >= quantity) {
                                        quantity = 0.0;
                                    } else {
                                        quantity = quantity - r.getAvailable();
                                        temp.setReleasedQuantity(r.getAvailable());
                                        // The remainder becomes a new line in the same withdrawal
                                        // summary. It copies the item, price and the five
                                        // percentage fields, and it has no receiving until the
                                        // next lot in this loop gives it one.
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
                                        // Inserting at i+1 puts the split right after the current
                                        // line. The outer loop reads size() on each pass, so it
                                        // still visits the split, but by then the split already
                                        // has a receiving and is not assigned again.
                                        withdrawalList.add(i+1, temp);
                                    }
                                    // The lot's issued quantity is recomputed as soon as a line
                                    // has been attached to it.
                                    r.recomputeIssuedQuantity();
                                }
                            }
                        }
                    }
                }
                /* Create Receiving from Withdrawal */
                List<Receiving> list = new ArrayList<Receiving>();
                for (final Withdrawal withdrawal : withdrawalList) {
                    if (!withdrawal.getReceivingID().getWithdrawalList().contains(withdrawal)) { // lots picked by Add Expiring
                        withdrawal.getReceivingID().getWithdrawalList().add(withdrawal);
                    }
                    // The two-argument recomputeIssuedQuantity takes the event. When it reports
                    // false the handler returns at once, before the commit.
                    if (!recomputeIssuedQuantity(withdrawal.getReceivingID(), evt)) {
                        return;
                    }
                    // The new Receiving belongs to this transfer's header and carries the line's
                    // released quantity with the source lot's price, batch number and expiry date.
                    // Example: 3 units drawn from a lot produce a destination lot of 3 with that
                    // lot's batch and expiry.
                    final Receiving receiving = new Receiving();
                    receiving.setReceivingNo(receivingsummary);
                    receiving.setItemCode(withdrawal.getItemCode());
                    receiving.setReceivedQuantity(withdrawal.getReleasedQuantity());
                    receiving.setPrice(withdrawal.getReceivingID().getPrice());
                    receiving.setBatchNo(withdrawal.getReceivingID().getBatchNo());
                    receiving.setExpiryDate(withdrawal.getReceivingID().getExpiryDate());
                    // receivingList here is the form field, because the local list from the first
                    // pass is out of scope. The new lot also goes into the header's own list.
                    receivingList.add(receiving);
                    receivingsummary.getReceivingList().add(receiving);
                }
                // One commit after both passes ends the transaction, so the stamps, split lines,
                // recomputed lots and new lots are not committed separately.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else {
                // A record that is not N is left untouched, and the open transaction is rolled
                // back.
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Both branches reload the detail lists from the entities, so the tables show the
            // result.
            rowSelectionChanged();
        }
    }//GEN-LAST:event_approveButtonActionPerformed

    /**
     * Adds one line for each item chosen in ItemDialog at the source site. The dialog filter uses
     * Inventory = 2 and Expiry = 0, the counterpart of the Expiry = 1 filter in Add Expiring.
     * These lines get no receiving here; approval or canSave assigns lots later. A source site is
     * required because the dialog is scoped by its code.
     */
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addDetailButtonActionPerformed
        final Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }
        String filter = " AND itemgroup.Inventory = 2 AND item.Expiry = 0 ";
        // The dialog gets a null owner and the base's EntityManager. Its selection is read back
        // after setVisible returns.
        final ItemDialog itemDialog = new ItemDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), filter, getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // The dialog's right edge is aligned with the button's right edge, and its bottom sits 5
        // pixels above the button. Example: a button at x 600, y 700 and width 120 with a 500 by
        // 300 dialog gives a location of 220, 395.
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // Each selected key is looked up in the shared EntityManager and becomes a line priced
        // 0.0; no quantity is set here. numberOfItems is fired by hand with the old and new counts
        // so listeners bound to the header see the count change.
        for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            final Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
            final Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(withdrawalsummary);
            final int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
            withdrawal.setItemCode(item);
            withdrawal.setPrice(0.0);
            withdrawalList.add(withdrawal);
            // The newest row is selected and focus moves to column 1, so the user lands on the
            // added line.
            selectRow(withdrawalTable, withdrawalList.size() - 1);
            withdrawalTable.requestFocusInWindow();
            withdrawalTable.setColumnSelectionInterval(1, 1);
        }
    }//GEN-LAST:event_addDetailButtonActionPerformed

    /**
     * Removes the selected line unless it is the only one, has a paid amount above zero, or has
     * return details. Before removal the line is detached from its source lot and the lot is
     * recomputed, and the header's item count is refreshed through a manual property change. This
     * handler makes no commit or transaction call.
     */
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteDetailButtonActionPerformed
        if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The view row is mapped to a model index because the detail table sorts its rows.
            Withdrawal withdrawal = withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow()));
            if (withdrawal.getWithdrawalID() != null) { // merging a new line registers its unsaved header as existing
                withdrawal = entityManager.merge(withdrawal);
            }
            if (withdrawal.getPaidAmount() > 0) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
            } else if (withdrawal.getWithdrawalreturndetailList() != null && !withdrawal.getWithdrawalreturndetailList().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
            } else {
                if (withdrawal.getReceivingID() != null) {
                    withdrawal.getReceivingID().getWithdrawalList().remove(withdrawal);
                    withdrawal.getReceivingID().recomputeIssuedQuantity();
                }
                // The same instance is removed from the bound list, the EntityManager and the
                // header's list, so all three agree.
                withdrawalList.remove(withdrawal);
                entityManager.remove(withdrawal);
                final Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
                final int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                withdrawalsummary.getWithdrawalList().remove(withdrawal);
                withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                // After removal the selection falls back to the last remaining row.
                selectRow(withdrawalTable, withdrawalList.size() - 1);
                withdrawalTable.requestFocusInWindow();
                withdrawalTable.setColumnSelectionInterval(1, 1);
            }
        }
    }//GEN-LAST:event_deleteDetailButtonActionPerformed

    /**
     * Shows the transfer report for the selected number through ReportLoader, using the form's
     * EntityManager. A JasperReports error is shown as a message instead of propagating.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        Receivingsummary receivingsummary = fetchEntityFromList();
        try {
            ReportLoader.showTransfers(receivingsummary.getReceivingNo(), entityManager);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    /**
     * Adds lines by picking specific receiving lots. Each line is tied to its lot from the start
     * and gets a quantity of 1.0, which the user edits in the Transfer Qty column. Every lot
     * already used by a line of this transfer is excluded through the filter string passed to the
     * dialog.
     */
    private void addRRButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addRRButtonActionPerformed
        final StringBuilder filter = new StringBuilder();
        for (final Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getReceivingID() != null) {
                // Example: lines using lots 15 and 22 produce "AND ReceivingID <> 15 AND
                // ReceivingID <> 22 ", and the item clause follows.
                filter.append("AND ReceivingID <> ").append(withdrawal.getReceivingID().getReceivingID().toString()).append(" ");
            }
        }
        filter.append("AND itemgroup.Inventory = 2 AND item.Expiry = 1 ");
        final Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        // The filter is built even when no source site is chosen, but the dialog opens only when a
        // source site is set.
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            final ReceivingDialog receivingDialog = new ReceivingDialog(null, withdrawalsummary.getSiteCode().getSiteCode(), null, filter.toString(), getBaseEntityManager());
            Point p = addRRButton.getLocationOnScreen();
            p.move(p.x - receivingDialog.getWidth() + addRRButton.getWidth(), p.y - receivingDialog.getHeight() - 5);
            receivingDialog.setLocation(p);
            receivingDialog.loadData();
            receivingDialog.setVisible(true);
            for (int k = 0; k < receivingDialog.getPrimaryKeyList().size(); k++) {
                try {
                    final Receiving receiving = entityManager.find(Receiving.class, receivingDialog.getPrimaryKeyList().get(k));
                    // refresh reloads the lot from the database so its quantities are current
                    // before a line is attached. An exception here or below goes to the catch.
                    entityManager.refresh(receiving);
                    final Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawal.setReceivingID(receiving);
                    withdrawal.setItemCode(receiving.getItemCode());
                    withdrawal.setPrice(receiving.getPrice());
                    withdrawal.setReleasedQuantity(1.0);
                    // Seq follows the list size, so with three lines the new one gets 4.
                    withdrawal.setSeq(withdrawalList.size() + 1);
                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    // Focus goes to column 3, the quantity column, so the user can replace the
                    // default of 1.0.
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    receivingsummaryList.set(receivingsummaryList.indexOf(fetchEntityFromList()), entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }//GEN-LAST:event_addRRButtonActionPerformed

    /**
     * Works outside the record workflow, in its own transaction. It finds every withdrawal line
     * whose header has status A and that has no receiving, and gives it lots with the same
     * lowest-ID-first splitting that approval uses. Each split line is persisted directly. There
     * is no shortfall check, so when the lots run out before the quantity does, the last split
     * line is persisted without a receiving.
     */
    private void reapproveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reapproveButtonActionPerformed
        entityManager.getTransaction().begin();
        Query query = entityManager.createQuery("SELECT w FROM Withdrawal w JOIN w.withdrawalNo ws WHERE ws.status = 'A' and w.receivingID IS NULL");
        final List<Withdrawal> wList = query.getResultList();
        for (int i = 0; i < wList.size(); i++) {
            // Each result is merged before use. The lot lookup uses the site of the line's own
            // header, because the lines can belong to any approved withdrawal summary, not only
            // the one on screen.
            final Withdrawal withdrawal = entityManager.merge(wList.get(i));
            if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity >= 0.01 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                query.setParameter("item", withdrawal.getItemCode());
                query.setParameter("site", withdrawal.getWithdrawalNo().getSiteCode());
                final List<Receiving> receivingList = query.getResultList();
                Double quantity = withdrawal.getReleasedQuantity();
                double available = 0;
                for (final Receiving r : receivingList) {
                    available += r.getAvailable();
                }
                if (quantity != null) {
                    Withdrawal temp = withdrawal;
                    for (final Receiving r : receivingList) {
                        if (quantity > 0 && r.getAvailable() >= 0.01) {
                            temp.setReceivingID(r);
                            r.getWithdrawalList().add(temp);
                            if (r.getAvailable() >= quantity) {
                                quantity = 0.0;
                            } else {
                                quantity = quantity - r.getAvailable();
                                temp.setReleasedQuantity(r.getAvailable());
                                temp = new Withdrawal();
                                temp.setReleasedQuantity(quantity);
                                withdrawal.getWithdrawalNo().getWithdrawalList().add(temp);
                                temp.setWithdrawalNo(withdrawal.getWithdrawalNo());
                                temp.setItemCode(withdrawal.getItemCode());
                                temp.setPrice(withdrawal.getPrice());
                                temp.setPercentage1(withdrawal.getPercentage1());
                                temp.setPercentage2(withdrawal.getPercentage2());
                                temp.setPercentage3(withdrawal.getPercentage3());
                                temp.setPercentage4(withdrawal.getPercentage4());
                                temp.setPercentage5(withdrawal.getPercentage5());
                                // Each split is persisted explicitly before the single commit at
                                // the end of this handler.
                                entityManager.persist(temp);
                            }
                            r.recomputeIssuedQuantity();
                        }
                    }
                }
            }
        }
        entityManager.getTransaction().commit();
    }//GEN-LAST:event_reapproveButtonActionPerformed

    /**
     * Allows every delete at this stage; performDelete makes its own check against issued
     * receivings.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Blocks the save when the Withdrawalsummary reports a save error other than its no-error
     * message, and shows that message. If the header had status A before this edit, unassigned
     * stock lines get source lots exactly as in approval, so an edited approved transfer stays
     * tied to lots. A shortfall rolls back the transaction and blocks the save.
     */
    @Override
    protected boolean canSave() {
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        if (!withdrawalsummary.getSaveError().equals(withdrawalsummary.msgNoError())) {
            JOptionPane.showMessageDialog(this, withdrawalsummary.getSaveError());
            return false;
        }

        if (withdrawalsummary.getOriginalStatus() == 'A') {
            for (int i = 0; i < withdrawalList.size(); i++) {
                final Withdrawal withdrawal = withdrawalList.get(i);
                if (withdrawal.getReceivingID() == null && withdrawal.getItemCode().getItemGroupCode().getInventory() > 0) {
                    final Query query = entityManager.createQuery("SELECT r FROM Receiving r WHERE r.itemCode = :item AND r.receivedQuantity - r.issuedQuantity >= 0.01 AND r.receivingNo.siteCode = :site ORDER BY r.receivingID");
                    query.setParameter("item", withdrawal.getItemCode());
                    query.setParameter("site", withdrawalsummary.getSiteCode());
                    final List<Receiving> receivingList = query.getResultList();
                    Double quantity = withdrawal.getReleasedQuantity();
                    double available = 0;
                    for (final Receiving r : receivingList) {
                        available += r.getAvailable();
                    }
                    // Example: a line for 5 against lots totalling 4.5 fails here. The rollback
                    // ends the edit's transaction before false is returned.
                    if (quantity != null && quantity > available) {
                        JOptionPane.showMessageDialog(this, "Not enough available quantity.");
                        entityManager.getTransaction().rollback();
                        return false;
                    }
                    if (quantity != null) {
                        Withdrawal temp = withdrawal;
                        for (final Receiving r : receivingList) {
                            if (quantity > 0 && r.getAvailable() >= 0.01) {
                                temp.setReceivingID(r);
                                r.getWithdrawalList().add(temp);
                                if (r.getAvailable() >= quantity) {
                                    quantity = 0.0;
                                } else {
                                    quantity = quantity - r.getAvailable();
                                    temp.setReleasedQuantity(r.getAvailable());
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
                                    // Splits are inserted right after their source line, and
                                    // because the loop reads size() on each pass it still visits
                                    // them, as in approval.
                                    withdrawalList.add(i + 1, temp);
                                }
                                r.recomputeIssuedQuantity();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds both detail lists and the container for the newly selected transfer. With no
     * selection, the lists are left empty and the buttons are not refreshed here.
     */
    @Override
    protected void rowSelectionChanged() {
        receivingList.clear();
        // A new row sorter replaces the old one before the list is cleared, which drops any sort
        // keys left from the previous record.
        withdrawalTable.setRowSorter(new TableRowSorter<>(withdrawalTable.getModel()));
        withdrawalList.clear();
        withdrawalTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {
            final Receivingsummary receivingsummary = fetchEntityFromList();
            // receivingList holds the destination lots, which performDelete checks for issuances.
            receivingList.addAll(receivingsummary.getReceivingList());
            if (receivingsummary.getReceivingNo() != null) {
                // The withdrawal side is found by the same number as the receiving side, the
                // pairing that customSave sets up. A header without a number keeps whatever
                // Withdrawalsummary is already in the container.
                final Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, receivingsummary.getReceivingNo());
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                entityContainer.setWithdrawalsummary(withdrawalsummary);
                // The first detail row is preselected when any rows exist.
                if (withdrawalTable.getRowCount() > 0) {
                    withdrawalTable.setRowSelectionInterval(0, 0);
                }
            }
            updateButtonState();
        }
        // The base handling runs last, after the lists and the container match the new selection.
        super.rowSelectionChanged();
    }

    /**
     * Starts from approve, edit and delete disabled and the quantity column editable. Only a
     * selected row in NORMAL state changes that: the quantity column is locked, and each button is
     * enabled by status plus a rights string built from baseTitle.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        enableColumn(withdrawalTable, "Transfer Qty", true);
        if (summaryTable.getSelectedRow() != -1) {
            Receivingsummary r = fetchEntityFromList();
            if (formState == FormState.NORMAL) {
                enableColumn(withdrawalTable, "Transfer Qty", false);
                // Approve needs status N. Edit needs status N with the Edit right, or status A
                // with the Edit Approved right. Delete needs any status other than C.
                if ((r.getStatus() == 'N') && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if ((r.getStatus() == 'A') && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if ((r.getStatus() == 'N') && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if ((r.getStatus() != 'C') && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Pairs each new Receivingsummary from the base with a fresh Withdrawalsummary held in the
     * container. Both headers share the transaction type with key TRANS.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        Withdrawalsummary withdrawalsummary = new Withdrawalsummary();
        Transactiontype transactionType = entityManager.find(Transactiontype.class, "TRANS");
        receivingsummary.setTypeCode(transactionType);
        withdrawalsummary.setTypeCode(transactionType);
        // An empty list is set so the detail handlers can add lines to a header that has none yet.
        withdrawalsummary.setWithdrawalList(new ArrayList<Withdrawal>());
        entityContainer.setWithdrawalsummary(withdrawalsummary);
        return receivingsummary;
    }

    /**
     * The selected detail row is captured before the base edit and reselected after it. Editing an
     * approved transfer replaces its approval date and approver with the current time and the
     * merged current user, on the receiving header only.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);
        Receivingsummary receivingsummary = fetchEntityFromList();
        if (receivingsummary.getStatus() == 'A') {
            receivingsummary.setApprovedDate(new Date());
            receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
    }

    /**
     * Copies the number, delivery date and preparer from the receiving header to the withdrawal
     * header before the base save. Each side is then linked to the other site: the receiving
     * header gets the Supplier keyed by the source site code, and the withdrawal header gets the
     * Customer keyed by the destination site code. Example: a transfer from A1 to B2 gets supplier
     * A1 and customer B2.
     */
    @Override
    protected void performSave(ActionEvent evt) {
        Receivingsummary receivingsummary = fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
        withdrawalsummary.setDeliveryDate(receivingsummary.getDeliveryDate());
        withdrawalsummary.setPreparedBy(receivingsummary.getPreparedBy());
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, withdrawalsummary.getSiteCode().getSiteCode()));
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
        super.performSave(evt);
    }

    /**
     * On add, the number is generated here with series code ST and the source site code, copied to
     * the withdrawal header, and that header is persisted. Only at this point do the two headers
     * share a number. The supplier and customer lookups repeat those in performSave.
     */
    @Override
    protected void customSave() {
        Receivingsummary receivingsummary = fetchEntityFromList();
        Withdrawalsummary withdrawalsummary = entityContainer.getWithdrawalsummary();
        if (formState == FormState.ADD) {
            receivingsummary.setReceivingNo(generateTransactionSeries("ST", withdrawalsummary.getSiteCode().getSiteCode(), null));
            withdrawalsummary.setWithdrawalNo(receivingsummary.getReceivingNo());
            entityManager.persist(withdrawalsummary);
        }
        receivingsummary.setSupplierCode(entityManager.find(Supplier.class, withdrawalsummary.getSiteCode().getSiteCode()));
        withdrawalsummary.setCustomerCode(entityManager.find(Customer.class, receivingsummary.getSiteCode().getSiteCode()));
    }

    /**
     * Every state change refreshes the buttons and the quantity column, because their rules read
     * formState.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Reloads the summary list with transfers whose number starts with ST, the series code used in
     * customSave. A non-empty search matches receiptNo or receivingNo as a substring; typing 0012
     * binds %0012%. Each date bound is optional and inclusive on actualReceivedDate, and the
     * results come oldest first.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingsummaryList.clear();
        // Each clause and its parameter are added together. Binding from this map therefore sets
        // exactly the parameters that appear in the query text.
        HashMap param = new HashMap();
        final StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        query.append("  WHERE receivingsummary.receivingNo LIKE 'ST%' ");
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (receivingsummary.receiptNo LIKE :search OR receivingsummary.receivingNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY receivingsummary.actualReceivedDate ASC");
        // The field query is replaced by the one built for this load.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        for (Iterator<String> keys = param.keySet().iterator(); keys.hasNext();) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }

    /**
     * Deletes the selected transfer by removing all its destination lots and source lines, then
     * sets both headers to status C and commits. The headers themselves are kept. The delete is
     * refused when any destination lot has already been drawn on.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        } else {
            // performEdit must succeed first. Each path below then either commits or rolls back
            // the transaction in effect after it returns.
            if (performEdit(entityManager, summaryTable, receivingsummaryList)) {
                final Receivingsummary receivingsummary = fetchEntityFromList();
                // The container's withdrawal header is merged so the removals below act on a
                // managed instance.
                final Withdrawalsummary withdrawalsummary = entityManager.merge(entityContainer.getWithdrawalsummary());
                // If any destination lot of this transfer lists withdrawals, the delete is refused
                // and rolled back before the confirmation dialog is shown.
                for (final Receiving r : receivingList) {
                    if (r.getWithdrawalList() != null && !r.getWithdrawalList().isEmpty()) {
                        JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                        entityManager.getTransaction().rollback();
                        return;
                    }
                }
                if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                        "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                    // i is decremented and then incremented on each pass, so it stays 0. Every
                    // pass removes the head element, and the loop ends when the list is empty.
                    // Example: with three lots the body runs three times on index 0.
                    for (int i = 0; i < receivingList.size(); i--, i++) {
                        final Receiving r = receivingList.get(i);
                        receivingList.remove(r);
                        // Each lot is merged before remove, so the EntityManager removes a managed
                        // instance.
                        entityManager.remove(entityManager.merge(r));
                        receivingsummary.getReceivingList().remove(r);
                    }
                    // This uses the same head-removal loop. Each line is first detached from its
                    // source lot, and that lot's issued quantity is recomputed without the line.
                    for (int i = 0; i < withdrawalList.size(); i--, i++) {
                        final Withdrawal w = withdrawalList.get(i);
                        if (w.getReceivingID() !=null) {
                            w.getReceivingID().getWithdrawalList().remove(w);
                            w.getReceivingID().recomputeIssuedQuantity();
                        }
                        withdrawalList.remove(w);
                        entityManager.remove(entityManager.merge(w));
                        withdrawalsummary.getWithdrawalList().remove(w);
                    }
                    // update runs on each header before the status is set to C, which
                    // updateButtonState reads to withhold Delete.
                    withdrawalsummary.update();
                    withdrawalsummary.setStatus('C');
                    receivingsummary.update();
                    receivingsummary.setStatus('C');
                    entityManager.getTransaction().commit();
                    JOptionPane.showMessageDialog(this, "Record deleted.");
                } else {
                    entityManager.getTransaction().rollback();
                }
            }
        }
        // Buttons are refreshed after the edit attempt, whether it committed, rolled back, or
        // performEdit returned false.
        updateButtonState();
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton addRRButton;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private com.toedter.calendar.JDateChooser documentDateField;
    private javax.swing.JButton editButton;
    /**
     * Holds the Withdrawalsummary paired with the current transfer. It is set by performAdd and
     * rowSelectionChanged and read by every detail, save and delete handler.
     */
    private EntityContainer entityContainer;
    /**
     * The single EntityManager for the whole form. All lookups, merges and transactions above
     * share it, so one persistence context spans record changes.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup fromSiteField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton reapproveButton;
    private com.toedter.calendar.JDateChooser receivedDateField;
    /**
     * Destination lots of the selected transfer. Approval appends new lots to it, and
     * performDelete empties it.
     */
    private java.util.List<Receiving> receivingList;
    private javax.swing.JTextField receivingNoField;
    private javax.persistence.Query receivingQuery;
    /**
     * Rows of the summary table. performFilter replaces its contents, and the failure path of Add
     * Expiring swaps merged copies into it.
     */
    private java.util.List<Receivingsummary> receivingsummaryList;
    /**
     * Reassigned by performFilter to the query built from the current filters.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private javax.swing.JTextArea remarksField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup toSiteField;
    /**
     * Source-side lines shown in the detail table. Approval and canSave insert split lines into it
     * right after the line they came from.
     */
    private java.util.List<Withdrawal> withdrawalList;
    private javax.persistence.Query withdrawalQuery;
    private javax.swing.JTable withdrawalTable;
    /**
     * Holds every binding from initComponents and is bound once there. The base receives it
     * through setBaseBindingGroup.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
