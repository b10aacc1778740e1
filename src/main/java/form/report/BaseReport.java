package form.report;

import form.BaseForm;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public abstract class BaseReport extends BaseForm
{
    // the report's row sorter; a report sets it to null after replacing the table model
    protected TableRowSorter<TableModel> baseSorter;

    // Enter in the field loads again through performFilter
    protected void setBaseFilterField(JTextField baseFilterField)
    {
        baseFilterField.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performFilter(evt);
            }
        });
    }

    // copies the rows shown in the base table, tab separated with a header line
    protected void copyToClipboard()
    {
        StringBuilder sb = new StringBuilder();
        for (int column = 0; column < baseTable.getColumnCount(); column++)
        {
            sb.append(column == 0 ? "" : "\t").append(baseTable.getColumnName(column));
        }
        sb.append("\n");
        for (int row = 0; row < baseTable.getRowCount(); row++)
        {
            for (int column = 0; column < baseTable.getColumnCount(); column++)
            {
                Object value = baseTable.getValueAt(row, column);
                sb.append(column == 0 ? "" : "\t").append(value == null ? "" : value.toString());
            }
            sb.append("\n");
        }
        StringSelection selection = new StringSelection(sb.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
