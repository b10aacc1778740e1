/*
 * Models a payment record in the paymentsummary table that groups two child collections: Payment
 * rows, whose paid amounts getTotalAmount sums, and Paymentdetails rows, whose amounts
 * getTotalPayment sums. Each simple setter stores the new value and then fires a property-change
 * event through the inherited changeSupport, so bound views see edits. The paid flag is derived
 * from status, and setting it also stamps or clears the approver and the approval date.
 * getSaveError checks the date first, then the detail rows, then that both totals agree within one
 * cent, and last the payment rows.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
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
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")
})
public class Paymentsummary extends BaseEntity implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;
    // Natural key of at most 15 characters, assigned by the caller rather than generated.
    // hashCode, equals, toString and getPrimarykey all use it alone.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    // Required site. The constructor fills it from the logged-in session, so a new record starts
    // tied to the current site.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Single-character code. Any value other than 'C' makes setPaymentType clear the bank, check
    // number and deposit date.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    // Bank, check number and deposit date are the fields tied to payment type 'C'. They are reset
    // to null when the type is set to anything else.
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // getPaid maps 'N' to false and 'A' to true. The constructor starts every new record at 'N'.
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
    // Payment children hold the foreign key through their paymentNo field. CascadeType.ALL makes
    // persist, merge, remove and refresh on this summary apply to them as well.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    // Cash and check lines, mapped and cascaded the same way as paymentList. Their amounts must
    // balance the paid amounts before the record can be saved.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;

    // Builds a new unsaved record prepared by the current user on the current site, dated now and
    // unpaid. The child lists start empty, so both totals start at zero instead of failing on
    // null.
    public Paymentsummary() {
        // Runs first, so every default assigned below is applied after the base-class setup.
        create();
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        paymentDate = new Date();
        status = 'N';
        paymentList = new ArrayList<Payment>();
        paymentdetailsList = new ArrayList<Paymentdetails>();
        siteCode = LoginInfo.getSite();
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    // Like every simple setter here, keeps the previous value so the change event carries both the
    // old and the new value to listeners.
    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public char getPaymentType() {
        return paymentType;
    }

    // The type event fires before the check fields are cleared. Listeners therefore see the type
    // change first, followed by separate bankCode, checkNo and depositDate events.
    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
        // Switching from 'C' to any other code nulls all three check fields through their setters,
        // and each setter fires its own event. Setting 'C' leaves them untouched.
        if (this.paymentType != 'C') {
            setBankCode(null);
            setCheckNo(null);
            setDepositDate(null);
        }
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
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

    // Adds up getPaidAmount for each Payment, and an empty list yields 0.0. getSaveError compares
    // this result with getTotalPayment.
    public Double getTotalAmount() {
        Double total = 0.0;
        for (int i = 0; i < getPaymentList().size(); i++) {
            total += getPaymentList().get(i).getPaidAmount();
        }
        return total;
    }

    // Adds up the amount of each Paymentdetails line, giving the cash and check total. An empty
    // list yields 0.
    public double getTotalPayment() {
        double total = 0;
        for (Paymentdetails paymentdetails : paymentdetailsList) {
            total += paymentdetails.getAmount();
        }
        return total;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Maps status to a three-state flag: 'N' gives false, 'A' gives true, and any other code gives
    // null.
    public Boolean getPaid() {
        if (this.status == 'N') {
            return false;
        } else if (this.status == 'A') {
            return true;
        } else {
            return null;
        }
    }

    // Drives approval from a boolean. True sets status 'A' and records the logged-in user and the
    // current time as approver; false sets 'N' and clears both. Null is ignored and fires nothing.
    public void setPaid(Boolean paid) {
        // Captured before the status changes so the final "paid" event reports both the before and
        // the after value. The status and approver setters fire their own events first.
        Boolean oldPaid = getPaid();
        if (paid == null) {
            return;
        }
        if (paid == true) {
            this.setStatus('A');
            this.setApprovedBy(LoginInfo.getUser());
            this.setApprovedDate(new Date());
        } else {
            this.setStatus('N');
            this.setApprovedBy(null);
            this.setApprovedDate(null);
        }
        changeSupport.firePropertyChange("paid", oldPaid, getPaid());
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

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    // Derived only from paymentNo, matching equals. A record with no number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        // Two instances that both lack a paymentNo pass this test and compare equal. Otherwise the
        // numbers must match exactly.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return paymentNo;
    }

    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    // Returns the first problem found, in this order: a missing payment date, the first error from
    // the detail lines, a cash/check total that differs from the summed paid amounts, then
    // whatever the payment lines report. A result equal to msgNoError() from that last call means
    // the record can be saved.
    @Override
    public String getSaveError() {
        if (paymentDate == null) {
            return msgValueRequired("Payment Date");
        }
        // On failure the list overload is evaluated a second time, so its message is returned
        // unchanged.
        if (!getSaveError(paymentdetailsList).equals(msgNoError())) {
            return getSaveError(paymentdetailsList);
        }
        // The one-cent tolerance absorbs floating-point drift. Totals of 100.00 and 99.995 differ
        // by 0.005 and pass, while 100.00 and 99.98 fail, and the message shows the detail total
        // formatted as 99.98 or, for larger sums, like 1,250.00.
        if (Math.abs(getTotalAmount() - getTotalPayment()) >= .01) {
            return "Mismatch on payments, total cash/checks = " + new DecimalFormat("#,##0.00").format(getTotalPayment());
        }
        return getSaveError(paymentList);
    }

    // Forwards the call to every child in both lists, skipping any list that is null, so edits to
    // child rows are tracked as well.
    @Override
    public void addUpdateListener() {
        if (paymentList != null) {
            for (Payment payment : paymentList) {
                payment.addUpdateListener();
            }
        }
        if (paymentdetailsList != null) {
            for (Paymentdetails paymentdetails : paymentdetailsList) {
                paymentdetails.addUpdateListener();
            }
        }
    }
}
