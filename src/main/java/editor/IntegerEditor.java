/*
 * Edits whole-number table cells as right-aligned text, formatted with a DecimalFormat built from
 * the caller's pattern. stopCellEditing refuses text that does not parse completely as an integer
 * and marks the field with a red border. getCellEditorValue returns the parsed Integer, and empty
 * text gives zero.
 */
package editor;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class IntegerEditor extends DefaultCellEditor{
    DecimalFormat format;
    JTextField textField;

    public IntegerEditor(String pattern){
        super(new JTextField());
        format = new DecimalFormat(pattern);
        // Parsing stops at the decimal separator. "12.5" reads as 12 with the position at index 2,
        // so the length check in parse rejects it.
        format.setParseIntegerOnly(true);
        textField = (JTextField)getComponent();
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column){
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        textField.setBorder(new LineBorder(Color.BLACK));
        if (value instanceof Number){
            // Going through doubleValue accepts any Number subclass. A pattern such as "#,##0"
            // shows 1500 as "1,500".
            textField.setText(format.format(((Number)value).doubleValue()));
        }
        return textField;
    }

    public Object getCellEditorValue(){
        try {
            return parse(textField.getText());
        }catch (ParseException ex){
            return null;
        }
    }

    public boolean stopCellEditing(){
        try {
            parse(textField.getText());
        }catch (ParseException ex){
            textField.setBorder(new LineBorder(Color.RED));
            // Returning false keeps the editor open, so the user must correct the text before
            // leaving the cell.
            return false;
        }
        return super.stopCellEditing();
    }

    //Empty text is taken as zero
    Integer parse(String text) throws ParseException{
        text = text.trim();
        if (text.isEmpty())
            return 0;

        ParsePosition pos = new ParsePosition(0);
        Number number = format.parse(text, pos);
        if (number == null || pos.getIndex() != text.length())
            throw new ParseException(text, pos.getErrorIndex());

        // DecimalFormat may return a Long or a Double here; intValue narrows either one to the
        // Integer the table receives.
        return number.intValue();
    }

}
