/*
 * Maintains Counter records, each of which groups one customer's deliveries, returns and memos
 * under one counter number and keeps their signed total. The constructor hands the widgets, the
 * observable Counter list, the entity manager and the binding group to BaseTransaction, and the
 * class overrides that base's canSave, canDelete, customSave, rowSelectionChanged, performFilter
 * and setFormState. performFilter refills the list bound to the summary table, and
 * rowSelectionChanged fills the detail table from a native SQL query for the Counter given by
 * fetchEntityFromList. The two detail buttons add and remove detail rows, and recomputeAmount
 * writes the new total into that Counter. customSave then stamps the counter number onto the
 * document behind every remaining detail row.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import control.ResultSetTable;

import entity.Counter;
import entity.Memo;
import entity.Withdrawalreturn;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import lookup.BaseLookup;
import lookup.CounterItemsDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Several methods depend on the detail table's column order. Column 0 holds the document key, and
 * its prefix picks the entity: DR is Withdrawalsummary, RE is Withdrawalreturn, CM or DM is Memo.
 * Column 2 holds the date and column 4 the signed amount, so rows added by hand must follow the
 * same order as the query rows.
 */
public class CounterEntry extends BaseTransaction
{
	private JButton addButton;

	private JButton addDetailButton;

	/**
	 * Shows the selected Counter's amount through a READ_WRITE binding. recomputeAmount changes
	 * the amount on the entity, not through this field.
	 */
	private JFormattedTextField amountField;

	private JButton cancelButton;

	private JDateChooser counterDateField;

	/**
	 * Observable list behind the summary table, also handed to the base class. performFilter
	 * clears and refills this same object, because the table binding holds a reference to it and
	 * would not see a replacement list.
	 */
	private List<Counter> counterList;

	private JTextField counterNoField;

	/**
	 * Starts as a query that returns no rows; each performFilter call replaces it with the query
	 * it builds.
	 */
	private Query counterQuery;

	/**
	 * Customer of the selected Counter; addDetailButtonActionPerformed refuses to open the item
	 * dialog while it is null.
	 */
	private BaseLookup customerCodeField;

	/**
	 * Optional customer condition for performFilter; it is ignored while no entity is picked.
	 */
	private BaseLookup customerCodeFilter;

	private JLabel customerCodeLabel;

	private JLabel customerSupplierLabel;

	private JButton deleteDetailButton;

	/**
	 * Filled by rowSelectionChanged and changed by the Add and Delete Invoice buttons. The rows
	 * themselves are never saved: customSave and the delete handler only change the counter number
	 * on the documents the rows name.
	 */
	private ResultSetTable detailTable;

	private JTextField documentNoField;

	/**
	 * Despite being typed next to "Search:", the text is matched as a substring of the counter
	 * number, not of the document number.
	 */
	private JTextField documentNoFilter;

	private JButton editButton;

	/**
	 * One entity manager, created in initComponents, is shared with the base class, the item
	 * dialog and the report loader. Entities found and merged in the handlers below therefore
	 * belong to its persistence context.
	 */
	private EntityManager entityManager;

	private JButton filterButton;

	/**
	 * Inclusive lower bound on counterDate when set.
	 */
	private JDateChooser fromDateFilter;

	private JLabel jLabel1;

	private JLabel jLabel12;

	private JLabel jLabel15;

	private JLabel jLabel16;

	private JLabel jLabel17;

	private JLabel jLabel2;

	private JPanel jPanel1;

	private JPanel jPanel2;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane2;

	private JSeparator jSeparator1;

	/**
	 * Bound to the selected Counter's preparedBy and set up as a user lookup. It is disabled in
	 * initComponents and not registered in the constructor.
	 */
	private BaseLookup preparedByField;

	private JButton printButton;

	private JButton saveButton;

	private JTable summaryTable;

	/**
	 * Inclusive upper bound on counterDate when set.
	 */
	private JDateChooser toDateFilter;

	/**
	 * Picks a Withdrawalsummary. performFilter matches counters by that delivery's counter number,
	 * which finds the counter that holds the delivery.
	 */
	private BaseLookup withdrawalNoFilter;

	private JLabel withdrawalNoLabel;

