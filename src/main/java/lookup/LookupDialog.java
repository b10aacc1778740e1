/*
 * Shows a modal pick list whose rows come from SQL that subclasses build in their constructors,
 * and records which rows the user chose. A caller runs loadData, which fills the table in one of
 * two ways: from a result set cached on baseForm when bCache is set, or by running query with
 * parameters on the JDBC connection unwrapped from the EntityManager. loadData then runs the
 * format hook and filter. Typing narrows the rows. Enter or a double click stores the key column
 * and the last column of each selected row and hides the dialog, while Escape clears them. After
 * the dialog closes, callers read the results through the getters.
 */
package lookup;

import control.ResultSetTable;

import converter.ItemTypeConverter;

import form.BaseForm;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog {
    
    /**
     * Created on the first filter call against the table model of that moment, then reused for
     * every later call.
     */
    private TableRowSorter sorter;
    /**
     * Key column value of the lead selected row after a confirm; null after Escape or before any
     * confirm.
     */
    private Object primaryKey;
    /**
     * The key list and the value list are parallel, with one entry per selected row in selection
     * order. Each confirm or cancel replaces them with new lists, so a list taken earlier from a
     * getter keeps its old contents.
     */
    private List<Object> primaryKeyList = new ArrayList<>();
    private List<Object> valueList = new ArrayList<>();
    private BaseForm baseForm;
    /**
     * When true and baseForm is non-null, loadData reuses a result set held on baseForm, or stores
     * a freshly run one there.
     */
    protected boolean bCache = false;
    /**
     * View column read for the keys; column 0 unless a caller changes it.
     */
    private int primaryKeyIndex = 0;
    private EntityManager entityManager;

    public Object getPrimaryKey() { return primaryKey; }
    
    public List<Object> getValueList() {
        return valueList;
    }
    
    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }
    
    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }
    
    /**
     * SQL text appended by subclass constructors and executed as-is by loadData.
     */
    protected StringBuilder query = new StringBuilder();
    // the values of the query's ? placeholders, in order
    protected List<Object> parameters = new ArrayList<>();
    
    protected Class entityClass;
    public Class getEntityClass() { return entityClass; }
    
    /** Creates new form LookupDialog */
    public LookupDialog(Frame parent, EntityManager entityManager) {
        // Modal, so setVisible(true) blocks the caller until a listener hides the dialog.
        super(parent, true);
        initComponents();
        
        this.entityManager = entityManager;
        // One shared listener handles the dialog, the text field and the table; it tells them
        // apart by event source in keyReleased.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
        // Hidden until showBrand; while hidden, filter ignores the combo.
        brandCombo.setVisible(false);
        brandCombo.addActionListener(new ActionListener() {
            // Changing the brand re-runs the filter at once.
            @Override public void actionPerformed(ActionEvent ae) { filter(); } });
        textField.requestFocusInWindow();
    }
    
    public void showBrand() {
        // Once visible, the combo's selected item becomes one more term that every row must match.
        brandCombo.setVisible(true);
    }
    
    public void setBrand(String brand) {
        // Selecting an item fires the combo's action listener, which re-filters the rows.
        brandCombo.setSelectedItem(brand);
    }
    
    KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent evt) {
            // Enter acts only with a row selected; otherwise the dialog stays open.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER &&
                    table.getSelectedRow() != -1) {
                // getValueAt takes view indexes, so the values come from the row as sorted and
                // filtered on screen.
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                valueList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    // The value is always the last column, so it is the Quantity column in
                    // ReceivingDialog (index 7) and Balance in SalesorderDialog (index 6).
                    valueList.add(table.getValueAt(table.getSelectedRows()[i], (table.getColumnCount() - 1)));
                }
                setVisible(false);
            }
            else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                primaryKey = null;
                primaryKeyList = new ArrayList<>();
                valueList = new ArrayList<>();
                setVisible(false);
            }
        }
        
        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() instanceof JTextField) {
                // Arrow and page keys typed in the search field move focus to the table, and Robot
                // replays the key so that this first press already moves the table selection.
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN ||
                        evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    }
                    catch (Exception e) { /* whatever, just to support up and down keys */ }
                }
                else {
                    // Every other key release in the field re-filters, so the list follows each
                    // keystroke.
                    filter();
                }
            }
            else if (evt.getSource() instanceof JTable) {
                // Any non-navigation key in the table sends focus back to the search field so
                // typing carries on there.
                if (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN &&
                        evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN) {
                    textField.requestFocus();
                }
            }
        }
    };
    
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // A double click confirms the selection the same way Enter does.
            if (evt.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                primaryKeyList = new ArrayList<>();
                valueList = new ArrayList<>();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    valueList.add(table.getValueAt(table.getSelectedRows()[i], (table.getColumnCount() - 1)));
                }
                setVisible(false);
            }
        }
    };
    
    private void filter() {
        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }
        List<String> list = new ArrayList<>();
        // Each "&"-separated term is an AND condition. For example, "amox&500" keeps rows that
        // match "amox" in some column and "500" in some column. Empty text yields one empty term,
        // which matches every row.
        list.addAll(Arrays.asList(textField.getText().split("&")));
        
        if (brandCombo.isVisible()) {
            // The brand is treated as one more required term.
            list.add(brandCombo.getSelectedItem().toString());
        }
        
        List<RowFilter<Object, Object>> andFilters = new ArrayList<>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<>();
        for (String item : list) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                // Columns whose identifier starts with "EXCLUDE" are never searched.
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                    // Terms are case-insensitive regular expressions, so characters such as "." or
                    // "(" keep their regex meaning.
                    orFilters.add(RowFilter.regexFilter("(?i)" + item, j));
                }
            }
            // orFilter copies the filters it is given, so the scratch list can be cleared and
            // reused for the next term.
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }
        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);
        
        // Selecting the first visible row lets Enter confirm the top match without touching the
        // table.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }
    
    public void loadData() {
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            try {
                // first() followed by previous() rewinds the cursor to before the first row, so
                // the cached result set can be read again from its start.
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false);
            } catch (SQLException ex) { JOptionPane.showMessageDialog(this, ex.getMessage()); }
        }
        else {
            boolean closeConnection = false;
            // If no transaction is active, one is begun for this query and rolled back afterwards;
            // a transaction that is already active is left as it is.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            Connection conn = entityManager.unwrap(Connection.class);

            try {
                PreparedStatement stmt = conn.prepareStatement(query.toString());
                for (int i = 0; i < parameters.size(); i++) {
                    // JDBC parameters are 1-based, so parameters.get(0) binds the first "?".
                    stmt.setObject(i + 1, parameters.get(i));
                }
                if (bCache && baseForm != null) {
                    // Storing the new result set on baseForm lets later loadData calls with
                    // caching skip the query.
                    baseForm.setResultSet(stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet(), false);
                }
                else {
                    table.loadResultSet(stmt.executeQuery());
                }
            }
            catch (Exception ex) { JOptionPane.showMessageDialog(this, ex.getMessage()); }

            if (closeConnection) {
                entityManager.getTransaction().rollback();
            }
        }
        // format runs before filter, so subclass renderers and any model edits are in place before
        // the row sorter is applied.
        format();
        filter();
    }
    
    /**
     * Hook that subclasses override to set renderers, widths or computed values. It runs after
     * loading because the table has no columns until a result set is loaded.
     */
    protected void format() { /* to be overrided */ }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();
        brandCombo = new JComboBox<>();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // The combo's items come from ItemTypeConverter's model.
        brandCombo.setModel(new ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textField, GroupLayout.DEFAULT_SIZE, 654, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(brandCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox brandCombo;
    private JScrollPane jScrollPane1;
    protected ResultSetTable table;
    private JTextField textField;
    // End of variables declaration//GEN-END:variables
    
}
