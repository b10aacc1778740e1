/*
 * Maps a row of the unitofmeasure table to an object keyed by a unit code, with a description and
 * creation and update audit fields but no status. Each setter records the previous value, assigns
 * the new one, and then passes the property name with old and new values to the inherited
 * changeSupport. Two units are equal when their codes are equal. getSaveError requires both the
 * code and the description.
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
@Table(name = "unitofmeasure")
@NamedQueries({
    // Returns every unit row, unordered.
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // A natural key entered by the caller, up to 15 characters. No value is generated on insert.
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 15)
    private String unitOfMeasureCode;
    @Column(name = "UnitOfMeasureDesc", length = 45)
    private String unitOfMeasureDesc;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Mapped as not null, so a value must be present when the row is inserted.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // Only create() runs, since there is no status field to default.
    public Unitofmeasure() {
        create();
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;
        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
        // A null code contributes 0, so all units without a code share one hash value.
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        // Null against null is a match and null against a code is not. Two codes match only when
        // they are identical, including case.
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The description, not the code, is the text form. Any unit that passed getSaveError has a
        // non-empty description to show.
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    @Override
    public String getSaveError() {
        // With code "KG" and description "", the second check fails and the "Unit Description"
        // message is returned.
        if (unitOfMeasureCode == null || unitOfMeasureCode.isEmpty()) {
            return msgValueRequired("Unit Code");
        }
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) {
            return msgValueRequired("Unit Description");
        }
        // Reached only when both strings are non-null and non-empty.
        return msgNoError();
    }
}
