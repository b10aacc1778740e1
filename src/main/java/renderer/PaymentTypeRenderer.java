/*
 * Cell renderer that shows the name PaymentTypeConverter gives for a cell's payment type value.
 */
package renderer;

import converter.PaymentTypeConverter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PaymentTypeRenderer extends DefaultTableCellRenderer{
    PaymentTypeConverter converter = new PaymentTypeConverter();

    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column){

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object name = converter.convertForward(value);
        // When the converter returns null, the raw value's text is shown instead, and a null value
        // shows as an empty cell.
        setText(name == null ? (value == null ? "" : value.toString()) : name.toString());

        return this;
    }

}
