/*
 * Salesman records in the salesman table are keyed by a salesman code the caller supplies and
 * carry a name, a one-character status and the created/updated audit fields. A new salesman runs
 * create() and starts with status 'A'. Each setter assigns first and then fires a property change
 * with the old and new values. getSaveError requires a non-empty code and then a non-empty name,
 * reporting the first one missing. equals and hashCode go by the code only, and toString shows the
 * name.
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
@Table(name = "salesman")
@NamedQueries({
    // Selects every salesman with no ordering.
    @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s")})
public class Salesman extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "SalesManCode", nullable = false, length = 15)
    private String salesManCode;
    @Column(name = "SalesManName", length = 100)
    private String salesManName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    public Salesman() {
        create();
        // Runs after create(), so 'A' is the status a new salesman has once construction ends.
        status = 'A';
    }

    public String getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(String salesManCode) {
        String oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public String getSalesManName() {
        return salesManName;
    }

    public void setSalesManName(String salesManName) {
        String oldSalesManName = this.salesManName;
        this.salesManName = salesManName;
        changeSupport.firePropertyChange("salesManName", oldSalesManName, salesManName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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
        // With salesManCode "S1" the hash is that string's hash; with no code it is 0.
        hash += (salesManCode != null ? salesManCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesman)) {
            return false;
        }
        Salesman other = (Salesman) object;
        // Codes that are both null pass both clauses, so two salesmen without codes compare equal.
        if ((this.salesManCode == null && other.salesManCode != null) || (this.salesManCode != null && !this.salesManCode.equals(other.salesManCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is null until setSalesManName is called.
        return salesManName;
    }

    @Override
    public Object getPrimarykey() {
        return salesManCode;
    }

    @Override
    public String getSaveError() {
        // Null and "" are both treated as missing, and the code is checked before the name, so a
        // blank form reports Salesman Code.
        if (salesManCode == null || salesManCode.isEmpty()) {
            return msgValueRequired("Salesman Code");
        }
        if (salesManName == null || salesManName.isEmpty()) {
            return msgValueRequired("Salesman Name");
        }
        return msgNoError();
    }
}
