/*
 * Common base for entry forms that edit a list of JPA entities shown in baseTable. A form
 * registers its list, entity class, binding group, buttons and editable components through the
 * setters. The base wires Add, Edit, Save, Cancel and Delete to transactions on baseEntityManager
 * and sets enabled states through setFormState. Add and Edit begin a transaction that stays open
 * for the whole ADD or EDIT state: Save commits it, Cancel rolls it back and restores the row, and
 * Delete reuses Edit's refresh before removing. Subclasses hook in through canSave, canDelete,
 * customSave and rowSelectionChanged.
 */
package form.transaction;

import common.LoginInfo;

import entity.BaseEntity;
import entity.Receiving;
import entity.Series;

import form.BaseForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

public abstract class BaseTransaction extends BaseForm
{
    /**
     * Elements match the model rows of baseTable in order: an index from convertRowIndexToModel is
     * used directly as a list index. Save, Edit and Cancel cast the elements to BaseEntity.
     */
    protected List baseList;
    /**
     * performAdd builds an instance through its no-argument constructor; if that constructor is
     * missing or inaccessible, Add shows an error and does nothing.
     */
    protected Class baseClass;
    /**
     * enableColumn and endCellEditing search it for JTableBindings; while it is null, both do
     * nothing.
     */
    protected BindingGroup baseBindingGroup;

    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    /**
     * Unlike baseEditableAlways, which is enabled in both ADD and EDIT, these components are
     * enabled only in ADD.
     */
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();

    private JButton addButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton printButton;
    private JButton postButton;

    protected void setBaseList(List baseList)
    {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass)
    {
        this.baseClass = baseClass;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup)
    {
        this.baseBindingGroup = baseBindingGroup;
    }

