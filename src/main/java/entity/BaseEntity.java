/*
 * Base class for the persisted entities. It owns the PropertyChangeSupport that every subclass
 * setter fires through, stamps audit fields from the logged-in user, and builds validation
 * messages. Subclasses call create() in their constructors. If addUpdateListener is called, any
 * later change to a non-audit property runs update(), so edits set updatedID and updatedDate
 * automatically. Subclasses supply the audit accessors, the key and getSaveError.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The field initializer runs before any subclass constructor body, so the create() call in
     * those constructors can already fire events.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Transient, so it is null after deserialization and addUpdateListener will register a new
     * listener.
     */
    private transient PropertyChangeListener updateListener;

    public BaseEntity()
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    private String currentUserCode()
    {
        // Falls back to "SYSTEM" when no user is logged in or the user has no code, so the
        // non-null CreatedID column still gets a value.
        if (LoginInfo.getUser() != null && LoginInfo.getUser().getUserCode() != null)
        {
            return LoginInfo.getUser().getUserCode();
        }
        return "SYSTEM";
    }

    public void create()
    {
        // These calls go through the subclass setters, so each audit value also fires a property
        // change.
        setCreatedID(currentUserCode());
        setCreatedDate(new Date());
    }

    public void update()
    {
        setUpdatedID(currentUserCode());
        setUpdatedDate(new Date());
    }

    public void addUpdateListener()
    {
        // The null check means repeated calls register only one listener per instance.
        if (updateListener == null)
        {
            updateListener = new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent evt)
                {
                    String name = evt.getPropertyName();
                    // Audit properties are skipped because update() itself sets updatedID and
                    // updatedDate. Without this filter, each of those events would call update()
                    // again, and the fresh Date would keep differing, recursing without end.
                    if ("createdID".equals(name) || "createdDate".equals(name)
                            || "updatedID".equals(name) || "updatedDate".equals(name))
                    {
                        return;
                    }
                    update();
                }
            };
            changeSupport.addPropertyChangeListener(updateListener);
        }
    }

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    /**
     * Validates detail rows. A null or empty list fails with a fixed message. Otherwise the first
     * detail whose getSaveError differs from msgNoError() is returned unchanged, and later details
     * are not checked.
     */
    public String getSaveError(List<? extends BaseEntity> list)
    {
        if (list == null || list.isEmpty())
        {
            return "Record must have at least one detail.";
        }
        for (BaseEntity entity : list)
        {
            String error = entity.getSaveError();
            if (!msgNoError().equals(error))
            {
                return error;
            }
        }
        return msgNoError();
    }

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    public String msgNoError()
    {
        return "";
    }

    public String msgValueRequired(String field)
    {
        return field + " is required.";
    }

    protected String msgValueCannotBeZero(String field)
    {
        return field + " cannot be zero.";
    }

    protected String msgValueCannotBeNegative(String field)
    {
        return field + " cannot be negative.";
    }

    protected String msgValueCannotBeLater(String field, String than)
    {
        return field + " cannot be later than " + than + ".";
    }

    protected String msgValueCannotBeMoreThan(String field, String than)
    {
        return field + " cannot be more than " + than + ".";
    }

    protected String msgStringMustBeExactly(String field, String count)
    {
        return field + " must be exactly " + count + " characters.";
    }

    protected double round2(double value)
    {
        // Rounds to two decimals through hundredths: 7.456 becomes 745.6, rounds to 746 and
        // returns 7.46. Halves round toward positive infinity, as Math.round does.
        return Math.round(value * 100.0) / 100.0;
    }
}
