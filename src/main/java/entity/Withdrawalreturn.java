/*
 * JPA entity for one row of the withdrawalreturn table: a return header holding customer, site,
 * dates, preparer and approver, amount, status, audit fields and its detail lines. The no-argument
 * constructor fills working defaults from the current date and LoginInfo, while the other
 * constructors set only the fields they are given. Detail lines are the inverse side of
 * Withdrawalreturndetail.returnNo, and persist, merge and refresh cascade to them. recomputeAmount
 * totals the lines into amount, getSaveError checks the header and then the lines, and
 * addUpdateListener passes registration on to every line. Most setters publish a change event
 * through the inherited changeSupport.
 */
package entity;

import common.LoginInfo;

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

@Entity
@Table(name = "withdrawalreturn")
@NamedQueries({
    // findAll returns every return with no filter or ordering.
    @NamedQuery(name = "Withdrawalreturn.findAll", query = "SELECT r FROM Withdrawalreturn r")})
public class Withdrawalreturn extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key, assigned by the caller rather than generated, at most 15 characters.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 15)
    private String returnNo;
    // Required link to the customer; getSaveError rejects a null value and compares each line's
    // withdrawal customer against it.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne(optional = false)
    private Site siteCode;
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Optional link to the user who prepared the return; the no-argument constructor fills it from
    // LoginInfo.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @Column(name = "PreparedDate", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Column(name = "Remarks", length = 45)
    private String remarks;
    // Single-character state code; new returns start as 'N'.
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
    // Inverse side of the detail's returnNo link, so the detail rows own the foreign key column.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH, CascadeType.PERSIST}, mappedBy = "returnNo")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @Column(name = "CounterNo")
    private String counterNo;
  
    // Default for a new return: return and prepared dates are set to now, status to 'N', the
    // detail list to an empty list, and preparer and site to what LoginInfo reports for the
    // current session.
    public Withdrawalreturn() {
        super();
        this.create();
        returnDate = new Date();        
        status = 'N';
        withdrawalreturndetailList = new ArrayList<Withdrawalreturndetail>();
        preparedBy = LoginInfo.getUser();
        preparedDate =new Date();
        siteCode=LoginInfo.getSite();
    }

    // Sets only the key; the detail list stays null here, so set it before calling
    // recomputeAmount, getSaveError or addUpdateListener.
    public Withdrawalreturn(String returnNo) {
        this.returnNo = returnNo;
    }

    // Sets the required columns only; the detail list and site are left null, as in the key-only
    // constructor.
    public Withdrawalreturn(String returnNo, Customer customerCode, Date returnDate, double amount, char status, String createdID, Date createdDate) {
        this.returnNo = returnNo;
        this.customerCode = customerCode;
        this.returnDate = returnDate;
        this.amount = amount;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
       
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date oldReturnDate = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", oldReturnDate, returnDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    // Unlike most setters in this class, fires no change event.
    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    // Also fires no change event.
    public void setPreparedDate(Date preparedDate) {
        this.preparedDate = preparedDate;
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    // Sums quantity times price times one minus each of the five percentages over all lines, then
    // stores the sum through setAmount so a change event is fired. Percentages act as fractions:
    // quantity 2, price 100, percentage1 0.1 and the rest 0 gives 2 × 100 × 0.9 = 180. An empty
    // list gives 0, and each line must have a withdrawal set, or the loop throws
    // NullPointerException.
    public void recomputeAmount() {
        Double totalAmount = 0D;
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            totalAmount += detail.getQuantity()
                    * detail.getWithdrawalID().getPrice()                   
                    * (1.00f - detail.getWithdrawalID().getPercentage1())
                    * (1.00f - detail.getWithdrawalID().getPercentage2())
                    * (1.00f - detail.getWithdrawalID().getPercentage3())
                    * (1.00f - detail.getWithdrawalID().getPercentage4())
                    * (1.00f - detail.getWithdrawalID().getPercentage5());
        }
        // Boxed total is unboxed to double for setAmount.
        this.setAmount(totalAmount);

    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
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

    // Hash uses only returnNo, matching equals; any return without a key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalreturn)) {
            return false;
        }
        Withdrawalreturn other = (Withdrawalreturn) object;
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Withdrawalreturn[ returnNo=" + returnNo + " ]";
    }

    // The key reported to the base class is returnNo.
    @Override
    public Object getPrimarykey() {
        return this.returnNo;
    }

    // Returns the first problem found, checked in order: missing customer, missing site, then any
    // line whose withdrawal has a header belonging to another customer, and finally whatever the
    // inherited list check reports for the lines. Lines whose withdrawal has no header skip the
    // customer check.
    @Override
    public String getSaveError() {
        if (customerCode == null) {
            return msgValueRequired("Customer Code");
        } else if (siteCode == null) {
            return msgValueRequired("Site Code");
        } else {
            for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
                if (detail.getWithdrawalID().getWithdrawalNo() != null) {
                    if (!customerCode.equals(detail.getWithdrawalID().getWithdrawalNo().getCustomerCode())) {
                        // The message names the offending withdrawal number so the user knows
                        // which line to remove.
                        return detail.getWithdrawalID().getWithdrawalNo().getWithdrawalNo() + " belongs to a different customer. Please remove.";
                    }
                }
            }
            // Passes the lines to the inherited list overload, whose result is returned as is.
            return getSaveError(withdrawalreturndetailList);
        }
    }

    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            detail.addUpdateListener();
        }
    }  
}
