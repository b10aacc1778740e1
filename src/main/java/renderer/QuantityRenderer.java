/*
 * Right-aligned cell renderer for quantities, with thousands separators and at most two decimals.
 * Trailing zeros are dropped, so 1000 shows as 1,000 and 2.50 as 2.5.
 */
package renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class QuantityRenderer extends DefaultTableCellRenderer{
    DecimalFormat format = new DecimalFormat("#,##0.##");

    public QuantityRenderer(){
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column){

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Number){
            setText(format.format(((Number)value).doubleValue()));
        }

        // A tiny negative such as -0.001 rounds to -0, which is shown here as 0 instead. Cells
        // that are not numbers keep the superclass text.
        if (getText().equals("-0"))
            this.setText("0");

        return this;
    }

}
