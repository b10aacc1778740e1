/*
 * Maps one paymentdetails row: a single tender within a Paymentsummary, with a payment type, two
 * bank links, a check number, a deposit date, an amount and an approval status. A new instance
 * starts with status 'A'. getPaid()/setPaid() present that status as a Boolean, and setPaid() also
 * stamps or clears the approver and approval date. getSaveError() checks the required fields in a
 * fixed order and returns the first message that applies.
 */
package entity;

import common.LoginInfo;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "paymentdetails")
public class Paymentdetails extends BaseEntity implements Serializable{
    @Transient
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    /**
     * A primitive char, so it reads as 0 until set; getSaveError() treats 0 as no type chosen.
     */
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    /**
     * Both bank links join on the bank's bankCode column and are marked non-optional.
     */
    @JoinColumn(name = "CheckBank", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank checkBank;
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne(optional = false)
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    /**
     * Only 'A' and 'N' have meaning in getPaid(); any other character makes it return null.
     */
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
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;

    /**
     * The instance starts as 'A', so getPaid() returns true, while approvedBy and approvedDate
     * stay null until setPaid(true) runs.
     */
    public Paymentdetails() {
        create();
        status = 'A';
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public Bank getCheckBank() {
        return checkBank;
    }

    public void setCheckBank(Bank checkBank) {
        Bank oldCheckBank = this.checkBank;
        this.checkBank = checkBank;
        changeSupport.firePropertyChange("checkBank", oldCheckBank, checkBank);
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    /**
     * Maps 'N' to false and 'A' to true; any other status gives null, which is why the return type
     * is boxed.
     */
    public Boolean getPaid() {
        if(status == 'N')
            return false;
        else if (status == 'A')
            return true;
        return null;
    }

    /**
     * The old value is read before any change so the final event compares before and after; a null
     * argument returns at once, with no change and no event.
     */
    public void setPaid(Boolean paid) {
        Boolean oldPaid = getPaid();
        if(paid == null)
            return;
        
        // Each inner setter fires its own event. For example, going from 'N' to true fires status,
        // approvedBy and approvedDate, then paid from false to true.
        if(paid) {
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        } else {
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }
        changeSupport.firePropertyChange("paid", oldPaid, getPaid());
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

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    /**
     * Hashes on the owning summary; equal instances are either the same object or share paymentNo,
     * so this agrees with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // Two unsaved details, both with null IDs, are equal only if they are the same object.
        if (this.paymentDetailsID == null && other.paymentDetailsID == null)
            return this == other;
        if ((this.paymentDetailsID == null && other.paymentDetailsID != null) || (this.paymentDetailsID != null && !this.paymentDetailsID.equals(other.paymentDetailsID))) {
            return false;
        }
        // Saved details must also share the payment summary and an exactly equal amount to be
        // equal.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        if(this.amount != other.amount)
            return false;
        
        return true;
    }

    @Override
    public String toString() {
        return "entity.Paymentsummary[ paymentNo=" + paymentNo + " ]";
    }

    /**
     * Returns the linked Paymentsummary object as the key.
     */
    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }

    /**
     * Checks run in order and the first failure wins. Example: type 'C' with bank set and checkNo
     * "" gives the Check No. message. Type 'C' with checkNo "123" and no deposit date gives the
     * Deposit Date message.
     */
    @Override
    public String getSaveError() {

        if(paymentType == 0)
            return msgValueRequired("Payment Type");
        
        if(bankCode == null)
            return msgValueRequired("Bank");
        // Type 'M' skips both remaining checks, so the check number and deposit date may stay
        // empty. Only 'C' needs a check number, while every type other than 'M' needs a deposit
        // date.
        if(paymentType != 'M') {
            if(paymentType == 'C' && (checkNo == null|| checkNo.isEmpty()))
                return msgValueRequired("Check No.");
            
            if(depositDate == null)
                return msgValueRequired("Deposit Date");
        }
        
        return msgNoError();
    }

     
}
