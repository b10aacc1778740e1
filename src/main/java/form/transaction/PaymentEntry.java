/*
 * Runs a Swing form for payment headers (Paymentsummary), the Payment rows that settle withdrawal
 * or receiving summaries, and the tender lines (Paymentdetails) of each header, in receivable or
 * payable mode as chosen by FormFunction. performFilter fills the summary list with a JPQL query.
 * Selecting a row calls rowSelectionChanged, which copies that header's payments and details into
 * the two observable lists behind the lower tables, while beans bindings show the header's own
 * fields. Add, edit, save, delete and state changes are overrides of BaseTransaction hooks, and
 * the detail buttons link new entities to both sides of each relation through the form's single
 * EntityManager. Approval and printing act on whatever header fetchEntityFromList returns.
 */
package form.transaction;

import common.DocxManipulator;
import common.LoginInfo;
import common.ReportLoader;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.Bank;
import entity.Item;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Transactiontype;
import entity.Withdrawalsummary;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.persistence.LockModeType;
import javax.swing.JOptionPane;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;
import lookup.ReceivingsummaryDialogForPayment;
import lookup.WithdrawalsummaryDialog;

import net.sf.jasperreports.engine.JRException;

import renderer.PaymentTypeRenderer;

/**
 * One instance serves a single mode for its whole life. formFunction is fixed in the constructor
 * and decides the visible columns, the lookup types, the query's type value, the numbering series
 * and which detail handlers apply.
 */
public class PaymentEntry extends BaseTransaction{
    /**
     * Series prefix passed to generateTransactionSeries when a receivable header is first saved.
     * Payable headers use the literal "CV" instead, so this value only matters in the RECEIVABLE
     * branch of customSave.
     */
    String type = "AR";
    /**
     * Final, and assigned before initComponents runs, because initComponents already reads it to
     * pick lookup types and to choose between the customer and supplier bindings.
     */
    private final FormFunction formFunction;
    
    /**
     * RECEIVABLE headers are stored with type 'R' and their payments point to Withdrawalsummary
     * records. PAYABLE headers use type 'P' and their payments point to Receivingsummary records.
     */
    public static enum FormFunction {
            RECEIVABLE, PAYABLE
        }
    
    public PaymentEntry(FormFunction formFunction)
    {
        // Must stay ahead of initComponents, which branches on formFunction several times. If it
        // were assigned later, the final field would still be null there and both checks would
        // take the receivable path.
        this.formFunction = formFunction;
        initComponents();
        // Hands the generated buttons, summary table, list, entity class, entity manager and
        // binding group to BaseTransaction. These calls need the components that initComponents
        // has just created, so they must follow it.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        
        // Site and customer/supplier are registered with addBaseEditableOnAdd. The dates, document
        // number and detail buttons below use addBaseEditableAlways, so the header's site and
        // party are the only two in the first group.
        addBaseEditableOnAdd(siteCodeField);
        
        addBaseEditableOnAdd(supplierCustomerCodeField);
        
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(documentNoField);
        
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);
        addBaseEditableAlways(addExpenseButton);
        
        
        // The status model comes from TransactionStatusConverter. "All" is appended so
        // performFilter can skip the status clause, "New" is the first default, and "Cancelled" is
        // taken out of the choices. Removing an item that is absent does nothing in a Swing combo
        // model.
        statusFilter.addItem("All");
        statusFilter.setSelectedItem("New");
        statusFilter.removeItem("Cancelled");
        
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        
        
        // Columns are removed only from the view's column model. The table model keeps all of
        // them, so model indices and bound properties do not shift, and each removed TableColumn
        // takes its renderer and editor with it.
        if (formFunction == FormFunction.PAYABLE)
        {
            customerCodeLabel.setText("Supplier:");
            // The summary table's view starts as Payment No, Customer, Supplier, Date, Amount,
            // Status. Removing view column 1 drops Customer, which leaves the supplier name for
            // payables.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));
            // The payment table starts with nine view columns: withdrawal System #, Document #,
            // Balance, then receiving System #, Document #, Date, Paid Amount, Adj and receiving
            // Balance. Removing index 0 three times drops the withdrawal columns, leaving System
            // #, Document #, Date, Paid Amount, Adj, Balance.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            // In that six-column view, index 4 is Adj, so payables end with System #, Document #,
            // Date, Paid Amount, Balance. Paid Amount sits at view index 3, and the add-detail
            // handlers select that column.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(4));
            
            customerSupplierLabel.setText("Supplier:");
            withdrawalReceivingLabel.setText("RR#:");
            addDetailButton.setText("Add RR");
            deleteDetailButton.setText("Delete RR");
        }
        else
        {
            customerCodeLabel.setText("Customer:");
            // Removing view column 2 drops Supplier from the summary table, leaving Payment No,
            // Customer, Date, Amount, Status for receivables.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));

            // Removing index 3 three times drops the receiving System #, Document # and Date. The
            // view becomes System #, Document #, Balance, Paid Amount, Adj, receiving Balance, and
            // removing index 5 drops that last Balance. Paid Amount again lands at view index 3.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(3));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));

            customerSupplierLabel.setText("Customer:");
            withdrawalReceivingLabel.setText("Invoice #:");
            deleteDetailButton.setText("Delete Detail");
            // Check printing, document printing and the expense button are hidden for receivables.
            // addExpenseButtonActionPerformed only builds Receivingsummary records tied to the
            // header's supplier.
            printCheckButton.setVisible(false);
            printDocumentButton.setVisible(false);

            addExpenseButton.setVisible(false);

        }
        
