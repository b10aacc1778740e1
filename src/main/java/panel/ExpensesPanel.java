/*
 * Shows one Item in a form of six fields: type, item group, description, model, price and status.
 * Each field is kept in sync with the Item through a READ_WRITE binding, and all fields start
 * disabled. The Item is not held directly: setEntity stores it in an EntityContainer, whose "item"
 * change event makes every binding re-read its item.* path. Edits made in a field are written back
 * to that same Item. initComponents must run first, because it creates the components, the
 * container and the binding group that the other methods use.
 */
package panel;

import converter.DoubleConverter;
import converter.ItemTypeConverter;

import entity.Item;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ExpensesPanel extends BasePanel{

    /**
     * initComponents has to run before the addBaseEditableAlways calls, or they would receive null
     * fields. Only the six input components are passed, not the labels.
     */
    public ExpensesPanel() {
        initComponents();
        addBaseEditableAlways(typeField);
        addBaseEditableAlways(itemGroupCodeField);
        addBaseEditableAlways(itemDescField);
        addBaseEditableAlways(itemSpecsField);
        addBaseEditableAlways(sellingPriceField);
        addBaseEditableAlways(statusField);
    }

    /**
     * Returns the Item currently held by the container, or null if none has been set. Because the
     * bindings are READ_WRITE, the returned Item already carries any edits written back from the
     * fields.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getItem();
    }

    /**
     * Accepts any Object but casts it to Item, so any other type throws ClassCastException. Null
     * passes the cast and clears the fields to each binding's null value.
     */
    @Override
    public void setEntity(Object entity){
        entityContainer.setItem((Item) entity);
    }

    /**
     * Creates every component, wires each one to a property of entityContainer.item, lays out the
     * form and finally binds the whole group. The order matters because a binding needs its source
     * container and target component to exist when it is created.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();

        // The container is created here, before any binding below names it as a source.
        entityContainer = new EntityContainer();
        itemDescField = new JTextField();
        itemSpecsField = new JTextField();
        statusField = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        itemGroupCodeField = new BaseLookup();
        jLabel2 = new JLabel();
        typeField = new JComboBox<>();
        sellingPriceField = new JFormattedTextField();
        jLabel5 = new JLabel();

        itemDescField.setEnabled(false);
        itemDescField.setName("itemDescField"); // NOI18N

        // The EL path goes through the container's item property, so replacing the Item via
        // setEntity re-targets this binding without rebuilding it. Null and unreadable sources
        // both show an empty string, which covers the case where no Item has been set yet.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemDesc}"), itemDescField, BeanProperty.create("text"), "itemDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        itemSpecsField.setEnabled(false);
        itemSpecsField.setName("itemSpecsField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemSpecs}"), itemSpecsField, BeanProperty.create("text"), "itemSpecsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // statusConverter supplies both the combo box entries and the conversion for the binding
        // below. The entries shown and the values written back to item.status therefore come from
        // one object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // For combo boxes the null and unreadable source values are null. With no Item loaded, the
        // selection is cleared rather than left on the previous entry.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Type:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel4.setText("Model:");
        jLabel4.setName("jLabel4"); // NOI18N

        jLabel3.setText("Description:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        itemGroupCodeField.setEnabled(false);
        // The filter text excludes item groups whose ItemGroupCode is BREADS or CAKES from this
        // lookup's choices.
        itemGroupCodeField.setFilter("AND ItemGroupCode NOT IN ('BREADS', 'CAKES')");
        itemGroupCodeField.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeField.setName("itemGroupCodeField"); // NOI18N

        // The binding goes through the lookup's entity property rather than its text, so the
        // Item's itemGroupCode receives whatever object the lookup holds as its entity.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("entity"), "itemGroupCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setText("Item Group:");
        jLabel2.setName("jLabel2"); // NOI18N

        // The combo box model comes from one ItemTypeConverter, and the binding below uses a new
        // instance. The selected entry converts back correctly only if both instances produce
        // matching entries.
        typeField.setModel(new ItemTypeConverter().getModel());
        typeField.setEnabled(false);
        typeField.setName("typeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.type}"), typeField, BeanProperty.create("selectedItem"), "typeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new ItemTypeConverter());
        bindingGroup.addBinding(binding);

        // With the pattern #,##0.00, a price of 1234.5 displays as 1,234.50 and 0 displays as
        // 0.00. Typed text is parsed back through the same pattern before the value reaches the
        // binding.
        sellingPriceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        sellingPriceField.setEnabled(false);
        sellingPriceField.setName("sellingPriceField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${item.sellingPrice}"), sellingPriceField, BeanProperty.create("value"), "sellingPriceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter sits between item.sellingPrice and the field's value, converting the
        // number in both directions.
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Price:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The form has two label-and-field column pairs side by side, with labels right-aligned.
        // Type, Description and Price are on the left, and Item Group, Model and Status are on the
        // right, giving three rows.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // typeField's preferred width of 312 and the lookup's 178 set the starting widths of the
        // two field columns. The right-hand field group is created with resizable false, so it
        // keeps its preferred width when the window widens.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sellingPriceField)
                    .addComponent(itemDescField)
                    .addComponent(typeField, 0, 312, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemSpecsField, GroupLayout.Alignment.TRAILING)
                    .addComponent(itemGroupCodeField, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))
                .addContainerGap())
        );
        // In the first row, the lookup sits outside the baseline group, beside a 3-pixel gap
        // placed above the Type row. The Item Group label is fixed at 23 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(itemDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(itemSpecsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap())
        );

        // Gives the description field and its label the same height, as the next call does for the
        // model field and its label.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemDescField, jLabel3});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {itemSpecsField, jLabel4});

        // Activates all bindings added above and pushes the container's current item, still null
        // at this point, into the fields. This call binds only the bindings already in the group.
        bindingGroup.bind();
    }

    /**
     * Created and owned by this panel; getEntity and setEntity reach the Item only through it.
     */
    private EntityContainer entityContainer;
    private JTextField itemDescField;
    private BaseLookup itemGroupCodeField;
    private JTextField itemSpecsField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Declared as JFormattedTextField because its binding targets the value property, not the
     * text. The text is only the formatted view of that value.
     */
    private JFormattedTextField sellingPriceField;
    private JComboBox statusField;
    private JComboBox typeField;
    private BindingGroup bindingGroup;

}
