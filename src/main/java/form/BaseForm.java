/*
 * Base for the application's internal-frame forms: it holds a JPA EntityManager, a table, a filter
 * button, shared renderers and a form state, and calls formLoad when the frame first opens. A
 * subclass registers its manager, table and button through the protected setters, then overrides
 * performFilter and formLoad. getResultSet(query, parameters) runs plain SQL on the manager's JDBC
 * connection, opening and rolling back a transaction around the call when none was active.
 */
package form;

import com.toedter.calendar.JDateChooser;

import converter.PaymentTypeConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;
import renderer.WithdrawalsummaryStatusRenderer;

public abstract class BaseForm extends JInternalFrame
{
    public enum FormState
    {
        NORMAL, ADD, EDIT
    }

    protected FormState formState = FormState.NORMAL;
    protected String baseTitle;

    protected String dateFormat = "MM/dd/yyyy";

    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();
    protected WithdrawalsummaryStatusRenderer statusRenderer = new WithdrawalsummaryStatusRenderer();
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();

    protected EntityManager baseEntityManager;
    protected JTable baseTable;
    protected JButton filterButton;

    private ResultSet resultSet;

    public BaseForm()
    {
        // The flags after the empty title make the frame resizable, closable, maximizable and
        // iconifiable.
        super("", true, true, true, true);
        addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameOpened(InternalFrameEvent evt)
            {
                formLoad();
            }
        });
    }

    @Override
    public void setTitle(String title)
    {
        super.setTitle(title);
        baseTitle = title;
    }

    public EntityManager getBaseEntityManager()
    {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager)
    {
        // With COMMIT flush mode, pending entity changes are flushed at commit and need not be
        // flushed before queries, so a query may not see unflushed edits.
        baseEntityManager.setFlushMode(FlushModeType.COMMIT);
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseTable(JTable baseTable)
    {
        this.baseTable = baseTable;
    }

    protected void setBaseFilterButton(JButton filterButton)
    {
        this.filterButton = filterButton;
        // Each call adds another listener, so registering the same button twice runs performFilter
        // twice per click.
        filterButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                performFilter(evt);
            }
        });
    }

    protected void setFieldProperties(JDateChooser dateChooser)
    {
        dateChooser.setDateFormatString(dateFormat);
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet)
    {
        this.resultSet = resultSet;
    }

    /**
     * Parameters bind in order to the ? placeholders, element i to position i+1; an empty array
     * binds none. On an SQLException the message is shown in a dialog and null is returned.
     */
    protected ResultSet getResultSet(String query, Object... parameters)
    {
        ResultSet rs = null;

        boolean close = false;
        // A transaction is opened only when none is active, and close records that, so only a
        // transaction begun here is rolled back and a caller's own stays open.
        if (!baseEntityManager.getTransaction().isActive())
        {
            baseEntityManager.getTransaction().begin();
            close = true;
        }

        Connection conn = baseEntityManager.unwrap(Connection.class);
        try
        {
            PreparedStatement stmt = conn.prepareStatement(query, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            for (int i = 0; i < parameters.length; i++)
            {
                stmt.setObject(i + 1, parameters[i]);
            }
            rs = stmt.executeQuery();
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

    protected void setFormState(FormState formState)
    {
        this.formState = formState;
    }

    protected void performFilter(ActionEvent evt)
    {
    }

    // runs once, when the frame is first shown
    protected void formLoad()
    {
        // Re-applies the current state, NORMAL unless set earlier, so an override of setFormState
        // runs once when the frame opens.
        setFormState(formState);
    }
}
