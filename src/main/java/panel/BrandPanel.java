/*
 * Shows a Brand's code and name in two text fields kept in step with the entity through Beans
 * Binding. getEntity and setEntity go through entityContainer, whose brand property is the source
 * of both bindings. initComponents creates the fields disabled, binds them read-write, lays them
 * out as a label column beside a field column, and only then activates the bindings.
 */
package panel;

import entity.Brand;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class BrandPanel extends BasePanel {

    public BrandPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        // Returns the brand held by entityContainer, which carries any values the read-write
        // bindings wrote back from the fields.
        return entityContainer.getBrand();
    }

    @Override
    public void setEntity(Object entity) {
        // Anything other than a Brand or null fails the cast with ClassCastException.
        entityContainer.setBrand((Brand) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        brandCodeField = new JTextField();
        jLabel2 = new JLabel();
        brandNameField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Starts disabled, so the field shows the bound code but takes no typing until enabled.
        brandCodeField.setEnabled(false);
        brandCodeField.setName("brandCodeField"); // NOI18N

        // READ_WRITE copies brand.brandCode into the field's text and edits of the text back into
        // brand.brandCode; the last argument names the binding.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandCode}"), brandCodeField, BeanProperty.create("text"), "brandCodeFieldText");
        // Empty text is shown when brandCode is null, and also when the path cannot be read, as
        // when no brand is set.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        brandNameField.setEnabled(false);
        brandNameField.setName("brandNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${brand.brandName}"), brandNameField, BeanProperty.create("text"), "brandNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels share a right-aligned column; fields prefer 250 pixels of width and may stretch
        // without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(brandCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(brandNameField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on its field's baseline, fields keep their preferred height, and the
        // closing gap takes all spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(brandCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(brandNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Activates every binding added to the group above; until this call no value moves between
        // entity and fields.
        bindingGroup.bind();
    }

    private JTextField brandCodeField;
    private JTextField brandNameField;
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private BindingGroup bindingGroup;
}
