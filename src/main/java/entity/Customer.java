/*
 * JPA entity for a row of the customer table, keyed by a customer code the application assigns. It
 * links to a salesman, a term, its customer items and its withdrawal summaries. Each setter of a
 * scalar or single link fires a property change through the inherited changeSupport so bound views
 * see edits, but the two list setters fire none. getBalance totals the open withdrawal summaries,
 * and getSaveError checks the required fields before a save.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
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
import javax.persistence.Transient;

@Entity
@Table(name = "customer")
@NamedQueries({
    // Customer.findAll loads every customer with no ordering.
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generated value is declared, so customerCode must be set before persisting; getSaveError
    // enforces this.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Column(name = "CustomerName", length = 100)
    private String customerName;
    @Column(name = "ContactPerson", length = 100)
    private String contactPerson;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "PhoneNo1", length = 45)
    private String phoneNo1;
    @Column(name = "PhoneNo2", length = 45)
    private String phoneNo2;
    @Column(name = "CellNo", length = 45)
    private String cellNo;
    @Column(name = "Email", length = 100)
    private String email;
    // This phone column allows 255 characters, against 45 for the other phone numbers.
    @Column(name = "PhoneNo4", length = 255)
    private String phoneNo4;
    // The SalesManCode foreign key references Salesman's SalesManCode, but the field holds the
    // whole Salesman entity.
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    // The same pattern links payment terms through TermCode.
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    // A Double, so a customer may have no credit limit stored. Nothing in this class compares it
    // with the balance.
    @Column(name = "CreditLimit")
    private Double creditLimit;
    // Mapped as a primitive char and marked required, so status always has a value, and the
    // constructor starts it at 'A'.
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
    // CascadeType.ALL makes persisting, merging or removing a customer do the same to its items.
    // mappedBy means the customerCode field of Customeritem owns the foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "customerCode")
    private List<Customeritem> customeritemList;
    // No cascade is declared here, so withdrawal summaries are saved on their own; this list
    // reflects the summaries that point at this customer.
    @OneToMany(mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;

    // create() runs first. Both lists then start empty, so code working with a new customer can
    // iterate them without a null test.
    public Customer() {
        create();
        // 'A' is the key MasterStatusConverter maps to "Active".
        status = 'A';
        customeritemList = new ArrayList<Customeritem>();
        withdrawalsummaryList = new ArrayList<Withdrawalsummary>();
    }

    public String getCustomerCode() {
        return customerCode;
    }

    // hashCode and equals depend on customerCode, so changing it while the customer sits in a
    // hash-based collection leaves it filed under the old hash.
    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        // PropertyChangeSupport sends no event when old and new values are equal and non-null, so
        // setting the same code again stays quiet.
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        String oldPhoneNo1 = this.phoneNo1;
        this.phoneNo1 = phoneNo1;
        changeSupport.firePropertyChange("phoneNo1", oldPhoneNo1, phoneNo1);
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        String oldPhoneNo2 = this.phoneNo2;
        this.phoneNo2 = phoneNo2;
        changeSupport.firePropertyChange("phoneNo2", oldPhoneNo2, phoneNo2);
    }

    public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        String oldCellNo = this.cellNo;
        this.cellNo = cellNo;
        changeSupport.firePropertyChange("cellNo", oldCellNo, cellNo);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getPhoneNo4() {
        return phoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        String oldPhoneNo4 = this.phoneNo4;
        this.phoneNo4 = phoneNo4;
        changeSupport.firePropertyChange("phoneNo4", oldPhoneNo4, phoneNo4);
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    // The event's old and new values are Salesman entities, not code strings.
    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    // Passing null clears the limit, and the event then carries null as its new value.
    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public char getStatus() {
        return status;
    }

    // The char is boxed to Character for the event, so a change from 'A' to 'I' reaches listeners
    // as two Character values.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Customeritem> getCustomeritemList() {
        return customeritemList;
    }

    // Unlike the scalar setters, this fires no property change, so bound views are not told when
    // the whole list is swapped.
    public void setCustomeritemList(List<Customeritem> customeritemList) {
        this.customeritemList = customeritemList;
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    // The audit accessors implement BaseEntity's contract against this table's CreatedID,
    // CreatedDate, UpdatedID and UpdatedDate columns.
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

    // @Transient keeps the balance out of the table; it is recomputed from the loaded summaries on
    // each call.
    @Transient
    public double getBalance() {
        double balance = 0;
        if (withdrawalsummaryList != null) {
            for (Withdrawalsummary withdrawalsummary : withdrawalsummaryList) {
                // Summaries whose original status is 'C' are left out, as are summaries with no
                // withdrawal list. For example, two counted summaries of 100 and 25 plus a 'C'
                // summary of 40 give 125.
                if (withdrawalsummary.getOriginalStatus() != 'C' && withdrawalsummary.getWithdrawalList() != null) {
                    balance += withdrawalsummary.getBalance();
                }
            }
        }
        return balance;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code hashes to 0, consistent with equals, which treats two customers with null
        // codes as equal.
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        // Equality looks at customerCode only, so two objects with the same code are equal even
        // when their other fields differ.
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The display text is the name, which is null until one is set.
        return customerName;
    }

    @Override
    public Object getPrimarykey() {
        // The primary key reported to BaseEntity is the customer code string.
        return customerCode;
    }

    @Override
    public String getSaveError() {
        // Fields are checked in order and only the first missing one is reported. An empty string
        // counts as missing, but a string of spaces does not.
        if (customerCode == null || customerCode.isEmpty()) {
            return msgValueRequired("Customer Code");
        }
        if (customerName == null || customerName.isEmpty()) {
            return msgValueRequired("Customer Name");
        }
        return msgNoError();
    }
}
