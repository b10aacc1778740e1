/*
 * Gives a JTable spreadsheet-style clipboard exchange by binding Ctrl+C and Ctrl+V in the table's
 * focused input map to copy and paste actions. Copy writes the selected block as rows of
 * tab-separated text. Paste reads clipboard text into the table starting at the top-left selected
 * cell, converting each piece to the target column's class. The same date and number formats serve
 * both directions, so copied dates paste back unchanged.
 */
package control;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/*
 * Ctrl+C / Ctrl+V of table cells as tab/newline separated text (Excel style)
 */
public class ExcelAdapter
{
    private JTable table;
    /**
     * Shared by copy and paste, so dates are written and read as month/day/year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Parses grouped input such as 1,234.5. It returns a Long for integral text and a Double
     * otherwise, and parse then narrows the result per column.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#,##0.##");

    public ExcelAdapter(JTable table)
    {
        this.table = table;

        // WHEN_FOCUSED means the keys act only while the table itself holds keyboard focus.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "excelCopy");
        table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "excelPaste");
        table.getActionMap().put("excelCopy", new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                copy();
            }
        });
        table.getActionMap().put("excelPaste", new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt)
            {
                paste();
            }
        });
    }

    private void copy()
    {
        // These are view indices, and JTable.getValueAt takes view indices too, so a sorted or
        // reordered table copies what the user sees.
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0)
        {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length; i++)
        {
            for (int j = 0; j < columns.length; j++)
            {
                Object value = table.getValueAt(rows[i], columns[j]);
                // Dates go through dateFormat so they match what paste accepts. Null cells become
                // empty text, which keeps the tab positions.
                if (value instanceof Date)
                {
                    sb.append(dateFormat.format((Date) value));
                }
                else if (value != null)
                {
                    sb.append(value.toString());
                }
                if (j < columns.length - 1)
                {
                    sb.append("\t");
                }
            }
            // Every row, the last included, ends in a newline. On paste, String.split drops the
            // trailing empty piece.
            sb.append("\n");
        }

        StringSelection selection = new StringSelection(sb.toString());
        getClipboard().setContents(selection, selection);
    }

    private void paste()
    {
        // The smallest selected row and column anchor the paste. Either model returns -1 when
        // nothing is selected, and then nothing is done.
        int startRow = table.getSelectionModel().getMinSelectionIndex();
        int startColumn = table.getColumnModel().getSelectionModel().getMinSelectionIndex();
        if (startRow < 0 || startColumn < 0)
        {
            return;
        }
        if (table.isEditing())
        {
            // Any open editor is cancelled first so it cannot write its own value over the pasted
            // one when editing stops.
            table.getCellEditor().cancelCellEditing();
        }

        String text;
        try
        {
            text = (String) getClipboard().getData(DataFlavor.stringFlavor);
        }
        catch (Exception ex)
        {
            // Clipboard content that is not text, or cannot be read, ends the paste with no
            // changes.
            return;
        }

        String[] lines = text.split("\n");
        // Rows past the end of the table are dropped, never appended.
        for (int i = 0; i < lines.length && startRow + i < table.getRowCount(); i++)
        {
            // Stripping \r handles Windows line ends. The -1 limit keeps trailing empty cells so
            // later columns stay aligned: "a\t\t" gives three cells.
            String[] cells = lines[i].replace("\r", "").split("\t", -1);
            for (int j = 0; j < cells.length && startColumn + j < table.getColumnCount(); j++)
            {
                int row = startRow + i;
                int column = startColumn + j;
                if (!table.isCellEditable(row, column))
                {
                    continue;
                }
                try
                {
                    // A cell that fails to parse, or parses to null, keeps its old value, and the
                    // rest of the block is still pasted.
                    Object value = parse(cells[j].trim(), table.getColumnClass(column));
                    if (value != null)
                    {
                        table.setValueAt(value, row, column);
                    }
                }
                catch (ParseException ex) { /* skip the cell */ }
            }
        }
    }

    /*
     * Text to the column class; null when the cell is to be skipped
     */
    private Object parse(String text, Class columnClass) throws ParseException
    {
        // Empty text in a number or date column means skip the cell, while in a text column it is
        // written as an empty string.
        if (Number.class.isAssignableFrom(columnClass) || Date.class.isAssignableFrom(columnClass))
        {
            if (text.isEmpty())
            {
                return null;
            }
            if (Date.class.isAssignableFrom(columnClass))
            {
                return dateFormat.parse(text);
            }

            Number number = numberFormat.parse(text);
            if (columnClass == Integer.class)
            {
                return number.intValue();
            }
            if (columnClass == Long.class)
            {
                return number.longValue();
            }
            if (columnClass == Float.class)
            {
                return number.floatValue();
            }
            if (columnClass == BigDecimal.class)
            {
                return new BigDecimal(number.toString());
            }
            // Any other Number class, such as Double or Short, receives a Double.
            return number.doubleValue();
        }
        // This also matches Object columns, which then get the raw text. Any other class returns
        // null, so the cell is skipped.
        if (columnClass.isAssignableFrom(String.class))
        {
            return text;
        }
        return null;
    }

    private Clipboard getClipboard()
    {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }
}
