/*
 * Stores rows in the payrollhours table that carry only an ID the database generates and the audit
 * fields, with no other columns. The constructor runs create(), setters fire property changes with
 * the old and new values, and equality and hashing use the ID alone. getSaveError has nothing to
 * check and always returns the no-error message.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "payrollhours")
@NamedQueries({
    // Selects every row with no ordering.
    @NamedQuery(name = "Payrollhours.findAll", query = "SELECT p FROM Payrollhours p")})
public class Payrollhours extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PayrollHoursID", nullable = false)
    private Long payrollHoursID;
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

    public Payrollhours() {
        create();
    }

    public Long getPayrollHoursID() {
        return payrollHoursID;
    }

    public void setPayrollHoursID(Long payrollHoursID) {
        Long oldPayrollHoursID = this.payrollHoursID;
        this.payrollHoursID = payrollHoursID;
        // Fired after the assignment, so a listener that reads the bean back sees the new ID.
        changeSupport.firePropertyChange("payrollHoursID", oldPayrollHoursID, payrollHoursID);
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
        // An unsaved row hashes to 0; after the insert the hash is that of the assigned Long, so
        // it changes across the save.
        hash += (payrollHoursID != null ? payrollHoursID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payrollhours)) {
            return false;
        }
        Payrollhours other = (Payrollhours) object;
        // Two unsaved rows, both with null IDs, count as equal.
        if ((this.payrollHoursID == null && other.payrollHoursID != null) || (this.payrollHoursID != null && !this.payrollHoursID.equals(other.payrollHoursID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the ID, for example entity.Payrollhours[ payrollHoursID=9 ].
        return "entity.Payrollhours[ payrollHoursID=" + payrollHoursID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return payrollHoursID;
    }

    @Override
    public String getSaveError() {
        // Every instance passes the save check, because no field is tested.
        return msgNoError();
    }
}