	private JLabel withdrawalNoLabel2;

	private JLabel withdrawalReceivingLabel;

	private BindingGroup bindingGroup;

	/**
	 * initComponents must run first: every setBase and addBase call below passes a widget or
	 * object that it creates, and those fields are null before it runs.
	 */
	public CounterEntry()
	{

		initComponents();

		setBaseFilterButton(filterButton);
		setBaseTable(summaryTable);
		setBaseList(counterList);
		setBaseClass(Counter.class);
		setBaseEntityManager(entityManager);
		setBaseBindingGroup(bindingGroup);

		setBaseAddButton(addButton);
		setBaseSaveButton(saveButton);
		setBaseCancelButton(cancelButton);
		setBaseEditButton(editButton);
		setBasePrintButton(printButton);

		// documentNoField is registered through the on-add variant and the other inputs through
		// the always variant. counterNoField, amountField and preparedByField are not registered
		// here and start disabled in initComponents.
		addBaseEditableAlways(customerCodeField);
		addBaseEditableOnAdd(documentNoField);
		addBaseEditableAlways(counterDateField);
		addBaseEditableAlways(addDetailButton);
		addBaseEditableAlways(deleteDetailButton);

		setFieldProperties(fromDateFilter);
		setFieldProperties(toDateFilter);

	}

	/**
	 * Builds the widgets, opens the persistence context and wires the bindings. Statement order
	 * matters: the table binding needs counterList, and every field binding reads from
	 * summaryTable, so both must exist first.
	 */
	private void initComponents()
	{
		bindingGroup = new BindingGroup();
		// At design time in a GUI builder no persistence unit is opened, and the query and list
		// below fall back to null and an empty list.
		entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager(); // NOI18N
		// The condition 0 = 1 never holds, so the form opens with an empty list until
		// performFilter loads counters.
		counterQuery = Beans.isDesignTime()?null:entityManager.createQuery("SELECT c FROM Counter c WHERE 0 = 1");
		// Wrapping the result in an observable list lets the table binding react to the clear and
		// addAll calls in performFilter.
		counterList = Beans.isDesignTime()?Collections.emptyList():org.jdesktop.observablecollections.ObservableCollections.observableList(counterQuery.getResultList());
		jScrollPane1 = new javax.swing.JScrollPane();
		summaryTable = new javax.swing.JTable();
		jPanel1 = new javax.swing.JPanel();
		saveButton = new javax.swing.JButton();
		addDetailButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		deleteDetailButton = new javax.swing.JButton();
		jSeparator1 = new javax.swing.JSeparator();
		cancelButton = new javax.swing.JButton();
		customerCodeLabel = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		counterDateField = new com.toedter.calendar.JDateChooser();
		counterNoField = new javax.swing.JTextField();
		preparedByField = new lookup.BaseLookup();
		withdrawalNoLabel = new javax.swing.JLabel();
		withdrawalNoLabel2 = new javax.swing.JLabel();
		addButton = new javax.swing.JButton();
		printButton = new javax.swing.JButton();
		jScrollPane2 = new javax.swing.JScrollPane();
		detailTable = new control.ResultSetTable();
		customerCodeField = new lookup.BaseLookup();
		documentNoField = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		amountField = new javax.swing.JFormattedTextField();
		jLabel2 = new javax.swing.JLabel();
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

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		summaryTable.setAutoCreateRowSorter(true);
		summaryTable.setName("summaryTable"); // NOI18N
		// The binding is READ_WRITE, but each column is marked non-editable below, so a Counter
		// can only be changed through the detail fields.
		org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.
				createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, counterList, summaryTable, "summaryTableElements");
		org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(
				org.jdesktop.beansbinding.ELProperty.create("${counterNo}"));
		columnBinding.setColumnName("Counter No");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
		columnBinding.setColumnName("Customer");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${counterDate}"));
		columnBinding.setColumnName("Counter Date");
		columnBinding.setColumnClass(java.util.Date.class);
		columnBinding.setEditable(false);
		bindingGroup.addBinding(jTableBinding);
		jTableBinding.bind();
		jScrollPane1.setViewportView(summaryTable);
		// Column tweaks only apply once the binding has created columns. Index 1 is the customer
		// name column and index 2 the date column, in the order the bindings were added.
		if(summaryTable.getColumnModel().getColumnCount() > 0)
		{
			summaryTable.getColumnModel().getColumn(1).setPreferredWidth(200);
			summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
		}

