/*
 * Formats numeric table cells and colours each row's text by a date read from a fixed column. Each
 * call first applies default rendering, then rewrites numbers, resets the foreground, and finally
 * overrides it with red or magenta when the row's date is past or near.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ExpiryRenderer extends DefaultTableCellRenderer{
    /**
     * Groups thousands and keeps at most two decimals, so 1234.5 shows as "1,234.5".
     */
    DecimalFormat format = new DecimalFormat("#,##0.##");
    /**
     * Column index passed to table.getValueAt in every row, so it is a view index.
     */
    int dateColumn =0;

    public ExpiryRenderer(int dateCol){
        dateColumn = dateCol;
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column){



    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof BigDecimal){
            String strAmount = format.format(((BigDecimal)value).doubleValue());

            setHorizontalAlignment(SwingConstants.RIGHT);

            setText(strAmount);
        }

        if (value instanceof Float){
            String strAmount = format.format(((Float)value).doubleValue());

            setHorizontalAlignment(SwingConstants.RIGHT);

            setText(strAmount);
        }

        if (value instanceof Double){
            String strAmount = format.format(value);

            setHorizontalAlignment(SwingConstants.RIGHT);

            setText(strAmount);
        }

        // Tiny negatives round to "-0", for example -0.004, so they are shown as "0".
        if (getText().equals("-0"))
            this.setText("0");

        // The same component paints every cell, so the colour must be reset here or a previous
        // row's red or magenta would carry over.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
        }else {
            setForeground(table.getForeground());
        }

        //Change cell foreground color if date is before today's date, or within the next month.
        try {
            Calendar cDate = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            // Truncating today to midnight means any time earlier today still counts as today, not
            // past.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            if (table.getValueAt(row, dateColumn)!=null) {
                cDate.setTime((Date)table.getValueAt(row, dateColumn));
                if (cDate.before(today)){
                    setForeground(Color.RED);
                }else {
                    // If today is 10 March, a date of 9 April turns magenta, while 10 April keeps
                    // the normal colour.
                    today.add(Calendar.MONTH, 1);
                    if (cDate.before(today))
                        setForeground(Color.MAGENTA);
                }
            }
        }catch (Exception ex){
            //Do nothing
        }



        return this;
    }
    
}
