/*
 * JPA entity for the itemgroup table, keyed by an application-assigned group code and holding a
 * description and a required integer inventory value. Setters fire property changes through the
 * inherited changeSupport for bound views. Equality and hashing rest on the code alone, and
 * getSaveError reports the first missing required field.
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
@Table(name = "itemgroup")
@NamedQueries({
    // Itemgroup.findAll returns all groups, unordered.
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")})
public class Itemgroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so itemGroupCode must be filled in before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 45)
    private String itemGroupCode;
    @Column(name = "ItemGroupDesc", length = 100)
    private String itemGroupDesc;
    // A primitive int, so a new group starts with inventory 0 and can never hold null.
    @Basic(optional = false)
    @Column(name = "Inventory", nullable = false)
    private int inventory;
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

    // Unlike Customer, nothing beyond create() is set here, so no field gets a default of its own.
    public Itemgroup() {
        create();
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(String itemGroupCode) {
        String oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        // Because hashCode uses itemGroupCode, changing it on a group held in a HashSet or as a
        // HashMap key leaves it filed under the old hash.
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String oldItemGroupDesc = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", oldItemGroupDesc, itemGroupDesc);
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        int oldInventory = this.inventory;
        this.inventory = inventory;
        // The int is boxed for the event, and setting the same value again fires nothing.
        changeSupport.firePropertyChange("inventory", oldInventory, inventory);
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
        // Hashing mirrors equals: a null code gives 0, and two groups with null codes are equal.
        hash += (itemGroupCode != null ? itemGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        if ((this.itemGroupCode == null && other.itemGroupCode != null) || (this.itemGroupCode != null && !this.itemGroupCode.equals(other.itemGroupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Displays as the description, which is null until one is set.
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemGroupCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the description, so a group missing both reports only the
        // code. An empty string counts as missing.
        if (itemGroupCode == null || itemGroupCode.isEmpty()) {
            return msgValueRequired("Item Group Code");
        }
        if (itemGroupDesc == null || itemGroupDesc.isEmpty()) {
            return msgValueRequired("Item Group Description");
        }
        return msgNoError();
    }
}