		jPanel1.setName("jPanel1"); // NOI18N
		jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));

		saveButton.setMnemonic('S');
		saveButton.setText("Save");
		saveButton.setName("saveButton"); // NOI18N

		addDetailButton.setMnemonic('t');
		addDetailButton.setText("Add Invoice");
		addDetailButton.setName("addDetailButton"); // NOI18N
		addDetailButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				addDetailButtonActionPerformed(evt);
			}
		});

		editButton.setMnemonic('E');
		editButton.setText("Edit");
		editButton.setName("editButton"); // NOI18N

		deleteDetailButton.setText("Delete Invoice");
		deleteDetailButton.setName("deleteDetailButton"); // NOI18N
		deleteDetailButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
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
		jLabel12.setText("Counter Date:");
		jLabel12.setName("jLabel12"); // NOI18N

		// dateFormat is supplied by the base class and shared with both date filters.
		counterDateField.setDateFormatString(dateFormat);
		counterDateField.setEnabled(false);
		counterDateField.setName("counterDateField"); // NOI18N
		// The following bindings tie each detail field to a property of summaryTable's
		// selectedElement. Changing the selection changes what they show, and edits write back
		// into that Counter. Null or unreadable sources give a null date.
		org.jdesktop.beansbinding.Binding binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.counterDate}"), counterDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "counterDateFieldDate");
		binding9.setSourceNullValue(null);
		binding9.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding9);

		counterNoField.setEnabled(false);
		counterNoField.setName("counterNoField"); // NOI18N
		binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.counterNo}"), counterNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "counterNoFieldText");
		// Text fields get an empty string instead of null when nothing is selected.
		binding9.setSourceNullValue("");
		binding9.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding9);

		preparedByField.setEnabled(false);
		preparedByField.setLookupType(BaseLookup.LookupType.User);
		preparedByField.setName("preparedByField"); // NOI18N
		binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
		binding9.setSourceNullValue(null);
		binding9.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding9);

		withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		withdrawalNoLabel.setText("Counter No.:");
		withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

		withdrawalNoLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		withdrawalNoLabel2.setText("Prepared By:");
		withdrawalNoLabel2.setName("withdrawalNoLabel2"); // NOI18N

		addButton.setMnemonic('a');
		addButton.setText("Add");
		addButton.setName("addButton"); // NOI18N

		printButton.setMnemonic('P');
		printButton.setText("Print");
		printButton.setName("printButton"); // NOI18N
		printButton.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				printButtonActionPerformed(evt);
			}
		});

		jScrollPane2.setName("jScrollPane2"); // NOI18N

		// Placeholder model with four empty rows and no columns; rowSelectionChanged loads real
		// result sets into the table.
		detailTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				new Object[] {},
				new Object[] {},
				new Object[] {},
				new Object[] {}
			},
				new String[] {

				}));
		detailTable.setName("detailTable"); // NOI18N
		detailTable.setRowHeight(20);
		jScrollPane2.setViewportView(detailTable);

		customerCodeField.setEnabled(false);
		customerCodeField.setFilter("");
		customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
		customerCodeField.setName("customerCodeField"); // NOI18N
		// The lookup's entity property receives the whole customer entity, not just its code.
		binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
		binding9.setSourceNullValue(null);
		binding9.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding9);

		documentNoField.setEnabled(false);
		documentNoField.setName("documentNoField"); // NOI18N
		binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
		binding9.setSourceNullValue("");
		binding9.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding9);

		jLabel1.setText("Document No.:");
		jLabel1.setName("jLabel1"); // NOI18N

		// The "#,##0.00" pattern shows an amount of 1234.5 as 1,234.50.
		amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new DecimalFormat("#,##0.00"))));
		amountField.setEnabled(false);
		amountField.setName("amountField"); // NOI18N
		binding9 = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.amount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
		binding9.setSourceNullValue(null);
		binding9.setSourceUnreadableValue(null);
		bindingGroup.addBinding(binding9);

		jLabel2.setText("Amount:");
		jLabel2.setName("jLabel2"); // NOI18N

		// The detail panel has the Counter header fields in two label and field columns. Below
		// them come the main button row, a separator, the detail table and finally the Add and
		// Delete Invoice buttons.
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING).
				addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING).
				addGroup(jPanel1Layout.createSequentialGroup().
				addContainerGap().
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(withdrawalNoLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(customerCodeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)).
				addComponent(jLabel1)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(counterNoField).
				addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE).
				addComponent(documentNoField)).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().
				addGap(0, 0, Short.MAX_VALUE).
				addComponent(addDetailButton).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(deleteDetailButton)).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGap(23, 23, 23).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
				addComponent(jLabel12).
				addComponent(withdrawalNoLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(jLabel2)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(amountField).
				addComponent(preparedByField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).
				addComponent(counterDateField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))))).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGap(0, 0, Short.MAX_VALUE).
				addComponent(printButton).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(addButton).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(editButton).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(saveButton).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(cancelButton))))).
				addContainerGap()));

		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel1Layout.createSequentialGroup().
				addContainerGap().
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(counterDateField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).
				addComponent(counterNoField, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(withdrawalNoLabel).
				addComponent(jLabel12))).
				addGap(6, 6, 6).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(preparedByField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(documentNoField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).
				addComponent(customerCodeLabel).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).
				addComponent(amountField).
				addComponent(jLabel2)).
				addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).
				addComponent(saveButton).
				addComponent(cancelButton).
				addComponent(editButton).
				addComponent(addButton).
				addComponent(printButton)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(jScrollPane2).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).
				addComponent(deleteDetailButton).
				addComponent(addDetailButton)).
				addContainerGap()).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGap(45, 45, 45).
				addComponent(jLabel1)).
				addGroup(jPanel1Layout.createSequentialGroup().
				addGap(38, 38, 38).
				addComponent(withdrawalNoLabel2))).
				addGap(566, 566, 566)));

		// Linking sizes gives each label the same height as its field, so each row lines up
		// vertically.
		jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					counterDateField, jLabel12});

		jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					counterNoField, withdrawalNoLabel});

		jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					documentNoField, preparedByField, withdrawalNoLabel2});

		jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					amountField, customerCodeField, customerCodeLabel});

		jPanel2.setName("jPanel2"); // NOI18N

		jLabel17.setText("Search:");
		jLabel17.setName("jLabel17"); // NOI18N

		documentNoFilter.setName("documentNoFilter"); // NOI18N

		withdrawalReceivingLabel.setText("Invoice #:");
		withdrawalReceivingLabel.setName("withdrawalReceivingLabel"); // NOI18N

		toDateFilter.setDateFormatString(dateFormat);
		toDateFilter.setName("toDateFilter"); // NOI18N

		customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
		customerCodeFilter.setName("customerCodeFilter"); // NOI18N

		customerSupplierLabel.setText("Customer:");
		customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

		jLabel15.setText("Date:");
		jLabel15.setName("jLabel15"); // NOI18N

		fromDateFilter.setDateFormatString(dateFormat);
		fromDateFilter.setName("fromDateFilter"); // NOI18N

		withdrawalNoFilter.setFilter(null);
		// The lookup type must stay Withdrawalsummary, because performFilter casts this lookup's
		// entity to that class.
		withdrawalNoFilter.setLookupType(BaseLookup.LookupType.Withdrawalsummary);
		withdrawalNoFilter.setName("withdrawalNoFilter"); // NOI18N

		filterButton.setMnemonic('L');
		filterButton.setText("Load");
		filterButton.setName("filterButton"); // NOI18N

		jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel16.setText("To:");
		jLabel16.setName("jLabel16"); // NOI18N

		// The filter panel stacks customer, invoice and search rows. The date range and Load
		// button sit in a column on the right.
		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel2Layout.createSequentialGroup().
				addContainerGap().
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
				addComponent(withdrawalReceivingLabel).
				addComponent(jLabel17).
				addComponent(customerSupplierLabel)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel2Layout.createSequentialGroup().
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(withdrawalNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).
				addComponent(documentNoFilter, javax.swing.GroupLayout.Alignment.TRAILING)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
				addComponent(jLabel15).
				addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).
				addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE).
				addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
				addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).
				addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel2Layout.createSequentialGroup().
				addContainerGap().
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
				addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(customerSupplierLabel)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(jLabel15).
				addComponent(withdrawalReceivingLabel).
				addComponent(withdrawalNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).
				addComponent(jLabel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
				addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)).
				addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addComponent(jLabel16)).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(filterButton).
				addContainerGap()));

		jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					fromDateFilter, jLabel15});

		jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					withdrawalNoFilter, withdrawalReceivingLabel});

		jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					jLabel16, toDateFilter});

		jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{
					customerCodeFilter, customerSupplierLabel});

		// The content pane puts the filter panel above the summary table on the left, with the
		// detail panel filling the right.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(layout.createSequentialGroup().
				addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE).
				addGroup(layout.createSequentialGroup().
				addContainerGap().
				addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)));

		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
				addGroup(layout.createSequentialGroup().
				addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE).
				addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
				addComponent(jScrollPane1)).
				addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE));

		// Every binding added above takes effect only when the group is bound, so this call must
		// follow the last addBinding.
		bindingGroup.bind();

		// Sizes the window to the preferred sizes worked out by the three layouts.
		pack();
	}

	/**
	 * Lets the user pick more documents for the selected counter's customer and appends one detail
	 * row per pick. It does not link the documents to the counter; customSave does that later.
	 */
	private void addDetailButtonActionPerformed(ActionEvent evt)
	{
		Counter counter = fetchEntityFromList();
		// The dialog is queried by customer code, so without a customer there is nothing to
		// search.
		if(counter.getCustomerCode() == null)
		{
			JOptionPane.showMessageDialog(this, "Please select customer first.");
		}
		else
		{
			// Builds a quoted SQL-style list of the keys already shown, so they can be handed to
			// the dialog. For rows DR1 and RE2 the text becomes ('DR1', 'RE2'); with no rows it
			// stays empty.
			StringBuilder filter = new StringBuilder();
			for(int i = 0; i < detailTable.getRowCount(); i++)
			{
				if(i == 0)
				{
					filter.append("('").append(detailTable.getValueAt(i, 0).toString()).append("'");
				}
				else
				{
					filter.append(", '").append(detailTable.getValueAt(i, 0).toString()).append("'");
				}

				// The closing parenthesis is appended after the last row only, which is why an
				// empty table leaves no stray bracket.
				if(i == detailTable.getRowCount() - 1)
				{
					filter.append(")");
				}
			}

			// The dialog gets a null owner, the customer code, the key list built above and the
			// shared entity manager.
			CounterItemsDialog dialog = new CounterItemsDialog(null, counter.getCustomerCode().getCustomerCode(),
					filter.toString(), entityManager);
			// Places the dialog so that its right edge lines up with the button's right edge and
			// its bottom sits 5 pixels above the button. For a button at (500, 400) that is 100
			// wide and a 300 by 200 dialog, the dialog lands at (300, 195).
			Point p = addDetailButton.getLocationOnScreen();
			p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
			dialog.setLocation(p);
			// Data is loaded before the dialog is shown. The loop below reads getPrimaryKeyList
			// after setVisible returns.
			dialog.loadData();
			dialog.setVisible(true);

			// Only DR and RE keys produce rows. Any other key the dialog returns is skipped.
			for(int i = 0; i < dialog.getPrimaryKeyList().size(); i++)
			{
				String pk = dialog.getPrimaryKeyList().get(i).toString();

				if(pk.startsWith("DR"))
				{
					// The values are added in the column order the query in rowSelectionChanged
					// produces, so later code reading columns 0 and 4 works on these rows too.
					Withdrawalsummary ws = entityManager.find(Withdrawalsummary.class, pk);
					((DefaultTableModel) detailTable.getModel()).addRow(new Object[]
							{
								ws.getWithdrawalNo(),
								ws.getDocumentNo(),
								ws.getDeliveryDate(),
								"DELIVERY",
								ws.getDiscountedAmount()
							});
				}
				else if(pk.startsWith("RE"))
				{
					// A return's amount is negated, so a return of 50 enters the table as -50 and
					// reduces the total.
					Withdrawalreturn wr = entityManager.find(Withdrawalreturn.class, pk);
					((DefaultTableModel) detailTable.getModel()).addRow(new Object[]
							{
								wr.getReturnNo(),
								wr.getDocumentNo(),
								wr.getReturnDate(),
								"RETURN",
								wr.getAmount() * -1
							});
				}
			}
		}

		// Runs on both branches, so the Counter's amount is recalculated from the table even when
		// the customer check fails.
		recomputeAmount();
	}

	/**
	 * Removes the selected detail rows and clears the counter number on each document they name,
	 * right away in the persistence context rather than waiting for customSave.
	 */
	private void deleteDetailButtonActionPerformed(ActionEvent evt)
	{
		// Walk the selection from the bottom so removing a row does not shift the ones still to be removed
		int[] selectedRows = detailTable.getSelectedRows();
		for(int i = selectedRows.length - 1; i >= 0; i--)
		{
			// The key prefix decides which entity to load. A key with an unknown prefix just loses
			// its row without touching any entity.
			String pk = detailTable.getValueAt(selectedRows[i], 0).toString();
			if(pk.startsWith("DR"))
			{
				// merge of the found entity returns the managed instance, and the counter number
				// is cleared on that instance.
				Withdrawalsummary ws = entityManager.merge(entityManager.find(Withdrawalsummary.class, pk));
				ws.setCounterNo(null);
			}
			else if(pk.startsWith("RE"))
			{
				Withdrawalreturn wr = entityManager.merge(entityManager.find(Withdrawalreturn.class, pk));
				wr.setCounterNo(null);
			}
			else if(pk.startsWith("CM") || pk.startsWith("DM"))
			{
				Memo memo = entityManager.merge(entityManager.find(Memo.class, pk));
				memo.setCounterNo(null);
			}

			((DefaultTableModel) detailTable.getModel()).removeRow(selectedRows[i]);
		}

		// Recalculates the total from the rows that remain. With every row deleted, the total
		// becomes 0.
		recomputeAmount();
	}

	/**
	 * Sends the selected Counter's number and site to ReportLoader together with the shared entity
	 * manager.
	 */
	private void printButtonActionPerformed(ActionEvent evt)
	{
		Counter counter = fetchEntityFromList();
		ReportLoader.showCounter(counter.getCounterNo(), counter.getSiteCode(), entityManager);
	}

	/**
	 * Always allows deletion, for every Counter and every form state.
	 */
	@Override
	protected boolean canDelete()
	{
		return true;
	}

	/**
	 * Always allows saving, with no validation of the header or detail rows.
	 */
	@Override
	protected boolean canSave()
	{
		return true;
	}

	/**
	 * Reloads the detail table for the current Counter, then defers to the base class. When there
	 * is no current Counter, the table keeps whatever rows it showed last.
	 */
	@Override
	protected void rowSelectionChanged()
	{
		Counter counter = fetchEntityFromList();
		if(counter != null)
		{
			String filter = counter.getCounterNo();
			StringBuilder detailQuery = new StringBuilder();
			detailQuery.append("   SELECT withdrawalsummary.WithdrawalNo 'Transaction #' ");
			detailQuery.append("         ,withdrawalsummary.DocumentNo 'Document #' ");
			detailQuery.append("         ,DeliveryDate 'Date' ");
			detailQuery.append("         ,'DELIVERY' AS 'Details' ");
			// Net price applies five discount percentages one after another. Price 100 with
			// Percentage1 0.10, Percentage2 0.05 and the rest 0, for 2 released, gives 100 × 0.9 ×
			// 0.95 × 2 = 171.
			detailQuery.append(
					"         ,SUM(withdrawal.Price * (1 - Percentage1) * (1 - Percentage2) * (1 - Percentage3) * (1 - Percentage4) * (1 - Percentage5) * ReleasedQuantity) 'Amount' ");
			detailQuery.append("     FROM withdrawalsummary ");
			detailQuery.append("     JOIN withdrawal ");
			detailQuery.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
			detailQuery.append("     JOIN item ");
			detailQuery.append("       ON item.ItemCode = withdrawal.ItemCode ");
			// The counter number is spliced into the SQL as a quoted literal rather than bound as
			// a parameter.
			detailQuery.append("    WHERE withdrawalsummary.CounterNo = '").append(filter).append("' ");
			// Withdrawal lines for item M-0001 are left out of delivery totals, but the return and
			// memo parts below have no such exclusion.
			detailQuery.append("      AND withdrawal.ItemCode <> 'M-0001' ");
			detailQuery.append(" GROUP BY withdrawalsummary.WithdrawalNo ");
			// UNION ALL keeps duplicate rows, and the result takes its column names from the first
			// SELECT, so later parts need only match the column count and order.
			detailQuery.append("UNION ALL ");
			detailQuery.append("   SELECT withdrawalreturn.ReturnNo ");
			detailQuery.append("         ,withdrawalreturn.DocumentNo ");
			detailQuery.append("         ,ReturnDate ");
			detailQuery.append("         ,'RETURN' ");
			// The same discount chain is applied to the returned Quantity and then negated, so the
			// total of 171 above comes back as -171 for a full return.
			detailQuery.append(
					"         ,SUM(withdrawal.Price * (1 - Percentage1) * (1 - Percentage2) * (1 - Percentage3) * (1 - Percentage4) * (1 - Percentage5) * Quantity * -1) 'Amount' ");
			detailQuery.append("     FROM withdrawalsummary ");
			detailQuery.append("     JOIN withdrawal ");
			detailQuery.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
			detailQuery.append("     JOIN withdrawalreturndetail ");
			detailQuery.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
			detailQuery.append("     JOIN withdrawalreturn ");
			detailQuery.append("       ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo ");
			detailQuery.append("     JOIN item ");
			detailQuery.append("       ON item.ItemCode = withdrawal.ItemCode ");
			detailQuery.append("    WHERE withdrawalreturn.CounterNo = '").append(filter).append("' ");
			detailQuery.append(" GROUP BY withdrawalreturn.ReturnNo ");
			detailQuery.append("UNION ALL ");
			// Memo rows repeat MemoNo as their document number and sum the stored Amount of the
			// withdrawals linked to the memo, with no discount chain.
			detailQuery.append("   SELECT memo.MemoNo ");
			detailQuery.append("         ,memo.MemoNo ");
			detailQuery.append("         ,MemoDate ");
			detailQuery.append("         ,'MEMO' ");
			detailQuery.append("         ,SUM(withdrawal.Amount) ");
			detailQuery.append("     FROM memo ");
			detailQuery.append("     JOIN withdrawal ");
			detailQuery.append("       ON withdrawal.MemoNo = memo.MemoNo ");
			detailQuery.append("     JOIN withdrawalsummary ");
			detailQuery.append("       ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
			detailQuery.append("    WHERE memo.CounterNo = '").append(filter).append("' ");
			detailQuery.append(" GROUP BY memo.MemoNo ");

			// getResultSet comes from the base class. The loaded columns follow the query's order:
			// key, document, date, details, amount.
			detailTable.loadResultSet(getResultSet(detailQuery.toString()));
			// Renderers are set again after every load, for the date column (index 2) and the
			// amount column (index 4).
			detailTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
			detailTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
		}

		// The base class runs its own handling only after the detail table is already filled.
		super.rowSelectionChanged();
	}

	private void updateButtonState()
	{
	}

	/**
	 * Rebuilds counterList from a JPQL query that has one optional condition per filled-in filter,
	 * ordered by counter date with the oldest first.
	 */
	@Override
	protected void performFilter(ActionEvent evt)
	{
		// Clearing first means an empty result leaves the summary table empty instead of showing
		// old rows.
		counterList.clear();

		HashMap param = new HashMap();

		StringBuilder query = new StringBuilder();
		query.append(" SELECT counter ");
		query.append("   FROM Counter counter ");
		// The always-true 1 = 1 lets each optional condition start with AND no matter which ones
		// are present.
		query.append("  WHERE 1 = 1 ");

		if(customerCodeFilter.getEntity() != null)
		{
			query.append("AND counter.customerCode = :customer ");
			param.put("customer", customerCodeFilter.getEntity());
		}

		if(withdrawalNoFilter.getEntity() != null)
		{
			query.append("AND counter.counterNo = :counterNo ");
			// The condition compares against the chosen delivery's counter number, so it finds the
			// counter that contains that delivery.
			param.put("counterNo", ((Withdrawalsummary) withdrawalNoFilter.getEntity()).getCounterNo());
		}

		if(!documentNoFilter.getText().isEmpty())
		{
			query.append("AND (counter.counterNo LIKE :filter) ");
			// The text is wrapped in wildcards, so typing 05 matches any counter number containing
			// 05.
			param.put("filter", "%" + documentNoFilter.getText() + "%");
		}

		if(fromDateFilter.getDate() != null)
		{
			// Both date bounds use inclusive comparisons, so a counter dated on either boundary is
			// included.
			query.append("AND counter.counterDate >= :fromDate ");
			param.put("fromDate", fromDateFilter.getDate());
		}

		if(toDateFilter.getDate() != null)
		{
			query.append("AND counter.counterDate <= :toDate ");
			param.put("toDate", toDateFilter.getDate());
		}

		query.append("ORDER BY counter.counterDate ASC");

		// Parameters are collected in the map first, so each placeholder appended above gets bound
		// exactly once.
		counterQuery = entityManager.createQuery(query.toString());

		Iterator<String> keys = param.keySet().iterator();
		while(keys.hasNext())
		{
			String key = keys.next();
			counterQuery.setParameter(key, param.get(key));
		}

		// Appending to the existing observable list, rather than assigning a new one, is what
		// makes the bound summary table show the results.
		counterList.addAll(counterQuery.getResultList());

		updateButtonState();
	}

	/**
	 * Gives a new Counter its number and then links every document listed in the detail table to
	 * that number.
	 */
	@Override
	protected void customSave()
	{
		Counter counter = fetchEntityFromList();
		
		// A number is generated only in ADD state; an edited Counter keeps its existing number.
		if(formState == BaseForm.FormState.ADD)
		{
			// The number must be set before the loop below, because each linked document copies
			// counter.getCounterNo(). Prefix CR and the Counter's site code are passed to the base
			// class generator.
			counter.setCounterNo(generateTransactionSeries("CR", counter.getSiteCode().getSiteCode(),null));
		}
		
		// Each row's column-0 prefix picks the entity to load and merge, and the counter number is
		// set on the managed instance. A row with an unknown prefix is skipped.
		for(int i = 0; i < detailTable.getRowCount(); i++)
		{
			String pk = detailTable.getValueAt(i, 0).toString();
			if(pk.startsWith("DR"))
			{
				Withdrawalsummary ws = entityManager.merge(entityManager.find(Withdrawalsummary.class, pk));
				ws.setCounterNo(counter.getCounterNo());
			}
			else if(pk.startsWith("RE"))
			{
				Withdrawalreturn wr = entityManager.merge(entityManager.find(Withdrawalreturn.class, pk));
				wr.setCounterNo(counter.getCounterNo());
			}
			else if(pk.startsWith("CM") || pk.startsWith("DM"))
			{
				Memo memo = entityManager.merge(entityManager.find(Memo.class, pk));
				memo.setCounterNo(counter.getCounterNo());
			}
		}
	}

	/**
	 * Lets the base class change state first, then calls updateButtonState.
	 */
	@Override
	protected void setFormState(BaseForm.FormState formState)
	{
		super.setFormState(formState);
		updateButtonState();
	}

	/**
	 * Sets the selected Counter's amount to the sum of column 4 over all detail rows, and the
	 * bound amount field shows the result.
	 */
	private void recomputeAmount()
	{
		Counter counter = fetchEntityFromList();

		double amount = 0;
		for(int i = 0; i < detailTable.getRowCount(); i++)
		{
			// Each cell is converted through its text form, so numbers from the query and from the
			// add handler are summed the same way. Rows 171.0 and -50.0 give 121.0.
			amount += Double.valueOf(detailTable.getValueAt(i, 4).toString());
		}

		// The amount is written to the entity, and amountField's READ_WRITE binding carries the
		// new value to the screen.
		counter.setAmount(amount);
	}
}
