/*
 * A Swing report form that builds an SQL query for stock on hand, shows the rows in a sortable
 * result table and adds up the quantity column into a read-only total. The user picks a site, a
 * search text and Summary or Detail mode, and the Summary radio button and the overridden
 * performFilter each run loadData and then refreshTotal, in that order, because refreshTotal reads
 * totalColIndex, which loadData sets for the chosen mode. The selected row can be opened in a
 * stock card dialog with the chosen date range. The table's filtered model can be copied or
 * printed through ReportLoader.
 */
package form.report;

import common.ReportLoader;

import entity.Site;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import lookup.StockCardDialog;

import net.sf.jasperreports.engine.JRException;

public class Inventory extends BaseReport {

    /**
     * Column index of the Quantity column for the current mode: 5 in Summary and 6 in Detail. It
     * stays -1 until the first load, which does no harm because the table starts with an empty
     * model and refreshTotal's loop then runs zero times.
     */
    int totalColIndex = -1;
    /**
     * Created in initComponents, handed to the base class in the constructor and passed to each
     * StockCardDialog, so all queries from this form share it.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton copyButton;
    private javax.swing.JRadioButton detailField;
    private com.toedter.calendar.JDateChooser endDateField;
    private javax.swing.JButton filterButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton printButton;
    private control.ResultSetTable resultTable;
    private javax.swing.JTextField searchField;
    private lookup.BaseLookup siteCodeField;
    private com.toedter.calendar.JDateChooser startDateField;
    private javax.swing.JRadioButton summaryField;
    private javax.swing.JFormattedTextField totalField;
    private javax.swing.JButton viewStockCardButton;

    /**
     * Creates new form Inventory
     */
    public Inventory() {
        // Must run first: the setters below receive components that are only created inside
        // initComponents and would otherwise be null.
        this.initComponents();
        this.setBaseTable(resultTable);
        this.setBaseEntityManager(entityManager);
        this.setBaseFilterButton(filterButton);
        this.setBaseFilterField(searchField);
        // Both date choosers get the base class's field properties; only the stock card dialog
        // reads their dates, and loadData does not.
        this.setFieldProperties(startDateField);
        this.setFieldProperties(endDateField);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // At design time no persistence unit is opened and the field stays null. At run time each
        // new form builds its own factory for the unit "PU" and takes one manager from it.
        entityManager
                = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        buttonGroup = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        resultTable = new control.ResultSetTable();
        copyButton = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        searchField = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        totalField = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        viewStockCardButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel6 = new javax.swing.JLabel();
        startDateField = new com.toedter.calendar.JDateChooser();
        endDateField = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        summaryField = new javax.swing.JRadioButton();
        detailField = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        resultTable.setAutoCreateRowSorter(true);
        // The table starts with no rows and no columns; loadResultSet later replaces this model
        // with the query result's shape.
        resultTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        resultTable.setName("resultTable"); // NOI18N
        jScrollPane1.setViewportView(resultTable);

        copyButton.setText("Copy");
        copyButton.setName("copyButton"); // NOI18N
        copyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        searchField.setName("searchField"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        totalField.setEditable(false);
        // Shows the total with grouping and two decimals, so a sum of 1234.5 appears as 1,234.50.
        totalField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalField.setName("totalField"); // NOI18N

        jLabel1.setText("Total Quantity:");
        jLabel1.setName("jLabel1"); // NOI18N

        viewStockCardButton.setMnemonic('V');
        viewStockCardButton.setText("View Stock Card");
        viewStockCardButton.setName("viewStockCardButton"); // NOI18N
        viewStockCardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewStockCardButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Fitler:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        // dateFormat is inherited, so both choosers show dates in the same pattern as the rest of
        // the base form.
        startDateField.setDateFormatString(dateFormat);
        startDateField.setName("startDateField"); // NOI18N

        endDateField.setDateFormatString(dateFormat);
        endDateField.setName("endDateField"); // NOI18N

        jLabel7.setText("to");
        jLabel7.setName("jLabel7"); // NOI18N

        // The group makes Summary and Detail mutually exclusive. Summary starts selected, so the
        // first load uses the summary column layout.
        buttonGroup.add(summaryField);
        summaryField.setSelected(true);
        summaryField.setText("Summary");
        summaryField.setName("summaryField"); // NOI18N
        // Only Summary has a listener, so choosing Detail changes nothing until the next load
        // through performFilter, while choosing Summary reloads at once.
        summaryField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                summaryFieldActionPerformed(evt);
            }
        });

        buttonGroup.add(detailField);
        detailField.setText("Detail");
        detailField.setName("detailField"); // NOI18N

        jLabel2.setForeground(java.awt.Color.red);
        jLabel2.setText("EXPIRED");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel4.setForeground(java.awt.Color.magenta);
        jLabel4.setText("EXPIRY LESS THAN 1 MONTH");
        jLabel4.setName("jLabel4"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(viewStockCardButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel7).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jLabel3).addComponent(jLabel6)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(filterButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(printButton).addGap(216, 216, 216).addComponent(summaryField).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(detailField)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE).addComponent(searchField))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addComponent(jScrollPane1)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false).addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel3).addComponent(jLabel4)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(printButton).addComponent(copyButton).addComponent(filterButton).addComponent(summaryField).addComponent(detailField)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(totalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel1).addComponent(viewStockCardButton)).addComponent(startDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(endDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        // Gives the site label the same height as the lookup field beside it.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel6, siteCodeField});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_copyButtonActionPerformed
        this.copyToClipboard();
    }//GEN-LAST:event_copyButtonActionPerformed

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed
        try {
            // Prints the filtered model rather than the raw result, so the report holds the rows
            // the table currently shows. A JasperReports failure is reported to the user in a
            // message dialog instead of being thrown.
            ReportLoader.loadReport("Inventory", resultTable.getFilteredModel());
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }//GEN-LAST:event_printButtonActionPerformed

    private void viewStockCardButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewStockCardButtonActionPerformed
        // With no row selected getSelectedRow returns -1 and the button does nothing.
        if (resultTable.getSelectedRow() != -1) {
            // Column 0 is Code in both query layouts, so the item code is read the same way in
            // either mode.
            String itemCode = resultTable.getValueAt(resultTable.getSelectedRow(), 0).toString();
            Date expiry = null;
            // Column 5 holds Expiry only in Detail mode; in Summary it holds the numeric Quantity,
            // so the instanceof test leaves expiry null there. View indices are used for both row
            // and column, which matches getSelectedRow under the table's row sorter.
            if (resultTable.getValueAt(resultTable.getSelectedRow(), 5) instanceof Date) {
                expiry = (Date) resultTable.getValueAt(resultTable.getSelectedRow(), 5);
            }
            String site = null;
            // With no site chosen the dialog gets a null site code.
            if (siteCodeField.getEntity() != null) {
                site = ((Site) siteCodeField.getEntity()).getSiteCode();
            }
            StockCardDialog dialog = new StockCardDialog(null, site, itemCode, startDateField.getDate(), endDateField.getDate(), expiry, entityManager);
            // Places the dialog above the button with a 5 pixel gap. With the button at screen y
            // 600 and a dialog 300 high, the dialog's top edge lands at y 295.
            Point p = viewStockCardButton.getLocationOnScreen();
            p.move(p.x, p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            // Data is loaded before the dialog is shown, so it appears already filled.
            dialog.loadData();
            dialog.setVisible(true);
        }
    }//GEN-LAST:event_viewStockCardButtonActionPerformed

    /**
     * Reloads and re-totals so the column layout and totalColIndex switch to Summary together.
     */
    private void summaryFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_summaryFieldActionPerformed
        this.loadData();
        this.refreshTotal();
    }//GEN-LAST:event_summaryFieldActionPerformed

    /**
     * Adds up the Quantity cell of every row the table shows, using view row indices, and writes
     * the sum to totalField. The cast unboxes each cell, so the cells in totalColIndex must be
     * Double values. A null or a value of another type throws instead of adding.
     */
    private void refreshTotal() {
        double total = 0;
        if (resultTable.getRowCount() > 0) {
            for (int i = 0; i < resultTable.getRowCount(); i++) {
                total += (double) resultTable.getValueAt(i, totalColIndex);
            }
        }
        totalField.setValue(total);
    }

    @Override
    protected void performFilter(java.awt.event.ActionEvent evt) {
        this.loadData();
        this.refreshTotal();
    }

    /**
     * Builds the SQL text and its parameter list side by side. Every ? appended to the text is
     * paired with a parameters.add placed at the same point, so the list order matches the order
     * of the placeholders in the final string.
     */
    private void loadData() {
        StringBuilder sb = new StringBuilder();
        List<Object> parameters = new ArrayList<Object>();
        // Stays null when no site is chosen. The summary subquery's null test then turns off its
        // site condition.
        String siteCode = siteCodeField.getEntity() == null ? null : ((Site) siteCodeField.getEntity()).getSiteCode();

        // Summary mode returns one row per item with the earliest expiry. Detail mode returns one
        // row per item and expiry date.
        if (summaryField.isSelected()) {
            sb.append("   SELECT item.ItemCode 'Code' ");
            sb.append("         ,ItemGroupDesc 'Group' ");
            sb.append("         ,BrandName 'Brand' ");
            sb.append("         ,ItemDesc 'Description' ");
            sb.append("         ,ItemSpecs 'Catalogue #' ");
            // Quantity is received minus issued across the item's joined receiving rows, less the
            // released quantity of active withdrawals that have no ReceivingID. For example, 100
            // received, 20 issued and 30 released gives 50. "? IS NULL OR SiteCode = ?" makes the
            // site condition optional, and both placeholders get siteCode here because they come
            // before any later ? in the text.
            sb.append("         ,IFNULL(SUM(ReceivedQuantity - IssuedQuantity),0) - IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawalsummary JOIN withdrawal ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.Status = 'A' AND (? IS NULL OR withdrawalsummary.SiteCode = ?) AND withdrawal.ReceivingID IS NULL),0) 'Quantity' ");
            parameters.add(siteCode);
            parameters.add(siteCode);
            sb.append("         ,Cost 'Cost' ");
            sb.append("         ,MIN(ExpiryDate) 'Expiry' ");
            sb.append("     FROM item ");
            sb.append("     JOIN itemgroup ");
            sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            sb.append("LEFT JOIN receiving ");
            sb.append("       ON receiving.ItemCode = item.ItemCode ");
            sb.append("LEFT JOIN receivingsummary ");
            sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            sb.append("     JOIN brand ");
            sb.append("       ON brand.BrandCode = item.BrandCode ");
            sb.append("    WHERE Inventory = 2");

            // This site condition and its parameter are added only when a site is chosen. Its ?
            // follows the two subquery placeholders, matching the list order.
            if (siteCodeField.getEntity() != null) {
                sb.append("  AND receivingsummary.SiteCode = ? ");
                parameters.add(siteCode);
            }
            if (!searchField.getText().isEmpty()) {
                sb.append("  AND (ItemGroupDesc LIKE ? OR BrandName LIKE ? OR ItemDesc LIKE ? OR ItemSpecs LIKE ?)");
                // One pattern fills the four LIKE placeholders. A search for gl becomes %gl% and
                // matches that text anywhere in group, brand, description or catalogue number. A %
                // or _ typed by the user also acts as a wildcard.
                parameters.addAll(Collections.nCopies(4, "%" + searchField.getText() + "%"));
            }
            // The status condition is added after the optional ones, so each optional clause can
            // begin with AND whether or not the others were added.
            sb.append("      AND receivingsummary.Status = 'A' ");
            sb.append("GROUP BY item.ItemCode ");
            // Orders by the second and third selected columns: Group then Brand in this layout.
            sb.append("ORDER BY 2, 3 ");

            // The parameter array is passed in placeholder order so the base class's query binds
            // each value to the right ?.
            resultTable.loadResultSet(this.getResultSet(sb.toString(), parameters.toArray()));

            // The indices follow the summary select list: 5 Quantity, 6 Cost and 7 Expiry. They
            // have to be changed if the selected columns are reordered.
            resultTable.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);
            resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            resultTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);

            // Points refreshTotal at Quantity in the summary layout.
            totalColIndex = 5;
        } else {
            // The detail select list moves Expiry ahead of Quantity, so the column indices below
            // and totalColIndex differ from Summary.
            sb.append("   SELECT item.ItemCode 'Code' ");
            sb.append("         ,ItemGroupDesc 'Group' ");
            sb.append("         ,ItemDesc 'Description' ");
            sb.append("         ,ItemSpecs 'Catalogue #' ");
            sb.append("         ,BrandName 'Brand' ");
            sb.append("         ,ExpiryDate AS 'Expiry' ");
            // The withdrawal subquery is tied to each row's receivingsummary.SiteCode instead of a
            // parameter. This layout therefore has no ? before the WHERE clause, and the first
            // parameter, if any, is the site one.
            sb.append("         ,IFNULL(SUM(ReceivedQuantity - IssuedQuantity),0) - IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawalsummary JOIN withdrawal ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo WHERE withdrawal.ItemCode = item.ItemCode AND withdrawalsummary.Status = 'A' AND withdrawalsummary.SiteCode = receivingsummary.SiteCode AND withdrawal.ReceivingID IS NULL),0) 'Quantity' ");
            sb.append("         ,Cost 'Cost' ");
            sb.append("     FROM item ");
            sb.append("     JOIN itemgroup ");
            sb.append("       ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
            // Inner joins keep only items that have receiving rows.
            sb.append("     JOIN receiving ");
            sb.append("       ON receiving.ItemCode = item.ItemCode ");
            sb.append("     JOIN receivingsummary ");
            sb.append("       ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
            sb.append("     JOIN brand ");
            sb.append("       ON brand.BrandCode = item.BrandCode ");
            // Keeps only receiving lines that still have stock left after issues.
            sb.append("    WHERE Inventory = 2 AND (ReceivedQuantity - IssuedQuantity) >0");

            if (siteCodeField.getEntity() != null) {
                sb.append("  AND receivingsummary.SiteCode = ? ");
                parameters.add(siteCode);
            }
            if (!searchField.getText().isEmpty()) {
                sb.append("  AND (ItemGroupDesc LIKE ? OR BrandName LIKE ? OR ItemDesc LIKE ? OR ItemSpecs LIKE ?)");
                parameters.addAll(Collections.nCopies(4, "%" + searchField.getText() + "%"));
            }
            // Same ordering of the status condition as in Summary, so the optional AND clauses
            // stay valid.
            sb.append("      AND receivingsummary.Status = 'A' ");
            // Grouping by expiry as well gives one row per item and expiry date.
            sb.append("GROUP BY item.ItemCode, ExpiryDate ");
            // Orders by Group then Description, which are the second and third columns in this
            // layout.
            sb.append("ORDER BY 2, 3 ");

            resultTable.loadResultSet(this.getResultSet(sb.toString(), parameters.toArray()));

            // The renderers follow the detail select list: 5 Expiry, 6 Quantity and 7 Cost.
            resultTable.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
            resultTable.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
            resultTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);

            // Points refreshTotal at Quantity in the detail layout.
            totalColIndex = 6;
        }
        /*
         FOR THOSE WITHDRAWAL THAT CAME FROM DELIVERY RECEIPT
         GET ONLY THE WITHDRAWAL THAT IS NOT RETURNED FROM RECEIVING
         */

        baseSorter = null;
    }

    @Override
    protected void formLoad() {
        super.formLoad();
    }

}
