/*
 * Shows one Item in a form of bound fields, all created disabled, beside a table of the remaining
 * quantity per site. initComponents builds the widgets and binds each one READ_WRITE to a property
 * path under a single shared entityContainer. setEntity swaps the item in that container, refills
 * the two child lists from it and runs an SQL query whose per-site balance is loaded into
 * resultSetTable. getEntity reads back the same container item. The EntityManager has to be in
 * place before initComponents, because the child-list queries are created from it.
 */
package panel;

import control.ResultSetTable;

import converter.DoubleConverter;

import entity.Item;
import entity.Itemitem;
import entity.Itemprice;

import java.awt.Component;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;

import renderer.QuantityRenderer;

public class ItemPanel extends BasePanel {  
    /**
     * Builds the form without first setting a base EntityManager. When Beans.isDesignTime() is
     * true, initComponents skips the queries and uses empty lists, so no manager is needed.
     */
    public ItemPanel () {
        initComponents();
    }
    
    /**
     * The manager is stored before initComponents because initComponents reads it back through
     * getBaseEntityManager to create the two child-list queries.
     */
    public ItemPanel (EntityManager entityManager) {
        setBaseEntityManager(entityManager);
        initComponents();
        
        // These registrations must come after initComponents, since every field is still null
        // until it runs. All eleven bound input widgets are passed to addBaseEditableAlways, and
        // the table is not.
        addBaseEditableAlways(brandCodeField);
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(buyUnitField);
        addBaseEditableAlways(useUnitField);
        addBaseEditableAlways(conversionField);
        addBaseEditableAlways(costPriceField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(isExpiryField);      
    }
    
    /**
     * Returns whatever item setEntity last put into entityContainer. That is the same object the
     * bindings write into, so edits made in the fields are visible on it.
     */
    @Override
    public Object getEntity () {
        return entityContainer.getItem();
    }
    
    /**
     * Switches the panel to another item. All field bindings read the ${item.…} paths of
     * entityContainer, so replacing the item here is what feeds them. A non-Item argument fails at
     * the cast. null is accepted: the lists are cleared and stay empty, and the site table keeps
     * whatever it last showed.
     */
    @Override
    public void setEntity (Object entity) {
        entityContainer.setItem((Item)entity);
        
        // Both lists are cleared before they are refilled, so rows from the previous item never
        // mix with the new one's.
        itemitemList.clear();
        itempriceList.clear();
        
        if (entity != null) {
            // Copies the item's child collections into the observable lists created in
            // initComponents. The list objects themselves are kept, not replaced.
            itemitemList.addAll(entityContainer.getItem().getItemitemList());            
            itempriceList.addAll(entityContainer.getItem().getItempriceList());            
            
            // escape the item code before it goes into the SQL literal
            String itemCode = String.valueOf(((Item)entity).getItemCode()).replace("\\", "\\\\").replace("'", "''");
            
            // Builds one row per site. A correlated subquery sums ReceivedQuantity -
            // IssuedQuantity over that site's receivingsummary rows for this item with Status 'A',
            // joined to receiving on ReceivingNo. Example: rows 10/4 and 5/5 at one site give 6 +
            // 0 = 6. A site with no matching rows gets a SUM of NULL, which IFNULL turns into 0.
            // ORDER BY 1 sorts by site name.
            StringBuilder sb = new StringBuilder();
            
            // Each fragment starts and ends with spaces, so keywords stay separated once the
            // pieces are concatenated.
            sb.append("   SELECT SiteName 'Site' ");
            sb.append("         ,IFNULL((SELECT SUM(ReceivedQuantity - IssuedQuantity) ");
            sb.append("                    FROM receivingsummary ");
            sb.append("                    JOIN receiving ");
            sb.append("                      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            // String.valueOf turns a null item code into the text null rather than throwing.
            // Backslashes are doubled and single quotes are doubled, so O'Neil\X is written as
            // O''Neil\\X inside the quotes.
            sb.append("                   WHERE ItemCode = '").append(itemCode).append("' ");
            sb.append("                     AND receivingsummary.Status = 'A' ");
            sb.append("                     AND receivingsummary.SiteCode = site.SiteCode), 0) 'Quantity' ");
            sb.append("     FROM site ");
            sb.append(" ORDER BY 1 ");
            
            // getResultSet and loadResultSet come from other classes. Here they take the finished
            // SQL text and fill the table.
            resultSetTable.loadResultSet(getResultSet(sb.toString()));            
            // Column 1 is the zero-based second column, Quantity. This has to follow the load,
            // because the table's initial model has no columns at all and getColumn(1) would fail
            // before it.
            resultSetTable.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
        }
    }
        
    /**
     * Gives callers the item-group lookup itself, for example to change its filter or read its
     * selected entity.
     */
    public BaseLookup getItemGroupCodeField () {
        return itemGroupCodeField;
    }
    
    /**
     * Creates every widget, binds it into bindingGroup and lays it out. The binding group and
     * entityContainer are created first because every binding uses them. bind() is called last,
     * once all bindings are added.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        entityManager = getBaseEntityManager();
        // The WHERE 0 = 1 condition matches no rows, so each list starts empty but observable.
        // setEntity later fills it from the item.
        itemitemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemitem i WHERE 0 = 1");
        // At design time there is no EntityManager, so the query stays null and an empty list is
        // used instead.
        itemitemList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itemitemQuery.getResultList());

        itempriceQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemprice i WHERE 0 = 1");
        itempriceList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(itempriceQuery.getResultList());

        itemDescField = new JTextField();
        itemSpecsField = new JTextField();
        statusField = new JComboBox();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        itemGroupCodeField = new lookup.BaseLookup();
        jLabel2 = new JLabel();
        costPriceField = new JFormattedTextField();
        jLabel5 = new JLabel();
        buyUnitField = new lookup.BaseLookup();
        useUnitField = new lookup.BaseLookup();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        conversionField = new JFormattedTextField();
        jLabel9 = new JLabel();
        brandCodeField = new lookup.BaseLookup();
        jScrollPane1 = new JScrollPane();
        resultSetTable = new control.ResultSetTable();
        isExpiryField = new JCheckBox();
        jLabel10 = new JLabel();
        sellingPriceField = new JFormattedTextField();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField");

        org.jdesktop.beansbinding.Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemDesc}"), 
                itemDescField, BeanProperty.create("text"), "itemDescFieldText");
        // A null description, or an unreadable path such as when no item is set, shows as an empty
        // text field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), 
                itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // statusConverter supplies both the combo's choices and the binding's converter. The
        // listed entries and the stored status therefore come from one source.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), 
                statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null or unreadable status clears the combo's selection instead of showing an empty
        // string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Brand:");
        jLabel1.setName("jLabel1");

        jLabel4.setText("Catalogue #:");
        jLabel4.setName("jLabel4");

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3");

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6");

        itemGroupCodeField.setEnabled(false);
        // The filter is an SQL condition fragment beginning with AND that excludes the groups
        // 'BREADS' and 'CAKES'. The brand and unit lookups pass an empty filter instead.
        itemGroupCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField");

        // The lookup binds through its entity property, so the whole related object is read and
        // written, not just a code string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemGroupCode}"), 
                itemGroupCodeField, BeanProperty.create("entity"), "itemGroupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2");

        // Formats cost with grouping and two decimals, so 1234.5 is shown as 1,234.50.
        costPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        costPriceField.setEnabled(false);
        costPriceField.setName("costPriceField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.cost}"), 
                costPriceField, BeanProperty.create("value"), "costPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter converts between the cost property and the field's value. Selling price
        // uses the same converter type, while conversion uses floatConverter.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Cost:");
        jLabel5.setName("jLabel5");

        // The buy unit and the use unit use the same Unitofmeasure lookup type, and each is bound
        // to its own item property.
        buyUnitField.setEnabled(false);
        buyUnitField.setFilter("");
        buyUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        buyUnitField.setName("buyUnitField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.buyUnit}"), 
                buyUnitField, BeanProperty.create("entity"), "buyUnitFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        useUnitField.setEnabled(false);
        useUnitField.setFilter("");
        useUnitField.setLookupType(BaseLookup.LookupType.Unitofmeasure);
        useUnitField.setName("useUnitField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.useUnit}"), 
                useUnitField, BeanProperty.create("entity"), "useUnitFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("Buy Unit:");
        jLabel7.setName("jLabel7");

        jLabel8.setText("Use Unit:");
        jLabel8.setName("jLabel8");

        conversionField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        conversionField.setEnabled(false);
        conversionField.setName("conversionField");

        // The conversion factor is shown with the same two-decimal pattern as the prices, but it
        // goes through floatConverter rather than DoubleConverter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.conversion}"), 
                conversionField, BeanProperty.create("value"), "conversionFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(floatConverter);
        bindingGroup.addBinding(binding);

        jLabel9.setText("Conversion:");
        jLabel9.setName("jLabel9");

        brandCodeField.setEnabled(false);
        brandCodeField.setFilter("");
        brandCodeField.setLookupType(BaseLookup.LookupType.Brand);
        brandCodeField.setName("brandCodeField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.brandCode}"), 
                brandCodeField, BeanProperty.create("entity"), "brandCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1");

        // The table starts with four empty rows and no columns. loadResultSet in setEntity
        // supplies the real columns and rows.
        resultSetTable.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        resultSetTable.setName("resultSetTable");
        jScrollPane1.setViewportView(resultSetTable);

        isExpiryField.setText("Expiry");
        isExpiryField.setEnabled(false);
        isExpiryField.setName("isExpiryField");

        // A checkbox's selected property cannot hold null, so a null or unreadable expiry is shown
        // as unchecked.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.expiry}"), 
                isExpiryField, BeanProperty.create("selected"), "isExpiryFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        jLabel10.setText("Price:");
        jLabel10.setName("jLabel10");

        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), 
                sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // Lays the form out as four columns. The first is a right-aligned label column for brand,
        // description and catalogue. Next come their fields, with the stock table under them
        // stretching to fill width and height. The last two are a label column and a field column
        // for group, units, conversion, prices and status.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(isExpiryField)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(itemDescField, GroupLayout.Alignment.LEADING)
                    .addComponent(brandCodeField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellingPriceField)
                    .addComponent(costPriceField)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 124, Short.MAX_VALUE)
                    .addComponent(itemGroupCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(useUnitField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(buyUnitField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addComponent(conversionField, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // Vertically, the left rows and the right rows are separate sequential groups inside one
        // parallel group. The stock table sits beside the conversion, price and status rows, and a
        // gap that can grow pushes status to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buyUnitField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(useUnitField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel8)
                                .addComponent(isExpiryField))))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                            .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(conversionField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        // linkSize gives each field the same height as its label. For example, itemDescField and
        // jLabel3 share one height even if their preferred sizes differ.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemDescField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemGroupCodeField, jLabel1, jLabel2});

        // Links the cost label, status label and status combo to one height, keeping the lower
        // right-hand rows even.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel5, jLabel6, statusField});

        // Activates every binding added above and pushes the current container values, or the null
        // and unreadable defaults, into the widgets.
        bindingGroup.bind();
    }
    private BaseLookup brandCodeField;
    private BaseLookup buyUnitField;
    private JFormattedTextField conversionField;
    private JFormattedTextField costPriceField;
    /**
     * Holds the item being shown. It is the single source object for every binding in this panel.
     */
    private EntityContainer entityContainer;
    /**
     * Holds the base EntityManager read in initComponents. It is used there only to create the two
     * empty child-list queries.
     */
    private EntityManager entityManager;
    private JCheckBox isExpiryField;
    private JTextField itemDescField;
    private BaseLookup itemGroupCodeField;
    private JTextField itemSpecsField;
    /**
     * An observable list refilled by setEntity from the item's itemitem collection.
     */
    private List<Itemitem> itemitemList;
    private Query itemitemQuery;
    /**
     * An observable list refilled by setEntity from the item's itemprice collection.
     */
    private List<Itemprice> itempriceList;
    private Query itempriceQuery;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    /**
     * Shows one row per site with its remaining quantity for the current item. It is loaded in
     * setEntity.
     */
    private ResultSetTable resultSetTable;
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private BaseLookup useUnitField;
    /**
     * Groups all field bindings so that a single bind() call at the end of initComponents starts
     * them together.
     */
    private BindingGroup bindingGroup;
}
