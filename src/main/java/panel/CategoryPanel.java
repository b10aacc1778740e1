package panel;

import entity.Category;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Form showing one Category through an EntityContainer: code, name and a status combo. The panel
 * keeps no reference to the entity of its own.
 */
public class CategoryPanel extends BasePanel {

    public CategoryPanel() {
        initComponents();
    }

    /**
     * Returns the container's category, null when nothing has been set.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getCategory();
    }

    /**
     * The cast throws ClassCastException for anything but a Category. Null passes the cast.
     */
    @Override
    public void setEntity(Object entity) {
        entityContainer.setCategory((Category) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // Created before the bindings below, which all use it as their source.
        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        categoryCodeField = new JTextField();
        jLabel2 = new JLabel();
        categoryNameField = new JTextField();
        jLabel3 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // All inputs start disabled. Every binding is READ_WRITE, so edits are written back to the
        // category.
        categoryCodeField.setEnabled(false);
        categoryCodeField.setName("categoryCodeField"); // NOI18N

        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${category.categoryCode}"), categoryCodeField, BeanProperty.create("text"), "categoryCodeFieldText");
        // With no category, or an unreadable property, the text fields show empty text.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        categoryNameField.setEnabled(false);
        categoryNameField.setName("categoryNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${category.categoryName}"), categoryNameField, BeanProperty.create("text"), "categoryNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Status:");
        jLabel3.setName("jLabel3"); // NOI18N

        // The model and the converter come from the same inherited statusConverter, so the items
        // and the converted values share one source. The model is set before binding.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${category.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // This is null rather than empty text because the target is selectedItem. A missing status
        // leaves nothing selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // The converter is used in both directions, reading category.status into an item and
        // writing the chosen item back.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels align on their trailing edge. All three inputs start 250 wide and stretch with
        // the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(categoryCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(categoryNameField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The closing gap takes any extra height, which keeps the rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(categoryCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(categoryNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Called once, after all three bindings have been added, so every input is filled from the
        // current category together.
        bindingGroup.bind();
    }

    private JTextField categoryCodeField;
    private JTextField categoryNameField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
}