        // Registered after the mode branch, so BaseTransaction receives both print buttons even
        // when they were hidden above. printCheckButton is handed over as the post button.
        setBasePrintButton(printDocumentButton);
        setBasePostButton(printCheckButton);
    }
    
    /**
     * Creates the entity manager, the empty starting lists, every component, its bindings and the
     * layout, then binds the group and packs the window. At design time (Beans.isDesignTime) no
     * persistence unit is opened and the lists are empty collections, so the form can be shown in
     * a GUI builder without a database.
     */
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // One EntityManager from the "PU" persistence unit serves every query, find, persist and
        // remove of this form. The constructor also passes it to BaseTransaction, and the lookup
        // dialogs receive it through getBaseEntityManager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The WHERE 0 = 1 condition matches no rows. Each list therefore starts empty but is still
        // an observable list that the tables can bind to. performFilter and rowSelectionChanged
        // fill these lists later by clearing and adding, never by replacing them.
        paymentsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p JOIN FETCH p.customerCode WHERE 0 = 1");
        paymentsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1"); // NOI18N
        paymentList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new javax.swing.JComboBox<Bank>();
        paymentTypeCombo = new javax.swing.JComboBox();
        // Only banks with status 'A' are offered, sorted by bank name and then branch. This list
        // feeds bankCombo, which edits both the Bank and the Account column of the details table.
        bankQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A' ORDER BY b.bankName, b.branch");
        bankList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(bankQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        withdrawalReceivingLabel = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        customerCodeFilter = new lookup.BaseLookup();
        customerSupplierLabel = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        withdrawalNoFilter = new lookup.BaseLookup();
        filterButton = new javax.swing.JButton();
        jLabel16 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<String>();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        paymentTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        cancelButton = new javax.swing.JButton();
        customerCodeLabel = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        supplierCustomerCodeField = new lookup.BaseLookup();
        withdrawalNoLabel1 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        preparedDateField = new com.toedter.calendar.JDateChooser();
        amountField = new javax.swing.JFormattedTextField();
        paymentDateField = new com.toedter.calendar.JDateChooser();
        paymentNoField = new javax.swing.JTextField();
        preparedByField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        withdrawalNoLabel = new javax.swing.JLabel();
        approvedByField = new lookup.BaseLookup();
        withdrawalNoLabel2 = new javax.swing.JLabel();
        approvedDateField = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        documentNoField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        printCheckButton = new javax.swing.JButton();
        printDocumentButton = new javax.swing.JButton();
        addDetailButton = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        paymentdetailsTable = new javax.swing.JTable();
        addPaymentDetailsButton = new javax.swing.JButton();
        deletePaymentDetailsButton = new javax.swing.JButton();
        siteCodeField = new lookup.BaseLookup();
        jLabel2 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        addExpenseButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();

        bankCombo.setName("bankCombo"); // NOI18N

        // The READ_WRITE combo binding keeps bankCombo's items in step with bankList. Null or
        // unreadable sources give no value rather than an error.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        jComboBoxBinding.setSourceNullValue(null);
        jComboBoxBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jComboBoxBinding);

        paymentTypeCombo.setModel(new converter.PaymentTypeConverter().getModel());
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        // Shows the converter's forward text for each payment-type value instead of the raw value.
        // A null entry keeps the plain text that DefaultListCellRenderer produced for it.
        paymentTypeCombo.setRenderer(new javax.swing.DefaultListCellRenderer(){
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value!=null) setText(paymentTypeConverter.convertForward(value).toString());
                return this;
            }
        });

        // The summary list is on the left of the split and the header and detail editor on the
        // right. The divider starts 500 pixels in.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(1200, 623));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N
        documentNoFilter.setName("documentNoFilter"); // NOI18N
        withdrawalReceivingLabel.setText("Invoice #:");
        withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N
        // Customer lookup by default, switched to Supplier for payables. performFilter compares
        // the chosen entity with supplierCode or customerCode to match that switch.
        customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYABLE){
            customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);}
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N
        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N
        jLabel15.setText("Status:");
        jLabel15.setName("jLabel15"); // NOI18N
        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N
        // The second filter looks up withdrawals for receivables and receivings for payables.
        // performFilter tests it against payment.withdrawalNo or payment.receivingNo, again by
        // mode.
        withdrawalNoFilter.setFilter(null);
        withdrawalNoFilter.setLookupType(lookup.BaseLookup.LookupType.Withdrawalsummary);
        if (formFunction == FormFunction.PAYABLE){
            withdrawalNoFilter.setLookupType(lookup.BaseLookup.LookupType.ReceivingForPayment);
        }
        withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N
        statusFilter.setModel(new converter.TransactionStatusConverter().getModel());
        statusFilter.setName("statusFilter"); // NOI18N
        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        // Filter panel layout: a right-aligned label column, a column with the party lookup,
        // record lookup and search text, then the Status and To labels, and finally the status
        // combo, date choosers and Load button.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(withdrawalReceivingLabel)
                    .addComponent(jLabel17)
                    .addComponent(customerSupplierLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(withdrawalNoFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(327, Short.MAX_VALUE)
                    .addComponent(jLabel18)
                    .addGap(135, 135, 135)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(customerSupplierLabel)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(withdrawalReceivingLabel)
                    .addComponent(withdrawalNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addContainerGap())
            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(50, 50, 50)
                    .addComponent(jLabel18)
                    .addContainerGap(59, Short.MAX_VALUE)))
        );

        // Each linkSize pair gives a label the same height as its field, so the label's text lines
        // up with the field beside it.
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {withdrawalNoFilter, withdrawalReceivingLabel});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeFilter, customerSupplierLabel});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The auto row sorter lets the user reorder summaries, so a view row number can differ
        // from the index of that summary in paymentsummaryList.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Each row shows one Paymentsummary from paymentsummaryList. Every column except Status is
        // explicitly marked read-only. The Customer column reads through customerCode, which the
        // starting query fetches with a JOIN FETCH.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Widths and renderers are set by the original six-column order (3 Date, 4 Amount, 5
        // Status) before the constructor removes Customer or Supplier. Because a TableColumn keeps
        // its renderer when hidden, Date, Amount and Status keep theirs after the shift.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
        }

        // The left panel stacks the filter panel above the summary table's scroll pane. The scroll
        // pane takes the extra height.
        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        // Preferred size of the right panel, which makes up most of the default 1200 by 623 split
        // size.
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // The payment table binds every property either mode might need, for both withdrawal and
        // receiving links. The constructor hides the other mode's columns. Rows 20 pixels high
        // leave room for the cell editors.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N
        paymentTable.setRowHeight(20);

        // Rows are the Payment entities in paymentList, so edits through the table land directly
        // on those entities.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${withdrawalNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receivingNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.receiptNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.deliveryDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${adjustment}"));
        columnBinding.setColumnName("Adj");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // Editors and renderers are attached by the full nine-column order before any column is
        // hidden: 2 withdrawal Balance, 5 receiving Date, 6 Paid Amount, 7 Adj, 8 receiving
        // Balance. They travel with their TableColumn, so they stay correct in both modes.
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            paymentTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            paymentTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(7).setPreferredWidth(40);
            paymentTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        // The handler is private and reached only through this listener. The same pattern wires
        // the other detail, print and approve buttons below.
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel12.setText("Payment Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Starts disabled. It shows the selected header's customer or supplier, depending on the
        // mode chosen in the branch below.
        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding;
        // The entity binding follows supplierCode for payables and customerCode for receivables. A
        // second binding feeds the lookup's filter property from the selected summary's site area
        // code. The entity binding is added to the group inside each branch, and the filter
        // binding after the null settings below.
        if (formFunction == FormFunction.PAYABLE){
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            bindingGroup.addBinding(binding);
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        } else {
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            bindingGroup.addBinding(binding);
            binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        }
        // These null settings apply only to the area-code filter binding created in either branch.
        // A missing selection or an unreadable site path then gives the lookup a null filter
        // instead of failing.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel1.setText("Document No.:");
        withdrawalNoLabel1.setName("withdrawalNoLabel1"); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        preparedDateField.setDateFormatString(dateFormat);
        preparedDateField.setEnabled(false);
        preparedDateField.setName("preparedDateField"); // NOI18N

        // Header fields follow the summary table's selectedElement, so choosing a row fills them.
        // Because the bindings are READ_WRITE, edits made while a field is enabled write back into
        // that Paymentsummary.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedDate}"), preparedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "preparedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Amounts display with the #,##0.00 pattern, so a totalAmount of 1234.5 is shown as
        // 1,234.50.
        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.paymentNo}"), paymentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "paymentNoFieldText");
        // Text fields map a null or unreadable number to an empty string. With no row selected
        // they show nothing, rather than the previous header's text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Prepared by and approved by are User lookups bound to the header's preparedBy and
        // approvedBy. approveButtonActionPerformed sets approvedBy, and the field then shows it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel5.setText("Prepared Date:");
        jLabel5.setName("jLabel5"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel.setText("Payment No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(lookup.BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedBy}"), approvedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "approvedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        withdrawalNoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel2.setText("Prepared By:");
        withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

        approvedDateField.setDateFormatString(dateFormat);
        approvedDateField.setEnabled(false);
        approvedDateField.setName("approvedDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.approvedDate}"), approvedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "approvedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("Approved Date:");
        jLabel6.setName("jLabel6"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Approved By:");
        jLabel1.setName("jLabel1"); // NOI18N

        printCheckButton.setText("Print Check");
        printCheckButton.setName("printCheckButton"); // NOI18N
        // Shown only for payables. The handler builds a document from the header's first
        // check-type detail.
        printCheckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printCheckButtonActionPerformed(evt);
            }
        });

        printDocumentButton.setText("Print Document");
        printDocumentButton.setName("printDocumentButton"); // NOI18N
        printDocumentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printDocumentButtonActionPerformed(evt);
            }
        });

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        // For payables the button offers receivings ("Add RR"). For receivables it offers
        // withdrawals. Mnemonic 't' applies in both modes.
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N
        paymentdetailsTable.setRowHeight(20);

        // Detail columns are Payment Type, Check No, Bank, Deposit Date, Amount and Account, all
        // marked read-only in the binding. updateButtonState calls enableColumn on each of them by
        // these names, so renaming a column here breaks that link.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${checkBank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Deposit Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(entity.Bank.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        // Payment Type edits through the converter-backed combo. Bank (checkBank) and Account
        // (bankCode) share one bankCombo editor, so both pick from the active banks. Deposit Date
        // and Amount use the date editor and a #,##0.00 DoubleEditor.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setPreferredWidth(300);
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(3).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new javax.swing.DefaultCellEditor(bankCombo));
        }

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Site is the starting point of the supplierCustomerCodeField filter binding, and
        // customSave reads its site code for the new payment number.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Site:");
        jLabel2.setName("jLabel2"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        addExpenseButton.setText("Add Expense");
        addExpenseButton.setName("addExpenseButton"); // NOI18N
        addExpenseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addExpenseButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        // Approve has no BaseTransaction registration. updateButtonState enables it, and its
        // handler manages its own transaction.
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        // Right panel, top to bottom: header fields in two label/field column pairs, the details
        // table with its + and - buttons, the action button row, a separator, the payment table,
        // and the expense/add/delete detail buttons at the bottom.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(withdrawalNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(paymentNoField)
                                    .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                    .addComponent(preparedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(documentNoField))
                                .addGap(22, 22, 22))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(18, 18, 18)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel9)
                            .addComponent(jLabel6)
                            .addComponent(jLabel5)
                            .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(preparedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                            .addComponent(approvedDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountField)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(printCheckButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printDocumentButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 78, Short.MAX_VALUE)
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
                        .addComponent(cancelButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addExpenseButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(paymentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(paymentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(withdrawalNoLabel)
                            .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(39, 39, 39)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(supplierCustomerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(withdrawalNoLabel1)
                        .addComponent(jLabel5))
                    .addComponent(preparedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(withdrawalNoLabel2)
                    .addComponent(approvedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(approvedByField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 59, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deletePaymentDetailsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(printCheckButton)
                    .addComponent(printDocumentButton)
                    .addComponent(deleteButton)
                    .addComponent(approveButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton)
                    .addComponent(addExpenseButton))
                .addContainerGap())
        );

        // Each linkSize group gives its labels and fields equal heights. Prepared by, approved by
        // and their label form one three-way group.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel12, paymentDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel5, preparedDateField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amountField, jLabel9});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {paymentNoField, withdrawalNoLabel});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedDateField, jLabel6});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {approvedByField, preparedByField, withdrawalNoLabel2});

        jSplitPane1.setRightComponent(jPanel1);

        // The content pane holds only the split pane, which stretches in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1182, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 572, Short.MAX_VALUE)
        );

        // Activates every binding added to the group, including the selectedElement bindings of
        // the header fields, once every component exists.
        bindingGroup.bind();

        pack();
    }
    private javax.swing.JButton addButton;
    private javax.swing.JButton addDetailButton;
    private javax.swing.JButton addExpenseButton;
    private javax.swing.JButton addPaymentDetailsButton;
    private javax.swing.JFormattedTextField amountField;
    private javax.swing.JButton approveButton;
    private lookup.BaseLookup approvedByField;
    private com.toedter.calendar.JDateChooser approvedDateField;
    /**
     * The single editor behind both bank columns of the details table. Its items come from
     * bankList.
     */
    private javax.swing.JComboBox bankCombo;
    private java.util.List<entity.Bank> bankList;
    private javax.persistence.Query bankQuery;
    private javax.swing.JButton cancelButton;
    private lookup.BaseLookup customerCodeFilter;
    private javax.swing.JLabel customerCodeLabel;
    private javax.swing.JLabel customerSupplierLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton deletePaymentDetailsButton;
    private javax.swing.JTextField documentNoField;
    private javax.swing.JTextField documentNoFilter;
    private javax.swing.JButton editButton;
    /**
     * The form's only persistence context. Entities found, persisted or merged here are the ones
     * the tables show and the commits write.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private com.toedter.calendar.JDateChooser paymentDateField;
    /**
     * Observable list behind paymentTable, holding the selected header's payments.
     * rowSelectionChanged copies them in, and the add-detail, expense and delete handlers keep it
     * in step with the header's own payment list.
     */
    private java.util.List<entity.Payment> paymentList;
    private javax.swing.JTextField paymentNoField;
    private javax.persistence.Query paymentQuery;
    private javax.swing.JTable paymentTable;
    private javax.swing.JComboBox paymentTypeCombo;
    /**
     * Observable list behind paymentdetailsTable. It is kept in step with the header's own details
     * list by rowSelectionChanged and the +/- handlers.
     */
    private java.util.List<entity.Paymentdetails> paymentdetailsList;
    private javax.persistence.Query paymentdetailsQuery;
    private javax.swing.JTable paymentdetailsTable;
    /**
     * Rows of the summary table. performFilter clears it and adds the new query results, so the
     * binding keeps the same list object.
     */
    private java.util.List<entity.Paymentsummary> paymentsummaryList;
    /**
     * Replaced by each performFilter call with the query built from the current filter values.
     */
    private javax.persistence.Query paymentsummaryQuery;
    private lookup.BaseLookup preparedByField;
    private com.toedter.calendar.JDateChooser preparedDateField;
    private javax.swing.JButton printCheckButton;
    private javax.swing.JButton printDocumentButton;
    private javax.swing.JButton saveButton;
    private lookup.BaseLookup siteCodeField;
    private javax.swing.JComboBox statusFilter;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierCustomerCodeField;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private lookup.BaseLookup withdrawalNoFilter;
    private javax.swing.JLabel withdrawalNoLabel;
    private javax.swing.JLabel withdrawalNoLabel1;
    private javax.swing.JLabel withdrawalNoLabel2;
    private javax.swing.JLabel withdrawalReceivingLabel;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration

    @Override
    protected boolean canDelete() {
        // Returns true unconditionally, so this form adds no check of its own before a delete.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Returns true unconditionally, so this form adds no validation of its own before a save.
        return true;
    }
    
    @Override
    protected void rowSelectionChanged()
    {
        // A fresh sorter drops any sort order left from the previous header. View row 0 is then
        // the first payment in the list, which the selection below relies on.
        paymentTable.setRowSorter(new TableRowSorter<javax.swing.table.TableModel>(paymentTable.getModel()));
        // Cleared first, so a deselection (selected row -1) leaves both lower tables empty.
        paymentList.clear();
        paymentdetailsList.clear();
        paymentTable.getTableHeader().resizeAndRepaint();
        
        if (summaryTable.getSelectedRow() != -1)
        {
            // The lists receive the summary's own Payment and Paymentdetails objects, not copies,
            // so edits in the tables change those entities directly. fetchEntityFromList is called
            // once for each list and is expected to return the same selected header both times.
            paymentList.addAll(((Paymentsummary)fetchEntityFromList()).getPaymentList());
            paymentdetailsList.addAll(((Paymentsummary)fetchEntityFromList()).getPaymentdetailsList());

            // Selecting the first payment gives updateButtonState a selected payment row. Without
            // payments, nothing is selected and Edit stays disabled.
            if (!paymentList.isEmpty())
            {
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }

            if (!paymentdetailsList.isEmpty())
            {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }

            updateButtonState();
        }
        
        // BaseTransaction's own selection handling runs last, after both lower tables already hold
        // the new header's rows.
        super.rowSelectionChanged();
    }
    
    /**
     * Disables Edit and calls enableColumn with true on the amount and detail columns. Only when a
     * payment row is selected and the state is NORMAL does it enable Edit and Approve by status
     * and rights, and call enableColumn with false on the same columns. For example, a header with
     * status 'A' gets Edit only with baseTitle + " - Edit Approved".
     */
    private void updateButtonState(){
        editButton.setEnabled(false);

        enableColumn(paymentTable, "Discount", true);
        enableColumn(paymentTable, "Paid Amount", true);
        enableColumn(paymentTable, "Adj", true);

        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check No", true);
        enableColumn(paymentdetailsTable, "Deposit Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);
        enableColumn(paymentdetailsTable, "Account", true);

        // The check is on the payment table's selection, not the summary table's. A header with no
        // payment rows therefore never reaches the rights checks.
        if (paymentTable.getSelectedRow() != -1){
        Paymentsummary paymentsummary = fetchEntityFromList();

            if (formState == FormState.NORMAL){
                // Status 'N' can be approved with the Approve right. Any status other than 'A' can
                // be edited with the Edit right. 'A' needs the separate Edit Approved right.
                if (paymentsummary.getStatus() == 'N'
                    && LoginInfo.hasRights(baseTitle + " - Approve")) approveButton.setEnabled(true);

                if (paymentsummary.getStatus() != 'A'
                    && LoginInfo.hasRights(baseTitle + " - Edit")) editButton.setEnabled(true);
                if (paymentsummary.getStatus() == 'A'
                    && LoginInfo.hasRights(baseTitle + " - Edit Approved")) editButton.setEnabled(true);
                
                enableColumn(paymentTable, "Discount", false);
                enableColumn(paymentTable, "Paid Amount", false);
                enableColumn(paymentTable, "Adj", false);

                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No", false);
                enableColumn(paymentdetailsTable, "Deposit Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
                enableColumn(paymentdetailsTable, "Account", false);
            }
        }
    }
    
    
    @Override
    protected void performFilter(ActionEvent evt)
    {
        paymentsummaryList.clear();
        HashMap param = new HashMap();
        
        StringBuilder query = new StringBuilder();
        // Selecting from Payment joined to its header lets the withdrawal or receiving filter test
        // individual payments. DISTINCT collapses the repeat a header would otherwise get for each
        // of its payments. Headers with no Payment rows are not returned by this inner join.
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Payment payment ");
        query.append("   JOIN payment.paymentNo paymentsummary ");
            
        // 'R' and 'P' are the same type values that performAdd stamps on new headers.
        if (formFunction == FormFunction.RECEIVABLE)
        {
            query.append("  WHERE paymentsummary.type = 'R' ");
        }
        else
        {
            query.append(" WHERE paymentsummary.type = 'P' ");
        } 
        
        if (customerCodeFilter.getEntity() != null)
        {
            // The single :customer parameter is compared with supplierCode for payables and with
            // customerCode for receivables, matching the lookup type set in initComponents.
            query.append(formFunction == FormFunction.PAYABLE ? "AND paymentsummary.supplierCode = :customer " : "AND paymentsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        
        if (withdrawalNoFilter.getEntity() != null)
        {
            // Likewise, :withdrawalNo holds a receiving for payables and a withdrawal for
            // receivables.
            query.append(formFunction == FormFunction.PAYABLE ? "AND payment.receivingNo = :withdrawalNo " : "AND payment.withdrawalNo = :withdrawalNo ");
            param.put("withdrawalNo", withdrawalNoFilter.getEntity());
        }
        
        
        // The search text matches anywhere in either number. Typing 45 binds :filter to %45%,
        // which finds headers whose payment number or document number contains 45.
        if (!documentNoFilter.getText().isEmpty())
        {
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
            param.put("filter", ("%" + documentNoFilter.getText() + "%"));
        }
        // Both date bounds are inclusive, and either may be left empty to leave that side open.
        if (fromDateFilter.getDate() != null)
        {
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null)
        {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // "All" adds no clause. "New" and "Approved" map to the stored status characters 'N' and
        // 'A'.
        if (!statusFilter.getSelectedItem().toString().equals("All"))
        {
            query.append("AND paymentsummary.status = :status ");
            if (statusFilter.getSelectedItem().toString().equals("New"))
            {
                param.put("status", 'N');
            }
            else if (statusFilter.getSelectedItem().toString().equals("Approved"))
            {
                param.put("status", 'A');
            }
        }
        // Oldest payment date first.
        query.append("ORDER BY paymentsummary.paymentDate ASC");

        paymentsummaryQuery = entityManager.createQuery(query.toString());

        // Binds each map entry by name. Entries exist only for clauses appended above, so no
        // parameter is set that the query lacks.
        Iterator keys = param.keySet().iterator();
        while (keys.hasNext())
        {
            String key = (String)keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }
        
        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());
        
        // Runs after the reload, so Edit and Approve reflect the list just loaded.
        updateButtonState();
    }
    
    @Override
    protected Object performAdd(ActionEvent evt)
    {
        // BaseTransaction creates the new header. This override stamps its type from formFunction
        // and starts it with one blank payment-detail row.
        Paymentsummary paymentsummary = (Paymentsummary)super.performAdd(evt);
        
        if (formFunction == FormFunction.RECEIVABLE)
        {
            paymentsummary.setType('R');
        }
        else if (formFunction == FormFunction.PAYABLE)
        {
            paymentsummary.setType('P');
        }
            
        // Passing null is harmless because the handler never reads its event. It must run after
        // super.performAdd, so that fetchEntityFromList has a new header to attach the detail to.
        addPaymentDetailsButtonActionPerformed(null);
        
        return paymentsummary;
    }
    
    @Override
    protected void performEdit(ActionEvent evt)
    {
        // Remembers the selected payment row across super.performEdit, then selects it again
        // afterwards.
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }
    
    @Override
    protected void customSave()
    {        
        // Assigns a payment number only to headers being added, and edited headers keep theirs.
        // The header needs a site, because its site code is passed to generateTransactionSeries.
        Paymentsummary paymentsummary = fetchEntityFromList();

        if (formState == FormState.ADD)
        {
            if (formFunction == FormFunction.PAYABLE)
            {
                // Payables draw from the "CV" series. Any linked Receivingsummary still without a
                // number, such as one made by addExpenseButtonActionPerformed, takes the new
                // payment number, so that expense record and its payment share one number.
                paymentsummary.setPaymentNo(generateTransactionSeries("CV", paymentsummary.getSiteCode().getSiteCode(), null));
               for (Payment payment: paymentList){
                   if (payment.getReceivingNo().getReceivingNo() == null)
                    {
                        payment.getReceivingNo().setReceivingNo(paymentsummary.getPaymentNo());
                    }
                }
            }
            else
            {        
                // Receivables draw from the series named by the type field.
                paymentsummary.setPaymentNo(generateTransactionSeries(type, paymentsummary.getSiteCode().getSiteCode(), null));
            }
        }
    }
    
    @Override
    protected void setFormState(FormState formState)
    {
        super.setFormState(formState);
        // Runs after the base class changes state, so Edit, Approve and the column settings follow
        // the new state.
        updateButtonState();
    }
    
    @Override
    protected void performDelete(ActionEvent evt)
    {
        // Before the header goes, each payment is removed from the payment list of its receiving
        // or withdrawal summary, and that summary's reassignPayments is called. Those summaries
        // then no longer list the deleted payments when the base class removes the header.
        for (Payment payment : paymentList)
        {
            if (payment.getReceivingNo() != null)
            {
                payment.getReceivingNo().getPaymentList().remove(payment);
                payment.getReceivingNo().reassignPayments();
            }
                
            if (payment.getWithdrawalNo() != null)
            {
                payment.getWithdrawalNo().getPaymentList().remove(payment);
                payment.getWithdrawalNo().reassignPayments();
            }
        }
        
        super.performDelete(evt);
    }
    
    private void deleteDetailButtonActionPerformed(java.awt.event.ActionEvent evt){
        // A header must keep at least one payment. With one row or fewer, the user is told to
        // delete the header instead.
        if (paymentTable.getRowCount() <= 1)
        {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        }
        else
        {        
            // The selected view row is converted to a model index because the table can be sorted.
            Payment payment = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));

            // The payment leaves its withdrawal or receiving summary's list before being removed
            // from the context.
            if (payment.getWithdrawalNo() != null) payment.getWithdrawalNo().getPaymentList().remove(payment);

            if (payment.getReceivingNo() != null) payment.getReceivingNo().getPaymentList().remove(payment);

            paymentList.remove(payment);
            entityManager.remove(payment);
            
            // reassignPayments runs after the payment has left the summary's list, so it only sees
            // the remaining payments.
            if (payment.getWithdrawalNo() != null) payment.getWithdrawalNo().reassignPayments();
            if (payment.getReceivingNo() != null) payment.getReceivingNo().reassignPayments();
            
            Paymentsummary paymentsummary = fetchEntityFromList();
            paymentsummary.getPaymentList().remove(payment);
        }
        // Afterwards the last row is selected and view column 4 is focused. After the
        // constructor's removals, that column is Balance for payables and Adj for receivables.
        selectRow(paymentTable, (paymentList.size() - 1));
        paymentTable.requestFocusInWindow();
        paymentTable.setColumnSelectionInterval(4,4);
    }
    
    private void printCheckButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Uses the first detail whose payment type is 'C', or the first detail if none is. Its
        // bank code, amount and deposit date, together with the supplier's name, go to
        // DocxManipulator.generateAndSendDocx.
        Paymentsummary paymentsummary = fetchEntityFromList();
        Paymentdetails paymentdetails = paymentsummary.getPaymentdetailsList().get(0);
        for (Paymentdetails detail : paymentsummary.getPaymentdetailsList())
        {
            if (detail.getPaymentType() == 'C') {paymentdetails = detail; break;}
        }

        DocxManipulator.generateAndSendDocx(paymentdetails.getBankCode(),
                            paymentsummary.getSupplierCode().getSupplierName(),
                            paymentdetails.getAmount(),
                            paymentdetails.getDepositDate());
    }
    
    private void printDocumentButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Type 'P' headers print as a check voucher and all others as an invoice, both looked up
        // by payment number. Report and IO failures appear in a message dialog instead of being
        // thrown.
        Paymentsummary paymentsummary = fetchEntityFromList();

        try {
            if (paymentsummary.getType() == 'P') {ReportLoader.showCheckVoucher(paymentsummary.getPaymentNo(), entityManager);}
            else {ReportLoader.showInvoice(paymentsummary.getPaymentNo(), entityManager);}
        } catch (JRException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }
    
    private void addDetailButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Opens a lookup of the header's supplier or customer records, leaving out those already
        // on the payment list. It then adds one Payment per chosen key, linked both ways,
        // prefilled with the record's balance and persisted.
        Paymentsummary paymentsummary = fetchEntityFromList();

        if (formFunction == FormFunction.PAYABLE)
        {
            // A supplier must be set on the header first, because the dialog is restricted to that
            // supplier.
            if (paymentsummary.getSupplierCode() == null)
            {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            }
            else
            {
                String supplierCode = paymentsummary.getSupplierCode().getSupplierCode();
                StringBuilder filter = new StringBuilder();

                // Builds an exclusion clause. Payments on receivings R1 and R2 give "AND
                // receiving.ReceivingNo <> 'R1' AND receiving.ReceivingNo <> 'R2' ", so the dialog
                // does not offer them again.
                for (int i = 0 ; i < paymentList.size() ; i++){
                   if (paymentList.get(i).getReceivingNo().getReceivingNo() != null) // an expense added before Save has no number yet
                       filter.append("AND receiving.ReceivingNo <> '").append(paymentList.get(i).getReceivingNo().getReceivingNo().toString()).append("' ");
                }

                ReceivingsummaryDialogForPayment receivingForPaymentDialog = new ReceivingsummaryDialogForPayment(null, supplierCode, filter.toString(), getBaseEntityManager());

                // Places the dialog so its right edge lines up with the button's right edge and
                // its bottom sits 5 pixels above the button. A button at x 800 and 100 wide, with
                // a 400-wide dialog, gives x = 800 - 400 + 100 = 500.
                Point p = addDetailButton.getLocationOnScreen();
                p.move(p.x - receivingForPaymentDialog.getWidth() + addDetailButton.getWidth(), p.y - receivingForPaymentDialog.getHeight() - 5);
                receivingForPaymentDialog.setLocation(p);
                receivingForPaymentDialog.loadData();
                receivingForPaymentDialog.setVisible(true);

                // A null key list means nothing was chosen, so no payment is added.
                if (receivingForPaymentDialog.getPrimaryKeyList() != null){

                    Receivingsummary receivingNo;

                    for (int i = 0 ; i < receivingForPaymentDialog.getPrimaryKeyList().size() ; i++){
                        receivingNo = entityManager.find(Receivingsummary.class,
                                                             receivingForPaymentDialog.getPrimaryKeyList().get(i).toString());

                        // The payment is added to both the header's list and the receiving's list,
                        // so both sides of each relation agree before it is persisted.
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);

                        payment.setReceivingNo(receivingNo);
                        receivingNo.getPaymentList().add(payment);
                        
                        // The paid amount starts at the receiving's full remaining balance.
                        payment.setPaidAmount(receivingNo.getBalance());

                        paymentList.add(payment); 
                        selectRow(paymentTable, (paymentList.size() - 1));
                        paymentTable.requestFocusInWindow();
                        // View column 3 is Paid Amount in both modes once the constructor has
                        // hidden the other columns.
                        paymentTable.setColumnSelectionInterval(3,3);

                        entityManager.persist(payment);
                    }
                }
            }
        }
        else
        {     
            if (paymentsummary.getCustomerCode() == null)
            {
                JOptionPane.showMessageDialog(this, "No Customer selected.");
            }
            else
            {
                StringBuilder filter = new StringBuilder();

                for (int i = 0 ; i < paymentList.size() ; i++){
                   // The same exclusion for withdrawals: a payment on W1 adds "AND
                   // withdrawalsummary.WithdrawalNo <> 'W1' ".
                   filter.append("AND withdrawalsummary.WithdrawalNo <> '").append(paymentList.get(i).getWithdrawalNo().getWithdrawalNo()).append("' ");
                }

                WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(null, paymentsummary.getCustomerCode().getCustomerCode(), filter.toString(), getBaseEntityManager());

                Point p = addDetailButton.getLocationOnScreen();
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                dialog.loadData();
                dialog.setVisible(true);
                
                if (dialog.getPrimaryKeyList() != null){
                    Withdrawalsummary withdrawalsummary;

                    for (int i = 0 ; i < dialog.getPrimaryKeyList().size() ; i++){
                        // Each withdrawal is read with a PESSIMISTIC_WRITE lock, which JPA grants
                        // only inside an active transaction of this entity manager.
                        withdrawalsummary = entityManager.find(Withdrawalsummary.class,
                                                               dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_WRITE);
                        
                        Payment payment = new Payment();
                        payment.setPaymentNo(paymentsummary);
                        paymentsummary.getPaymentList().add(payment);

                        payment.setWithdrawalNo(withdrawalsummary);
                        withdrawalsummary.getPaymentList().add(payment);
                        
                        payment.setPaidAmount(withdrawalsummary.getBalance());

                        paymentList.add(payment); 
                        selectRow(paymentTable, (paymentList.size() - 1));
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3,3);

                        entityManager.persist(payment);
                    }
                }
            }
        }
    }
    
    private void addPaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Adds a blank Paymentdetails to the current header, linked both ways and shown in the
        // details table. It is persisted at once, and its fields are filled in later through the
        // table editors.
        Paymentsummary paymentsummary = fetchEntityFromList();

        Paymentdetails paymentdetails = new Paymentdetails();
        paymentdetails.setPaymentNo(paymentsummary);
        paymentsummary.getPaymentdetailsList().add(paymentdetails);
        paymentdetailsList.add(paymentdetails);
        entityManager.persist(paymentdetails);
    }
    
    private void deletePaymentDetailsButtonActionPerformed(java.awt.event.ActionEvent evt){
        if (paymentdetailsTable.getSelectedRow() != -1)
        {
            // Cancelling an open editor first keeps it from writing its value into a row that is
            // about to be removed.
            if (paymentdetailsTable.isEditing()) paymentdetailsTable.getCellEditor().cancelCellEditing();
            Paymentsummary paymentsummary = fetchEntityFromList();
            // View row converted to a model index. The details table has no auto sorter, but the
            // conversion keeps this correct if one is added.
            Paymentdetails paymentdetails = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));
            paymentsummary.getPaymentdetailsList().remove(paymentdetails);
            paymentdetailsList.remove(paymentdetails);
            entityManager.remove(paymentdetails);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }
   
    private void addExpenseButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Lets the user pick an item and builds a one-line Receivingsummary for it, with
        // transaction type "Voucher" and the header's supplier. A new Payment is then linked to
        // it. The receiving summary gets no number here; customSave gives it the payment number on
        // the first save.
        Paymentsummary paymentsummary = fetchEntityFromList();
        
        // Passed unchanged to ItemDialog, limiting the lookup to items whose Inventory value is 0
        // or 1.
        String filter = " AND Inventory IN (0, 1) ";
        
        ItemDialog itemDialog = new ItemDialog(null, filter, getBaseEntityManager());
        
        Point p = addExpenseButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addExpenseButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        
        if (itemDialog.getPrimaryKey() != null)
        {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
            // Reloads the item from the database, replacing whatever state this entity manager had
            // cached for it.
            entityManager.refresh(item);

            Receiving receiving = new Receiving();
            Receivingsummary receivingsummary = new Receivingsummary();

            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "Voucher"));
            receivingsummary.setSupplierCode(paymentsummary.getSupplierCode());
            entityManager.persist(receivingsummary);
            
            receiving.setReceivingNo(receivingsummary);
            // The item count is read before the line is added, so the property change carries both
            // the old and the new value, such as 0 then 1 for this fresh summary.
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());

            receiving.setItemCode(item);
            // Quantity 1. The item description doubles as the receipt number, which the payables
            // Document # column shows.
            receiving.setReceivedQuantity(1.0);

            receivingsummary.setReceiptNo(item.getItemDesc());

            Payment payment = new Payment();
            payment.setPaymentNo(paymentsummary);
            paymentsummary.getPaymentList().add(payment);

            payment.setReceivingNo(receivingsummary);
            // Both sides of the payment-to-receiving relation are updated, as in
            // addDetailButtonActionPerformed, but no paid amount is set here.
            receivingsummary.getPaymentList().add(payment);

            paymentList.add(payment); 
            selectRow(paymentTable, (paymentList.size() - 1));
            paymentTable.requestFocusInWindow();
            paymentTable.setColumnSelectionInterval(3,3);
        }
    }
    
    private void approveButtonActionPerformed(java.awt.event.ActionEvent evt){
        // Starts an edit through the three-argument performEdit. When that returns true, a new
        // header is approved and committed, while an already approved one is rolled back. In both
        // cases the lower tables are reloaded afterwards.
        if (performEdit(entityManager, summaryTable, paymentsummaryList))
        {
                Paymentsummary paymentsummary = fetchEntityFromList();

                if (paymentsummary.getStatus() == 'N')
                {
                    paymentsummary.setStatus('A');
                    // merge returns a managed copy of the logged-in user, so approvedBy points to
                    // an entity of this entity manager.
                    paymentsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                    paymentsummary.setApprovedDate(new java.util.Date());
                    // The commit here and the rollback below both expect an active transaction
                    // once performEdit has returned true.
                    entityManager.getTransaction().commit();
                    
                    JOptionPane.showMessageDialog(this, paymentsummary.getPaymentNo() + " has been approved.");
                }
                else
                {               
                    JOptionPane.showMessageDialog(this, "This record is already approved.");
                    entityManager.getTransaction().rollback();
                }
                
                // Reloads the lower tables and the button states, so the new approved status is
                // reflected at once.
                rowSelectionChanged();
        }
    }
    
}
