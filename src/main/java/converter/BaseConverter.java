package converter;

import javax.swing.ComboBoxModel;

import org.jdesktop.beansbinding.Converter;

public abstract class BaseConverter extends Converter
{
    /*
     * Creates the model for display like combobox
     */
    public abstract ComboBoxModel getModel();
}
