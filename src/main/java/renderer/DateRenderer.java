/*
 * Cell renderer that prints Date values as month/day/year, with two-digit month and day. Other
 * values keep the superclass text.
 */
package renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer{
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column){

        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Date){
            // Formats in the JVM's default time zone and locale, through one formatter kept per
            // renderer.
            setText(format.format((Date)value));
        }

        return this;
    }

}
