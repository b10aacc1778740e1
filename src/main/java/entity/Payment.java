/*
 * Maps one payment row, keyed by a database-generated paymentID, that belongs to a required
 * Paymentsummary and may also point to a Withdrawalsummary or a Receivingsummary. Changing the
 * paid amount or the adjustment calls reassignPayments() on whichever summaries are linked. A paid
 * amount change also fires a totalAmount event on the payment summary. getSaveError() reruns the
 * same reassignment before reporting no error. Equality combines the ID with both summary links.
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
import javax.persistence.Transient;

@Entity
@Table(name = "payment")
@NamedQueries(@NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p"))
public class Payment extends BaseEntity implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY leaves paymentID null until the row is inserted and the database assigns the value.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    /**
     * A primitive double, so an unset amount reads as 0.0, never null.
     */
    @Column(name = "PaidAmount", precision = 22)
    private double paidAmount;
    @Column(name = "Adjustment", precision = 22)
    private double adjustment;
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
    /**
     * optional false with a non-null join column: a payment cannot be stored without its
     * Paymentsummary.
     */
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false  )
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;

    public Payment() {
        create();
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    /**
     * The summary's total is read before the assignment so the final totalAmount event carries a
     * real before value; oldTotalAmount stays null when no summary is linked.
     */
    public void setPaidAmount(double paidAmount) {
        Double oldTotalAmount = null;
        double oldPaidAmount = this.paidAmount;
        if(paymentNo != null)
            oldTotalAmount = this.paymentNo.getTotalAmount();
        this.paidAmount = paidAmount;
        if(withdrawalNo != null)
            withdrawalNo.reassignPayments();
        if(receivingNo != null) {
            if(receivingNo.getReceivingNo()== null || (paymentNo != null && receivingNo.getReceivingNo().equals(paymentNo.getPaymentNo())))
                receivingNo.getReceivingList().get(0).setPrice(paidAmount);
            // Runs after the price update so the reassignment sees the new line price.
            receivingNo.reassignPayments();
        }
        
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        // Tells listeners of the payment summary that its total moved, after this payment's own
        // paidAmount event.
        if(paymentNo != null)
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
    }

    public double getAdjustment() {
        return adjustment;
    }

    /**
     * Fires its own event before reassigning, and fires no totalAmount event on the payment
     * summary.
     */
    public void setAdjustment(double adjustment) {
        double oldAdjustment = this.adjustment;
        this.adjustment = adjustment;
        changeSupport.firePropertyChange("adjustment", oldAdjustment, adjustment);
        if(withdrawalNo != null)
            withdrawalNo.reassignPayments();
        if(receivingNo != null)
            receivingNo.reassignPayments();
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
     * Hashes on paymentID only; equal payments share an ID, so this stays consistent with the
     * wider equals check.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Two payments with null IDs and the same summary links, or both links null, compare
        // equal.
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return paymentID;
    }

    /**
     * Reassigns payments on each linked summary as a side step of validation, then always reports
     * msgNoError().
     */
    @Override
    public String getSaveError() {
        if(withdrawalNo != null)
            withdrawalNo.reassignPayments();
        if(receivingNo != null)
            receivingNo.reassignPayments();
        return msgNoError();
    }
    
    
}
