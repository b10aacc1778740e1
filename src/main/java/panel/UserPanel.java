/*
 * Shows one User through five bound controls: code and name as text fields, group and site as
 * BaseLookup fields, and status as a combo box. getEntity and setEntity go through
 * entityContainer, and every binding reads and writes the user paths on that container, so
 * swapping the user changes what all five controls show. The lookups bind their entity property
 * rather than text. The status combo relies on statusConverter, which this class uses without
 * declaring it.
 */
package panel;

import entity.User;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class UserPanel extends BasePanel {

    public UserPanel() {
        initComponents();
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast makes any non-null argument that is not a User fail with ClassCastException
        // before the container changes.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel1 = new JLabel();
        userCodeField = new JTextField();
        jLabel2 = new JLabel();
        userNameField = new JTextField();
        jLabel3 = new JLabel();
        groupCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        statusField = new JComboBox<>();

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Created disabled, like each of the five input controls here, so none of them takes input
        // in this state.
        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N

        // The field's text follows user.userCode on the container. A null code and an unreadable
        // path both show as an empty field instead of stale text.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        userNameField.setEnabled(false);
        userNameField.setName("userNameField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userName}"), userNameField, BeanProperty.create("text"), "userNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Group:");
        jLabel3.setName("jLabel3"); // NOI18N

        groupCodeField.setEnabled(false);
        // Set to the Usergroup lookup type. Unlike the text fields, this control binds through its
        // entity property, so whatever user.groupCode holds goes into the lookup unchanged, with
        // no conversion to text.
        groupCodeField.setLookupType(BaseLookup.LookupType.Usergroup);
        groupCodeField.setName("groupCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("entity"), "groupCodeFieldEntity");
        // Null here, not the empty string used for the text fields: a missing group or an
        // unreadable path clears the lookup's entity instead of handing it a string.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        siteCodeField.setEnabled(false);
        // Same arrangement as the group lookup, with the Site lookup type and the user.siteCode
        // path.
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("Status:");
        jLabel5.setName("jLabel5"); // NOI18N

        // The combo's items come from statusConverter, the same object set as this binding's
        // converter below, so the choices offered and the values converted between status and
        // selected item stay in step.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // Converts user.status into a selected item on the way to the combo, and back again when a
        // different item is chosen. Without it, the raw status value would be set as selectedItem
        // directly.
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Five labels sit in one right-aligned column beside five fields that prefer 250 pixels of
        // width and stretch without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(userNameField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Text rows align on baselines. The group and site rows align on top edges instead, and
        // the linkSize calls below even out the heights of those two pairs.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(userNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the Group label and its lookup the same height, that of the taller one. A JLabel
        // centres its text vertically by default, so the label text sits level with the middle of
        // the lookup.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, groupCodeField});

        // The same for the Site row.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel4, siteCodeField});

        // Done last so every binding in the group starts together and the container's current user
        // fills all five controls.
        bindingGroup.bind();
    }

    private EntityContainer entityContainer;
    private BaseLookup groupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private BaseLookup siteCodeField;
    private JComboBox statusField;
    private JTextField userCodeField;
    private JTextField userNameField;
    private BindingGroup bindingGroup;
}
