/*
 * Maps one row of the supplier table to a JPA entity: each field is bound to a column, the area is
 * a many-to-one link by AreaCode, and purchasing and receiving summaries come back as one-to-many
 * lists owned by those entities. Most setters record the old value, store the new one and fire a
 * property change through the inherited changeSupport, so bound listeners see each edit. The name,
 * contact person and address setters store uppercased text. Identity rests only on supplierCode,
 * which drives equals, hashCode and getPrimarykey. getSaveError gates saving on a non-empty
 * supplier name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The named query Supplier.findAll selects every supplier row with no filter or ordering.
 */
@Entity
@Table(name = "supplier")
@NamedQueries({
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    // The column is non-nullable, so a value must be present before the row is written; the
    // single-code constructor leaves it null.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;

    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    
    // mappedBy means Purchasingsummary holds the foreign key, so changing this list alone does not
    // change the database; REFRESH cascades reloads only, not persist or remove.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "supplierCode")
    private List<Purchasingsummary> purchasingsummaryList;
    
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "supplierCode")
    private List<Receivingsummary> receivingsummaryList;
    private static final long serialVersionUID = 1L;
   
    // The key is assigned by the caller, as there is no generated value, and it is limited to 45
    // characters.
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 45)
    private String supplierCode;
    
    @Basic(optional = false)
    @Column(name = "SupplierName", nullable = false, length = 100)
    private String supplierName;
    
    @Column(name = "ContactPerson", length = 45)
    private String contactPerson;
    
    @Column(name = "Position", length = 45)
    private String position;
    
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    
    @Column(name = "FaxNo", length = 45)
    private String faxNo;
    
    @Column(name = "Address", length = 255)
    private String address;
    
    @Column(name = "VATNo", length = 45)
    private String vatNo;
    
    @Column(name = "Tin", length = 45)
    private String tin;
    
    // The field holds the related Area object, whose AreaCode value is written to this row's
    // AreaCode column.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    
    // The no-argument constructor defaults this to 'A'; the other constructors take it as given or
    // leave the char default.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    // The inherited create() runs first, then status is set to 'A'.
    public Supplier() {
        create();
        status='A';
    }

    // Only the key is set, so status stays at the char default and every other field is null.
    public Supplier(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    // Fills every non-nullable column in one call, without firing change events.
    public Supplier(String supplierCode, String supplierName, char status, String createdID, Date createdDate) {
        this.supplierCode = supplierCode;
        this.supplierName = supplierName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    // The value is uppercased before storing, so "Acme Trading" is stored, returned and announced
    // as "ACME TRADING".
    public void setSupplierName(String supplierName) {
        supplierName = supplierName.toUpperCase();
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        // Null passes through unchanged; any other value is uppercased, as in the name setter.
        contactPerson = contactPerson == null ? null : contactPerson.toUpperCase();
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPosition() {
        return position;
    }

    // Stored as given with no case change, unlike the name, contact and address setters.
    public void setPosition(String position) {
        String oldPosition = this.position;
        this.position = position;
        changeSupport.firePropertyChange("position", oldPosition, position);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        String oldFaxNo = this.faxNo;
        this.faxNo = faxNo;
        changeSupport.firePropertyChange("faxNo", oldFaxNo, faxNo);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // Null-safe uppercasing, the same as for the contact person.
        address = address == null ? null : address.toUpperCase();
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getVatNo() {
        return vatNo;
    }

    public void setVatNo(String vatNo) {
        String oldVatNo = this.vatNo;
        this.vatNo = vatNo;
        changeSupport.firePropertyChange("vatNo", oldVatNo, vatNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }

    // The chars are boxed for the event, so listeners receive Character values.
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    // Only the key feeds the hash, matching equals; a null key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    // Two suppliers are equal when both codes are null or both codes are equal strings; all other
    // fields are ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    // Any place that turns a supplier into text shows its name, which may be null.
    @Override
    public String toString() {
        return supplierName;
    }
    
    // The key is returned as Object so that base-class code can handle entities with different key
    // types.
    @Override
    public Object getPrimarykey() {
        return supplierCode;
    }

    // The name is the only check. A name of spaces passes because isEmpty does not trim, and both
    // messages come from inherited helpers.
    @Override
    public String getSaveError() {
        if(supplierName!=null && !supplierName.isEmpty()){
            return msgNoError();
        }
        return msgValueRequired("Supplier Name");
    }

    // The stored list reference itself is returned, so changes made by the caller affect this
    // entity's list.
    public List<Receivingsummary> getReceivingsummaryList() {
        return receivingsummaryList;
    }

    public void setReceivingsummaryList(List<Receivingsummary> receivingsummaryList) {
        this.receivingsummaryList = receivingsummaryList;
    }

    public List<Purchasingsummary> getPurchasingsummaryList() {
        return purchasingsummaryList;
    }

    public void setPurchasingsummaryList(List<Purchasingsummary> purchasingsummaryList) {
        this.purchasingsummaryList = purchasingsummaryList;
    }

    // The date accessors read and write without firing change events, unlike the other property
    // setters.
    @Override
    public Date getCreatedDate() {
       return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
         this.createdDate=createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
       this.updatedDate=updatedDate;
    }
    
    
}