    @Override
    protected void setBaseTable(JTable baseTable)
    {
        super.setBaseTable(baseTable);
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent evt)
            {
                // Skipping adjusting events calls rowSelectionChanged once for each settled
                // selection, not at every step of a mouse drag.
                if (!evt.getValueIsAdjusting())
                {
                    rowSelectionChanged();
                }
            }
        });
    }

    protected void setBaseAddButton(JButton addButton)
    {
        this.addButton = addButton;
        // Each call adds another listener, so registering the same button twice runs performAdd
        // twice per click; the other button setters behave the same way.
        addButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performAdd(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton saveButton)
    {
        this.saveButton = saveButton;
        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton cancelButton)
    {
        this.cancelButton = cancelButton;
        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performCancel(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton editButton)
    {
        this.editButton = editButton;
        editButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performEdit(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton deleteButton)
    {
        this.deleteButton = deleteButton;
        deleteButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performDelete(evt);
            }
        });
    }

    // print and post buttons keep the form's own handlers; the base only enables them
    protected void setBasePrintButton(JButton printButton)
    {
        this.printButton = printButton;
    }

    protected void setBasePostButton(JButton postButton)
    {
        this.postButton = postButton;
    }

    protected void addBaseEditableAlways(Component baseEditableAlways)
    {
        this.baseEditableAlways.add(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(Component baseEditableOnAdd)
    {
        this.baseEditableOnAdd.add(baseEditableOnAdd);
    }

    /**
     * In EDIT, for example, the always-editable components turn on and the add-only ones off. The
     * table is disabled so the selection cannot leave the row being edited, filter, add, edit and
     * delete turn off, and save and cancel turn on. In NORMAL, edit and delete also need the
     * rights named by the form title plus " - Edit" or " - Delete".
     */
    @Override
    protected void setFormState(FormState formState)
    {
        super.setFormState(formState);
        boolean normal = formState == FormState.NORMAL;
        for (Component component : baseEditableAlways)
        {
            component.setEnabled(!normal);
        }
        for (Component component : baseEditableOnAdd)
        {
            component.setEnabled(formState == FormState.ADD);
        }
        if (baseTable != null)
        {
            baseTable.setEnabled(normal);
        }
        setEnabled(filterButton, normal);
        setEnabled(addButton, normal);
        setEnabled(editButton, normal && LoginInfo.hasRights(baseTitle + " - Edit"));
        setEnabled(deleteButton, normal && LoginInfo.hasRights(baseTitle + " - Delete"));
        setEnabled(saveButton, !normal);
        setEnabled(cancelButton, !normal);
        updatePrintButtons();
    }

    private void setEnabled(JButton button, boolean enabled)
    {
        if (button != null)
        {
            button.setEnabled(enabled);
        }
    }

    private void updatePrintButtons()
    {
        // Print and post share one rule: NORMAL state, a selected row that maps into baseList, and
        // the " - Print" right. Post has no right of its own.
        boolean enabled = formState == FormState.NORMAL && fetchEntityFromList() != null
                && LoginInfo.hasRights(baseTitle + " - Print");
        setEnabled(printButton, enabled);
        setEnabled(postButton, enabled);
    }

    /**
     * An override that does not call super leaves print and post out of step with the selection.
     */
    protected void rowSelectionChanged()
    {
        updatePrintButtons();
    }

    @SuppressWarnings("unchecked")
    protected <T> T fetchEntityFromList()
    {
        // Returns null when there is no table, no list or no selection, or when the model index
        // falls outside the list. With the table sorted so that view row 0 shows model row 3, it
        // returns baseList.get(3).
        if (baseTable == null || baseList == null || baseTable.getSelectedRow() == -1)
        {
            return null;
        }
        int index = baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        if (index < 0 || index >= baseList.size())
        {
            return null;
        }
        return (T) baseList.get(index);
    }

    protected void selectRow(JTable table, int row)
    {
        // The row is a model index and is ignored if out of range. A row hidden by the sorter
        // converts to -1, and the selection is left unchanged.
        if (row < 0 || row >= table.getModel().getRowCount())
        {
            return;
        }
        int viewRow = table.convertRowIndexToView(row);
        if (viewRow != -1)
        {
            table.setRowSelectionInterval(viewRow, viewRow);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
        }
    }

    protected void enableColumn(JTable table, String columnName, boolean enabled)
    {
        // Sets the editable flag of every column binding with that name; a table with no binding
        // in baseBindingGroup is left untouched.
        JTableBinding tableBinding = getTableBinding(table);
        if (tableBinding == null)
        {
            return;
        }
        for (Object object : tableBinding.getColumnBindings())
        {
            JTableBinding.ColumnBinding columnBinding = (JTableBinding.ColumnBinding) object;
            if (columnName.equals(columnBinding.getColumnName()))
            {
                columnBinding.setEditable(enabled);
            }
        }
    }

    private JTableBinding getTableBinding(JTable table)
    {
        if (baseBindingGroup != null)
        {
            for (Binding binding : baseBindingGroup.getBindings())
            {
                if (binding instanceof JTableBinding && binding.getTargetObject() == table)
                {
                    return (JTableBinding) binding;
                }
            }
        }
        return null;
    }

    // ends cell editing in every bound table, keeping (stop) or dropping (cancel) the typed value
    private void endCellEditing(boolean keep)
    {
        if (baseBindingGroup == null)
        {
            return;
        }
        for (Binding binding : baseBindingGroup.getBindings())
        {
            if (binding instanceof JTableBinding && binding.getTargetObject() instanceof JTable)
            {
                JTable table = (JTable) binding.getTargetObject();
                if (table.isEditing())
                {
                    // When stopCellEditing refuses the typed value, the edit is cancelled instead,
                    // so no table is left in the editing state.
                    if (!keep || !table.getCellEditor().stopCellEditing())
                    {
                        table.getCellEditor().cancelCellEditing();
                    }
                }
            }
        }
    }

    // begins a transaction and replaces the selected entity by a fresh managed copy; the caller commits or rolls back
    protected boolean performEdit(EntityManager entityManager, JTable table, List list)
    {
        if (table.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No record selected.");
            return false;
        }
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        try
        {
            // An active transaction is reused rather than begun again.
            if (!entityManager.getTransaction().isActive())
            {
                entityManager.getTransaction().begin();
            }
            Object entity = list.get(index);
            // The lookup by key returns the instance this manager manages, and refresh reloads it
            // from the database, dropping any unsaved changes. Later calls to remove and merge
            // rely on this instance.
            Object managed = entityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
            if (managed == null)
            {
                entityManager.getTransaction().rollback();
                JOptionPane.showMessageDialog(this, "Record no longer exists.");
                return false;
            }
            entityManager.refresh(managed);
            // A row loaded earlier or detached is a different object, so its list slot is replaced
            // to keep later saves and removes on the managed copy.
            if (managed != entity)
            {
                list.set(index, managed);
                table.clearSelection(); // re-selecting moves the selectedElement bindings to the replaced entity
            }
            selectRow(table, index);
            return true;
        }
        catch (RuntimeException ex)
        {
            if (entityManager.getTransaction().isActive())
            {
                entityManager.getTransaction().rollback();
            }
            showError(ex);
            return false;
        }
    }

    protected void performEdit(ActionEvent evt)
    {
        if (performEdit(baseEntityManager, baseTable, baseList))
        {
            BaseEntity entity = fetchEntityFromList();
            // This is called on the fresh copy that performEdit put in the list. The transaction
            // stays open until Save commits it or Cancel rolls it back.
            entity.addUpdateListener();
            setFormState(FormState.EDIT);
        }
    }

    /**
     * Returns the new entity for subclasses to fill in. It returns null when construction fails,
     * before any transaction or state change. The new row is selected by model index, which
     * selectRow ignores if the table's model has not grown to include it.
     */
    @SuppressWarnings("unchecked")
    protected Object performAdd(ActionEvent evt)
    {
        Object entity;
        try
        {
            entity = baseClass.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
            showError(ex);
            return null;
        }
        initializeLists(entity);
        if (!baseEntityManager.getTransaction().isActive())
        {
            baseEntityManager.getTransaction().begin();
        }
        baseList.add(entity);
        setFormState(FormState.ADD);
        selectRow(baseTable, baseList.size() - 1);
        return entity;
    }

    // a new entity's null detail lists become empty ones, so that forms can add lines to them
    private void initializeLists(Object entity)
    {
        try
        {
            for (PropertyDescriptor property : Introspector.getBeanInfo(entity.getClass()).getPropertyDescriptors())
            {
                // Only properties declared exactly as List, with a getter, a setter and a null
                // current value, are set. A failure shows an error, but Add still goes on.
                if (List.class.equals(property.getPropertyType()) && property.getReadMethod() != null
                        && property.getWriteMethod() != null && property.getReadMethod().invoke(entity) == null)
                {
                    property.getWriteMethod().invoke(entity, new ArrayList<Object>());
                }
            }
        }
        catch (IntrospectionException | ReflectiveOperationException ex)
        {
            showError(ex);
        }
    }

    @SuppressWarnings("unchecked")
    protected void performSave(ActionEvent evt)
    {
        // Typed cell values are stored into the entities first, so that validation and the save
        // see them.
        endCellEditing(true);
        if (fetchEntityFromList() == null)
        {
            return;
        }
        boolean saved = false;
        try
        {
            if (canSave())
            {
                BaseEntity entity = fetchEntityFromList();
                String error = entity.getSaveError();
                // Any value other than msgNoError() is shown, for example for a Request with an
                // empty number. The transaction stays open and the state is unchanged, so the user
                // can correct the record and save again.
                if (!entity.msgNoError().equals(error))
                {
                    JOptionPane.showMessageDialog(this, error);
                }
                else
                {
                    // customSave runs after validation and before persist or merge, inside the
                    // same transaction, so its writes commit or roll back together with the
                    // record.
                    customSave();
                    if (formState == FormState.ADD)
                    {
                        baseEntityManager.persist(entity);
                    }
                    else
                    {
                        // the merge keeps copies of lines added on Edit; the detail lists follow a new selection to them
                        int index = baseList.indexOf(entity);
                        baseList.set(index, baseEntityManager.merge(entity));
                        baseTable.clearSelection();
                        selectRow(baseTable, index);
                    }
                    baseEntityManager.getTransaction().commit();
                    saved = true;
                }
            }
        }
        catch (RuntimeException ex)
        {
            if (baseEntityManager.getTransaction().isActive())
            {
                baseEntityManager.getTransaction().rollback();
            }
            showError(ex);
        }
        // Only a successful commit leaves ADD or EDIT; every other outcome stays in the current
        // state.
        if (saved)
        {
            setFormState(FormState.NORMAL);
        }
        else if (!baseEntityManager.getTransaction().isActive())
        {
            // canSave or a failed commit rolled back: keep editing in a new transaction
            baseEntityManager.getTransaction().begin();
        }
    }

    @SuppressWarnings("unchecked")
    protected void performCancel(ActionEvent evt)
    {
        endCellEditing(false);
        Object entity = fetchEntityFromList();
        // The index and the old state are taken first, because the rollback and
        // setFormState(NORMAL) come before the list is changed.
        int index = entity == null ? -1 : baseTable.convertRowIndexToModel(baseTable.getSelectedRow());
        FormState oldState = formState;
        if (baseEntityManager.getTransaction().isActive())
        {
            baseEntityManager.getTransaction().rollback();
        }
        setFormState(FormState.NORMAL);
        if (entity != null)
        {
            if (oldState == FormState.ADD)
            {
                baseList.remove(index);
            }
            else
            {
                // The record is read again from the database; if it no longer exists, its row is
                // removed.
                Object fresh = baseEntityManager.find(entity.getClass(), ((BaseEntity) entity).getPrimarykey());
                if (fresh == null)
                {
                    baseList.remove(index);
                }
                else
                {
                    baseEntityManager.refresh(fresh);
                    baseList.set(index, fresh);
                    baseTable.clearSelection(); // the bound fields follow a new selection, not a replaced equal element
                    selectRow(baseTable, index);
                }
            }
        }
        // Called directly so that print and post match the final selection even when the list
        // changes fired no selection event.
        rowSelectionChanged();
    }

    protected void performDelete(ActionEvent evt)
    {
        // performEdit begins the transaction and puts the managed copy that remove needs into the
        // list. A refusal from canDelete or a No answer rolls that transaction back.
        if (!performEdit(baseEntityManager, baseTable, baseList))
        {
            return;
        }
        if (!canDelete() || JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
        {
            baseEntityManager.getTransaction().rollback();
            return;
        }
        Object entity = fetchEntityFromList();
        try
        {
            baseEntityManager.remove(entity);
            baseEntityManager.getTransaction().commit();
            // The row leaves the list only after a successful commit; if the commit fails, the row
            // stays and the error is shown.
            baseList.remove(entity);
            JOptionPane.showMessageDialog(this, "Record deleted.");
        }
        catch (RuntimeException ex)
        {
            if (baseEntityManager.getTransaction().isActive())
            {
                baseEntityManager.getTransaction().rollback();
            }
            showError(ex);
        }
    }

    protected boolean canSave()
    {
        // Checked before validation. Returning false keeps the current state, and if the hook
        // rolled back, performSave begins a new transaction.
        return true;
    }

    protected boolean canDelete()
    {
        return true;
    }

    protected void customSave()
    {
    }

    // next number of the series prefix + siteCode, e.g. "DR01-000001"; runs inside the form's transaction
    protected String generateTransactionSeries(String prefix, String siteCode, Object ignored)
    {
        // The PESSIMISTIC_WRITE lock needs an active transaction and holds the series row until
        // commit or rollback, so two forms cannot take the same number. A missing series starts at
        // 0. With lastNumber at 41, prefix "DR" and site "01" give "DR01-000042"; a rollback
        // undoes the increment. The third argument is not used.
        String seriesCode = prefix + siteCode;
        Series series = baseEntityManager.find(Series.class, seriesCode, LockModeType.PESSIMISTIC_WRITE);
        if (series == null)
        {
            series = new Series();
            series.setSeriesCode(seriesCode);
            series.setLastNumber(0);
            baseEntityManager.persist(series);
        }
        series.setLastNumber(series.getLastNumber() + 1);
        return seriesCode + "-" + String.format("%06d", series.getLastNumber());
    }

    // Approve's recount of a receipt that a line names; beyond what it received, Approve is refused as for short stock
    protected boolean recomputeIssuedQuantity(Receiving receiving, ActionEvent evt)
    {
        receiving.recomputeIssuedQuantity();
        // Zero available still passes; only a negative amount refuses the approval.
        if (receiving.getAvailable() >= 0)
        {
            return true;
        }
        refuseApproval(evt);
        return false;
    }

    // Approve's refusal for short stock: the approval is rolled back and the stored record is shown again
    protected void refuseApproval(ActionEvent evt)
    {
        // Needs an active transaction, because rollback on an inactive one throws
        // IllegalStateException. performCancel then finds no transaction to roll back and reloads
        // the record.
        JOptionPane.showMessageDialog(this, "Not enough available quantity.");
        baseEntityManager.getTransaction().rollback();
        performCancel(evt);
    }

    private void showError(Exception ex)
    {
        // An exception without a message is shown through its toString, which then gives just the
        // class name.
        JOptionPane.showMessageDialog(this, ex.getMessage() == null ? ex.toString() : ex.getMessage());
    }
}
