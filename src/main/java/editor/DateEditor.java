/*
 * Table cell editor that shows a JDateChooser and ends editing as soon as its date changes. The
 * loading flag separates the date the table hands in from a date the user picks.
 */
package editor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DateEditor extends AbstractCellEditor implements TableCellEditor{
    JDateChooser dateChooser = new JDateChooser();
    boolean loading = false;

    public DateEditor(){
        dateChooser.setDateFormatString("MM/dd/yyyy");
        //Stop editing once a date is picked or committed
        dateChooser.addPropertyChangeListener("date", new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){
                if (!loading)
                    stopCellEditing();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column){
        loading = true;
        // setDate fires a "date" change, but with loading set the listener ignores it, so opening
        // the editor does not close it at once. Values that are not dates start the chooser empty.
        dateChooser.setDate(value instanceof Date ? (Date)value : null);
        loading = false;
        return dateChooser;
    }

    public Object getCellEditorValue(){
        return dateChooser.getDate();
    }

    public boolean isCellEditable(EventObject evt){
        // A mouse needs a double click to start editing, while keyboard and other events start it
        // at once.
        if (evt instanceof MouseEvent)
            return ((MouseEvent)evt).getClickCount() >= 2;
        return true;
    }

}
