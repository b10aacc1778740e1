/*
 * A JTable whose contents are replaced wholesale from a JDBC ResultSet. The metadata supplies
 * column labels and Java classes, every row is copied into a new read-only model, and the source
 * can be closed afterwards. getFilteredModel builds another read-only copy holding just the rows
 * the sorter shows, in view order, for use apart from the table.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ResultSetTable extends JTable
{
    public ResultSetTable()
    {
        super();
    }

    public void loadResultSet(ResultSet rs)
    {
        // This overload always closes rs and its statement after loading.
        loadResultSet(rs, true);
    }

    /*
     * Replaces the model by the rows of rs (column names = column labels); closes rs and its statement when close is true.
     * A null rs empties the table but keeps its columns.
     */
    public void loadResultSet(ResultSet rs, boolean close)
    {
        Vector<Object> columnNames = new Vector<Object>();
        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        Vector<Class<?>> columnClasses = new Vector<Class<?>>();

        if (rs == null)
        {
            // With no result set, the current model's names and classes carry over and the new
            // model has no rows.
            for (int i = 0; i < getModel().getColumnCount(); i++)
            {
                columnNames.add(getModel().getColumnName(i));
                columnClasses.add(getModel().getColumnClass(i));
            }
        }
        else
        {
            try
            {
                ResultSetMetaData metaData = rs.getMetaData();
                int columnCount = metaData.getColumnCount();
                // JDBC columns are numbered from 1, so both loops start there.
                for (int i = 1; i <= columnCount; i++)
                {
                    columnNames.add(metaData.getColumnLabel(i));
                    columnClasses.add(columnClass(metaData, i));
                }
                while (rs.next())
                {
                    Vector<Object> row = new Vector<Object>();
                    for (int i = 1; i <= columnCount; i++)
                    {
                        row.add(rs.getObject(i));
                    }
                    data.add(row);
                }
            }
            catch (SQLException ex)
            {
                // On an SQL error the message is shown, and any rows read before it still reach
                // the table because the model is built below regardless.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            finally
            {
                if (close)
                {
                    close(rs);
                }
            }
        }

        // Replacing the model rather than clearing it lets the column set and classes change with
        // each query.
        setModel(new ReadOnlyTableModel(data, columnNames, columnClasses));
    }

    /*
     * The rows visible through the row sorter, in view order
     */
    public TableModel getFilteredModel()
    {
        TableModel model = getModel();
        Vector<Object> columnNames = new Vector<Object>();
        Vector<Class<?>> columnClasses = new Vector<Class<?>>();
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            columnNames.add(model.getColumnName(i));
            columnClasses.add(model.getColumnClass(i));
        }

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        for (int i = 0; i < getRowCount(); i++)
        {
            // Maps each visible row to its model row; with no sorter the two indices are the same.
            int modelRow = convertRowIndexToModel(i);
            Vector<Object> row = new Vector<Object>();
            for (int j = 0; j < model.getColumnCount(); j++)
            {
                row.add(model.getValueAt(modelRow, j));
            }
            data.add(row);
        }

        return new ReadOnlyTableModel(data, columnNames, columnClasses);
    }

    private static Class<?> columnClass(ResultSetMetaData metaData, int column) throws SQLException
    {
        try
        {
            return Class.forName(metaData.getColumnClassName(column));
        }
        catch (ClassNotFoundException ex)
        {
            return Object.class; // e.g. a column of NULLs
        }
    }

    private void close(ResultSet rs)
    {
        try
        {
            // The statement is fetched before rs is closed, because getStatement may throw on a
            // closed result set.
            Statement stmt = rs.getStatement();
            rs.close();
            if (stmt != null)
            {
                stmt.close();
            }
        }
        catch (SQLException ex) { /* do nothing */ }
    }

    /**
     * Refuses every cell edit, so neither in-place editing nor an ExcelAdapter paste, which checks
     * isCellEditable, can change loaded rows.
     */
    private static class ReadOnlyTableModel extends DefaultTableModel
    {
        // each column's class from the result set, so that the row sorter orders numbers and dates as such
        private final Vector<Class<?>> columnClasses;

        ReadOnlyTableModel(Vector data, Vector columnNames, Vector<Class<?>> columnClasses)
        {
            super(data, columnNames);
            this.columnClasses = columnClasses;
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            // An index beyond the stored classes falls back to Object.
            return column < columnClasses.size() ? columnClasses.get(column) : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }
}
