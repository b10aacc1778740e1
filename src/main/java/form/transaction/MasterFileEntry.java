/*
 * Lets the user browse, filter, add and edit one kind of master record, chosen by the enum passed
 * to the constructor: customers, or items split into stocked items and expense items by their item
 * group's inventory value. The constructor creates its own entity manager, picks a detail panel
 * and an entity class, and builds the form. It then hands the buttons, table, list and binding
 * group to the base transaction and loads the list. performFilter reloads the list with a query, a
 * row selection pushes that entity into the panel, and canSave runs the checks for each kind
 * before a save.
 */
package form.transaction;

import entity.Brand;
import entity.Customer;
import entity.Customeritem;
import entity.Item;
import entity.Unitofmeasure;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import panel.BasePanel;
import panel.CustomerPanel;
import panel.ExpensesPanel;
import panel.ItemPanel;

// hosts the master-file panels: a list of the records beside the panel that shows and edits the selected one
public class MasterFileEntry extends BaseTransaction
{
    /**
     * ITEM and EXPENSE both work on Item rows; only the item group's inventory condition in the
     * query tells them apart.
     */
    public static enum MasterFile
    {
        CUSTOMER, ITEM, EXPENSE
    }

    /**
     * Fixed at construction; performFilter, canSave and initComponents read it to pick queries,
     * checks and column properties.
     */
    private MasterFile masterFile;

    /**
     * Customer panel for CUSTOMER, item panel for ITEM, expenses panel for EXPENSE; it is placed
     * inside jPanel1 and given the current entity.
     */
    private BasePanel basePanel;

    public MasterFileEntry(MasterFile masterFile)
    {
        this.masterFile = masterFile;
        // Each window creates its own factory and entity manager from the unit named "PU", so the
        // entities it loads sit in a persistence context of their own.
        entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        setBaseEntityManager(entityManager);
        // The panel and base class have to be chosen before initComponents, because that method
        // adds basePanel to the layout.
        if (masterFile == MasterFile.CUSTOMER)
        {
            basePanel = new CustomerPanel(entityManager);
            setBaseClass(Customer.class);
        }
        else
        {
            basePanel = masterFile == MasterFile.ITEM ? new ItemPanel(entityManager) : new ExpensesPanel();
            setBaseClass(Item.class);
        }
        // The setBase calls come after initComponents, because the buttons, table, list and
        // binding group are only created there.
        initComponents();

        setBaseFilterButton(filterButton);
        setBaseTable(masterTable);
        setBaseList(masterList);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);

        // The code field is editable only while adding, alongside the panel's own add-only
        // components; the panel's always-editable components are registered too.
        addBaseEditableOnAdd(codeField);
        for (java.awt.Component component : basePanel.getBaseEditableAlways())
        {
            addBaseEditableAlways(component);
        }
        for (java.awt.Component component : basePanel.getBaseEditableOnAdd())
        {
            addBaseEditableOnAdd(component);
        }

