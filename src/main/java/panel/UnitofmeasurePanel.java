/*
 * Shows one Unitofmeasure as a code field and a description field, joined to it by Beans Binding.
 * getEntity and setEntity only read or swap the object in entityContainer. Both READ_WRITE
 * bindings reach the record through that container's unitofmeasure path, so the panel holds no
 * other reference to it. initComponents builds the widgets, bindings and layout once.
 */
package panel;

import entity.Unitofmeasure;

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

public class UnitofmeasurePanel extends BasePanel {

    public UnitofmeasurePanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUnitofmeasure();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast makes any non-null argument that is not a Unitofmeasure fail with
        // ClassCastException before the container changes.
        entityContainer.setUnitofmeasure((Unitofmeasure) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        unitOfMeasureCodeField = new JTextField();
        jLabel2 = new JLabel();
        unitOfMeasureDescField = new JTextField();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Created disabled, so the field shows the bound code but takes no typing in this state.
        unitOfMeasureCodeField.setEnabled(false);
        unitOfMeasureCodeField.setName("unitOfMeasureCodeField"); // NOI18N

        // Reads the path unitofmeasure.unitOfMeasureCode from the container into the field's text,
        // and writes edits of that text back along the same path.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
        // A null code shows as an empty field. When the path cannot be read, as while the
        // container holds no unit of measure, the field is blanked as well.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        unitOfMeasureDescField.setEnabled(false);
        unitOfMeasureDescField.setName("unitOfMeasureDescField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text"), "unitOfMeasureDescFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels form a right-aligned column so their edges meet the fields. Each field prefers
        // 250 pixels of width but may grow without limit, so widening the panel widens the fields.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(unitOfMeasureDescField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows share text baselines, and the last gap absorbs any extra height, which keeps both
        // rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Runs after every binding is in the group, so all of them start at once and copy the
        // container's current values into the fields.
        bindingGroup.bind();
    }

    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField unitOfMeasureCodeField;
    private JTextField unitOfMeasureDescField;
    private BindingGroup bindingGroup;
}
