/*
 * Records a price for one Item together with an effectivity date and a one-character status,
 * stored in the itemprice table under an ID the database generates and joined to Item on its
 * ItemCode column. A new instance runs create() and then starts with status 'N'. getSaveError
 * requires the item, the price and the effectivity date, in that order, and reports only the first
 * one missing; the status is not checked. Setters fire property changes with the old and new
 * values, and equality and hashing use the generated ID alone.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "itemprice")
@NamedQueries({
    // Selects every price row for every item, with no ordering and no filter on effectivity date
    // or status.
    @NamedQuery(name = "Itemprice.findAll", query = "SELECT i FROM Itemprice i")})
public class Itemprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemPriceID", nullable = false)
    private Long itemPriceID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Column(name = "Price")
    private Double price;
    @Column(name = "EffectivityDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectivityDate;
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

    public Itemprice() {
        create();
        // Set after create() so a new price leaves the constructor with status 'N'.
        status = 'N';
    }

    public Long getItemPriceID() {
        return itemPriceID;
    }

    public void setItemPriceID(Long itemPriceID) {
        Long oldItemPriceID = this.itemPriceID;
        this.itemPriceID = itemPriceID;
        changeSupport.firePropertyChange("itemPriceID", oldItemPriceID, itemPriceID);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public Date getEffectivityDate() {
        return effectivityDate;
    }

    public void setEffectivityDate(Date effectivityDate) {
        Date oldEffectivityDate = this.effectivityDate;
        this.effectivityDate = effectivityDate;
        changeSupport.firePropertyChange("effectivityDate", oldEffectivityDate, effectivityDate);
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
        // A Long hashes as its high and low halves XORed, so ID 15 hashes to 15; every unsaved
        // price hashes to 0, and the hash changes once the insert assigns an ID.
        hash += (itemPriceID != null ? itemPriceID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemprice)) {
            return false;
        }
        Itemprice other = (Itemprice) object;
        // Two unsaved prices, both with null IDs, count as equal here even if their items and
        // prices differ.
        if ((this.itemPriceID == null && other.itemPriceID != null) || (this.itemPriceID != null && !this.itemPriceID.equals(other.itemPriceID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the ID, for example entity.Itemprice[ itemPriceID=3 ].
        return "entity.Itemprice[ itemPriceID=" + itemPriceID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemPriceID;
    }

    @Override
    public String getSaveError() {
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        if (price == null) {
            return msgValueRequired("Price");
        }
        // Tested last, so a price missing all three values reports Item.
        if (effectivityDate == null) {
            return msgValueRequired("Effectivity Date");
        }
        return msgNoError();
    }
}