        // Starts the panel with no entity, then loads with an empty filter, which becomes "%%" and
        // matches every row whose name or description is not null.
        basePanel.setEntity(null);
        performFilter(null);
    }

    /**
     * Rebuilds the list using the filter text as a substring, so "abc" becomes "%abc%". Item
     * groups with inventory above 0 give ITEM and exactly 0 give EXPENSE, so an item whose group
     * inventory is negative or null appears in neither list.
     */
    @Override
    protected void performFilter(ActionEvent evt)
    {
        String query;
        if (masterFile == MasterFile.CUSTOMER)
        {
            query = "SELECT c FROM Customer c WHERE c.customerName LIKE :filter ORDER BY c.customerName";
        }
        else
        {
            query = "SELECT i FROM Item i WHERE i.itemDesc LIKE :filter AND i.itemGroupCode.inventory "
                    + (masterFile == MasterFile.ITEM ? "> 0" : "= 0") + " ORDER BY i.itemDesc";
        }
        // Clearing detaches every entity this manager holds, so rows are read again from the
        // database and any unsaved changes to them are dropped.
        entityManager.clear();
        // The list is emptied and refilled in place because the table binding holds this exact
        // list object; assigning a new list would leave the table showing the old one.
        masterList.clear();
        masterList.addAll(entityManager.createQuery(query).setParameter("filter", "%" + filterField.getText() + "%").getResultList());
        setFormState(FormState.NORMAL);
    }

    @Override
    protected void rowSelectionChanged()
    {
        // The panel receives the selected entity before the base class handles the change.
        basePanel.setEntity(fetchEntityFromList());
        super.rowSelectionChanged();
    }

    @Override
    protected Object performAdd(ActionEvent evt)
    {
        // The new entity from the base add is shown in the panel, so the panel's fields edit that
        // same object before it is returned.
        Object entity = super.performAdd(evt);
        basePanel.setEntity(entity);
        return entity;
    }

    // a customer's item prices are checked before the save; expense items have no brand or unit fields:
    // the type combo holds the brand code, the unit is the seed's piece
    @Override
    protected boolean canSave()
    {
        if (masterFile == MasterFile.CUSTOMER)
        {
            // Each customer item reports a save error; any value other than its no-error message
            // is shown, and the save stops at the first failing item.
            for (Customeritem customeritem : ((Customer) fetchEntityFromList()).getCustomeritemList())
            {
                if (!customeritem.msgNoError().equals(customeritem.getSaveError()))
                {
                    JOptionPane.showMessageDialog(this, customeritem.getSaveError());
                    return false;
                }
            }
        }
        else if (masterFile == MasterFile.EXPENSE)
        {
            Item item = fetchEntityFromList();
            if (item.getType() != null)
            {
                // The type value is used as the Brand primary key; find returns null when no brand
                // has that key, which sets the brand code to null.
                item.setBrandCode(entityManager.find(Brand.class, item.getType()));
            }
            // A unit is filled in only when none is set, so a unit chosen earlier is kept.
            if (item.getBuyUnit() == null)
            {
                item.setBuyUnit(entityManager.find(Unitofmeasure.class, "PC"));
            }
        }
        // ITEM records reach this line with no check.
        return true;
    }

    /**
     * Builds the widgets and bindings; the column and code-field properties depend on masterFile,
     * so it must already be set.
     */
    private void initComponents()
    {
        bindingGroup = new BindingGroup();

        // Observable so the table binding sees additions and removals when performFilter refills
        // it.
        masterList = ObservableCollections.observableList(new java.util.ArrayList());
        jScrollPane1 = new JScrollPane();
        masterTable = new JTable();
        jLabel1 = new JLabel();
        filterField = new JTextField();
        filterButton = new JButton();
        jLabel2 = new JLabel();
        codeField = new JTextField();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        jPanel1 = new JPanel();

        // Customers use customerCode and customerName, items use itemCode and itemDesc, for both
        // the table columns and the code field.
        String codeProperty = masterFile == MasterFile.CUSTOMER ? "customerCode" : "itemCode";
        String nameProperty = masterFile == MasterFile.CUSTOMER ? "customerName" : "itemDesc";

        masterTable.setName("masterTable"); // NOI18N

        // Each table row is one element of masterList; both columns are read-only, so edits go
        // through the detail panel.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterList, masterTable, "masterTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${" + codeProperty + "}"));
        columnBinding.setColumnName("Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${" + nameProperty + "}"));
        columnBinding.setColumnName(masterFile == MasterFile.CUSTOMER ? "Name" : "Description");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jScrollPane1.setViewportView(masterTable);

        jLabel1.setText("Filter:");

        filterField.setName("filterField"); // NOI18N

        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel2.setText("Code:");

        // Starts disabled; the constructor registers it as editable only while adding.
        codeField.setEnabled(false);
        codeField.setName("codeField"); // NOI18N

        // Shows the selected row's code; a null or unreadable value, as when no row is selected,
        // is shown as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, masterTable, ELProperty.create("${selectedElement." + codeProperty + "}"), codeField, BeanProperty.create("text"), "codeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        addButton.setText("Add");
        addButton.setName("addButton"); // NOI18N

        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jPanel1.setLayout(new BorderLayout());
        // The detail panel fills jPanel1, which sits below the code field and above the buttons.
        jPanel1.add(basePanel, BorderLayout.CENTER);

        // Two columns: the filter row over the list on the left, where the filter field (130
        // preferred) and the list (250 wide, 400 tall preferred) stretch, and the code field,
        // panel and buttons on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(codeField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(filterButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(codeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))))
                .addContainerGap())
        );

        // Activates every binding added to the group above, so it has to come after both
        // addBinding calls.
        bindingGroup.bind();

        pack();
    }

    private JButton addButton;
    private JButton cancelButton;
    private JTextField codeField;
    private JButton editButton;
    /**
     * Belongs to this window only; performFilter clears it, and canSave looks up brands and units
     * through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JTextField filterField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Raw observable list bound to masterTable, holding Customer or Item entities depending on
     * masterFile.
     */
    private List masterList;
    private JTable masterTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;
}
