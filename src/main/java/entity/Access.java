/*
 * Maps the access table to a JPA entity keyed by an access code, with the audit fields stamped
 * when the object is built. Each setter fires a property change through the inherited
 * changeSupport, so bound components and the listener from BaseEntity.addUpdateListener see every
 * edit. Equality, hashing and getPrimarykey all rest on accessCode alone, and getSaveError checks
 * only that code.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "access")
@NamedQueries({
    // Access.findAll is the named JPQL query that selects every row of the table.
    @NamedQuery(name = "Access.findAll", query = "SELECT a FROM Access a")})
public class Access extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "AccessCode", nullable = false, length = 100)
    private String accessCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Access() {
        // create() fills createdID and createdDate with the current user code and time, so a new
        // instance already meets both non-null audit columns.
        create();
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        String oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same code again notifies no listener.
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash, which keeps hashCode consistent with equals. An instance
        // whose code is still null hashes to 0.
        hash += (accessCode != null ? accessCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Access)) {
            return false;
        }
        Access other = (Access) object;
        // Two instances are equal when both codes are null or the codes match. Other fields are
        // ignored, so an edited copy still equals the original record.
        if ((this.accessCode == null && other.accessCode != null) || (this.accessCode != null && !this.accessCode.equals(other.accessCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The code itself is the display text in lists and combo boxes; it is null until a code is
        // set.
        return accessCode;
    }

    @Override
    public Object getPrimarykey() {
        return accessCode;
    }

    @Override
    public String getSaveError() {
        // Only the key is checked, since the constructor already filled the audit fields. An empty
        // code returns "Access Code is required."
        if (accessCode == null || accessCode.isEmpty()) {
            return msgValueRequired("Access Code");
        }
        return msgNoError();
    }
}
