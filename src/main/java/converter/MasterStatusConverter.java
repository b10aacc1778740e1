package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

public class MasterStatusConverter extends BaseConverter
{
    BidiMap map = new DualHashBidiMap();

    public MasterStatusConverter()
    {
        map.put('A', "Active");
        map.put('I', "Inactive");
    }

    /*
     * Converts the passed in object to a String which is displayed in the combobox
     */
    public Object convertForward(Object arg)
    {
        if (arg == null || arg.toString().trim().isEmpty())
        {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));

        if (result == null)
            return null;
        else
            return result.toString();
    }

    /*
     * Converts the object obtained from displayed component to object that is saved in the database
     */
    public Object convertReverse(Object arg)
    {
        if (arg == null)
        {
            return null;
        }

        Object result = map.getKey(arg.toString());

        if (result == null)
            return null;
        else
            return result.toString().charAt(0);
    }

    /*
     * Creates the model for display like combobox
     */
    @Override
    public ComboBoxModel getModel()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("Active");
        model.addElement("Inactive");
        return model;
    }
}
