package converter;

import common.LoginInfo;

import entity.Brand;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * Uses the same brand map as the customer converter, but it keys on the whole brand code rather
 * than its first character.
 */
public class ItemTypeConverter extends BaseConverter
{
    BidiMap map = new DualHashBidiMap();
    
    public ItemTypeConverter()
    {
        // If two brands share a name, the bidirectional map keeps only the last code put for that
        // name.
        if (LoginInfo.getBrandList()!=null)
            for (Brand brand : LoginInfo.getBrandList())
                map.put(brand.getBrandCode(), brand.getBrandName());
    }
     
    /*
     * Converts the passed in object to a String which is displayed in the table
     */
    public Object convertForward(Object arg)
    {
        if (arg==null || arg.toString().trim().isEmpty())
        {
            return "";
        }
        
        // The whole string must match a code exactly. "AB" does not find a brand whose code is
        // "A".
        Object result = map.get(arg.toString());
        
        if (result==null)
            return "";
        else
            return result.toString();
    }
 
    /*
     * Converts the object obtained from displayed component to object that is saved in the database
     */
    public Object convertReverse(Object arg)
    {
        if (arg==null)
        {
            return null;
        }
        
        Object result = map.getKey(arg.toString());
        
        if (result==null)
            return null;
        else
            return result.toString();
    }
 
    /*
     * Creates the model for display like combobox
     */
    @Override
    public ComboBoxModel getModel()
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++)
        {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
