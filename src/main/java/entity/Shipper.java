/*
 * Maps a row of the shipper table to an object keyed by a shipper code, with a name, a
 * one-character status and creation and update audit fields. Each setter stores the new value and
 * then reports the property name with the old and new values through changeSupport, which is
 * inherited from BaseEntity. Equality and hashing use only the code. getSaveError checks the code
 * and then the name before a save.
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
@Table(name = "shipper")
@NamedQueries({
    // The JPQL query returns every Shipper row with no filter or order.
    @NamedQuery(name = "Shipper.findAll", query = "SELECT s FROM Shipper s")})
public class Shipper extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The code is the primary key and the caller must supply it, since nothing here generates one.
    // The column holds at most 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "ShipperCode", nullable = false, length = 15)
    private String shipperCode;
    @Column(name = "ShipperName", length = 100)
    private String shipperName;
    // A primitive char, so it can never be null. The constructor starts it as 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    // Stored as a timestamp, so the time of day is kept as well as the date.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // create() runs first and status is set after it, so every new instance has status 'A'
    // whatever create() assigns.
    public Shipper() {
        create();
        status = 'A';
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        // The old value is captured before the assignment so the change event can carry both the
        // old and the new value.
        String oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        String oldShipperName = this.shipperName;
        this.shipperName = shipperName;
        changeSupport.firePropertyChange("shipperName", oldShipperName, shipperName);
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
        // Only the key feeds the hash, which matches equals. A null code gives 0.
        int hash = 0;
        hash += (shipperCode != null ? shipperCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Shipper)) {
            return false;
        }
        Shipper other = (Shipper) object;
        // Returns false only when the codes differ. Two shippers whose codes are both null count
        // as equal, and a subclass instance with the same code also matches.
        if ((this.shipperCode == null && other.shipperCode != null) || (this.shipperCode != null && !this.shipperCode.equals(other.shipperCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The name alone is the text form. Two shippers with the same name print alike, while
        // equals still tells them apart by code.
        return shipperName;
    }

    @Override
    public Object getPrimarykey() {
        return shipperCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and return at the first failure, so with both code and name empty
        // only "Shipper Code" is reported. A code of one space passes, because isEmpty does not
        // trim.
        if (shipperCode == null || shipperCode.isEmpty()) {
            return msgValueRequired("Shipper Code");
        }
        if (shipperName == null || shipperName.isEmpty()) {
            return msgValueRequired("Shipper Name");
        }
        return msgNoError();
    }
}
