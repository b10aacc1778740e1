/*
 * Abstract base for entity-editing panels. It supplies shared renderer and converter instances and
 * two component lists that subclasses fill, one for components editable at all times and one for
 * components editable only when adding. It also holds an EntityManager set to flush at commit and
 * a helper that runs raw SQL on that manager's JDBC connection. Subclasses move an entity in and
 * out through setEntity and getEntity.
 */
package panel;

import converter.FloatConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import renderer.AmountRenderer;

public abstract class BasePanel extends JPanel
{
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected FloatConverter floatConverter = new FloatConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();

    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();

    protected String dateFormat = "MM/dd/yyyy";

    protected EntityManager baseEntityManager;

    public EntityManager getBaseEntityManager()
    {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager)
    {
        // COMMIT mode writes pending changes at commit rather than before each query run through
        // this manager.
        baseEntityManager.setFlushMode(FlushModeType.COMMIT);
        this.baseEntityManager = baseEntityManager;
    }

    public abstract void setEntity(Object entity);

    public abstract Object getEntity();

    /**
     * Returns the live list, so callers see and can change what subclasses registered.
     */
    public List<Component> getBaseEditableAlways()
    {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd()
    {
        return baseEditableOnAdd;
    }

    /**
     * Appends each element in order; duplicates are kept, and an empty list adds nothing.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways)
    {
        for (int i = 0; i < baseEditableAlways.size(); i++)
        {
            addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    protected void addBaseEditableAlways(Component baseEditableAlways)
    {
        this.baseEditableAlways.add(baseEditableAlways);
    }

    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd)
    {
        for (int i = 0; i < baseEditableOnAdd.size(); i++)
        {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
        }
    }

    protected void addBaseEditableOnAdd(Component baseEditableOnAdd)
    {
        this.baseEditableOnAdd.add(baseEditableOnAdd);
    }

    protected ResultSet getResultSet(String query)
    {
        ResultSet rs = null;

        boolean close = false;
        // A transaction is opened only if none is active, and only that one is rolled back below,
        // so a caller's own transaction is left untouched.
        if (!baseEntityManager.getTransaction().isActive())
        {
            baseEntityManager.getTransaction().begin();
            close = true;
        }

        Connection conn = baseEntityManager.unwrap(Connection.class);
        try
        {
            // The statement is scrollable and updatable. On SQLException the message is shown in a
            // dialog and null is returned, so callers must check for null.
            Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            rs = stmt.executeQuery(query);
        }
        catch (SQLException ex)
        {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        if (close)
        {
            baseEntityManager.getTransaction().rollback();
        }

        return rs;
    }
}
