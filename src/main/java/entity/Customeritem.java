/*
 * JPA entity for the customeritem table that ties one Customer to one Item with a price, an
 * effectivity date, a status character and audit fields. Each setter stores the new value and then
 * reports the old and new values through the inherited changeSupport. Changing the price also
 * restamps the effectivity date. getSaveError checks the required links and the price before a
 * save. compareTo lets a list of these rows be sorted by the item's brand name and then by its
 * description.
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
@Table(name = "customeritem")
@NamedQueries({
    // The findAll query has no ORDER BY, so callers that need brand/description order must sort
    // the result using compareTo.
    @NamedQuery(name = "Customeritem.findAll", query = "SELECT c FROM Customeritem c")})
public class Customeritem extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    // The database identity column assigns this key, so it stays null on a new instance until the
    // row is persisted; equals, hashCode and getPrimarykey all depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerItemID", nullable = false)
    private Integer customerItemID;
    // Both joins are non-optional, so a row cannot be flushed without a customer and an item;
    // getSaveError reports the same rule earlier with a readable message.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Basic(optional = false)
    @Column(name = "EffectivityDate", nullable = false)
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

    // The inherited create() runs first, then the defaults are set: effectivity is the
    // construction time and status is 'A'.
    public Customeritem() {
        create();
        effectivityDate = new Date();
        status = 'A';
    }

    public Integer getCustomerItemID() {
        return customerItemID;
    }

    public void setCustomerItemID(Integer customerItemID) {
        Integer oldCustomerItemID = this.customerItemID;
        this.customerItemID = customerItemID;
        changeSupport.firePropertyChange("customerItemID", oldCustomerItemID, customerItemID);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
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
        // Any price change, even to the same value, resets the effectivity date to now. The
        // effectivityDate event therefore fires right after the price event, so listeners see the
        // price change first.
        setEffectivityDate(new Date());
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
        // The char values are autoboxed to Character for the event call.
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
        // The hash uses only the generated ID, so every unsaved instance hashes to 0 and an
        // instance's hash changes once it is persisted.
        hash += (customerItemID != null ? customerItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        // Equality is by ID only. Two instances whose IDs are both null fall through both tests
        // and return true.
        if ((this.customerItemID == null && other.customerItemID != null) || (this.customerItemID != null && !this.customerItemID.equals(other.customerItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the ID is shown, so unsaved instances print "customerItemID=null".
        return "entity.Customeritem[ customerItemID=" + customerItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return this.customerItemID;
    }

    @Override
    public String getSaveError() {
        // The checks stop at the first gap, in order Customer, Item, Price; with customer and
        // price both missing, only "Customer" is reported.
        if (customerCode == null) {
            return msgValueRequired("Customer");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else {
            return msgNoError();
        }
    }

    @Override
    public int compareTo(Object t) {
        // The argument is cast without a check, so a non-Customeritem throws ClassCastException.
        // Both items, their brands and the brand names must be non-null or a NullPointerException
        // follows.
        Customeritem customeritem = (Customeritem) t;
        int brandCompare = itemCode.getBrandCode().getBrandName().compareTo(customeritem.getItemCode().getBrandCode().getBrandName());
        // Brand names decide first. Brands "A" and "B" give a negative result whatever the
        // descriptions are. Only equal brand names fall through to comparing item descriptions.
        return brandCompare != 0 ? brandCompare : itemCode.getItemDesc().compareTo(customeritem.getItemCode().getItemDesc());
    }

}
