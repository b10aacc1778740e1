/*
 * JPA entity for one line of a withdrawal return, tying a quantity to a withdrawal, an optional
 * rejected withdrawal and its parent return. Its key is generated by the database on insert, so
 * equality falls back to object identity until the row is saved. Setting the quantity and
 * validating both reach into the linked withdrawal: setQuantity asks it to recompute its returned
 * quantity, and getSaveError also adds this line to the withdrawal's return list and recomputes
 * the receiving's issued quantity before comparing returned against released. The withdrawal must
 * therefore be set before either method is called.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Generated by the database identity column, so it stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    // Optional second link to a withdrawal through the RejectID column.
    @JoinColumn(name = "RejectID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal rejectID;
    // Required withdrawal this line returns; persisting the line also persists a new withdrawal.
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(cascade = CascadeType.PERSIST, optional = false)
    private Withdrawal withdrawalID;
    // Owning side of the parent's detail list; the ReturnNo column holds the parent's key.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Withdrawalreturn returnNo;

    // Calls only the base setup; quantity starts at 0 and all links at null.
    public Withdrawalreturndetail() {
        super();
        this.create();
    }

    public Long getWithdrawalReturnDetailID() {
        return withdrawalReturnDetailID;
    }

    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
        Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
        this.withdrawalReturnDetailID = withdrawalReturnDetailID;
        changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID, withdrawalReturnDetailID);
    }

    public double getQuantity() {
        return quantity;
    }

    // Fires the change event and then makes the withdrawal recompute its returned quantity, so
    // withdrawalID must be set first or this throws NullPointerException.
    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        this.withdrawalID.recomputeReturnQuantity();
                
    }

   

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // Audit setters in this class fire no change events.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Withdrawal getRejectID() {
        return rejectID;
    }

    public void setRejectID(Withdrawal rejectID) {
        Withdrawal oldRejectID = this.rejectID;
        this.rejectID = rejectID;
        changeSupport.firePropertyChange("rejectID", oldRejectID, rejectID);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    // Hash uses only the generated key, so every unsaved line hashes to 0 and falls into one
    // bucket.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
        return hash;

    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        if (this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID == null) { // unsaved details, even two on one line
            return this == other;
        }
        // Saved lines with different keys, or one saved and one unsaved, are never equal.
        if ((this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID != null) || (this.withdrawalReturnDetailID != null && !this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID))) {
            return false;
        }
        // With matching keys, the linked withdrawals must also match, and then their item codes.
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        if (this.withdrawalID != null && ((this.withdrawalID.getItemCode() == null && other.withdrawalID.getItemCode() != null) || (this.withdrawalID.getItemCode() != null && !this.withdrawalID.getItemCode().equals(other.withdrawalID.getItemCode())))) {
            return false;
        }
        return true;
    }

    // Returns an empty string, so a line shows no text where it is printed.
    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        return this.withdrawalReturnDetailID;
    }

    // Adds this line to the withdrawal's return list if it is absent, with unsaved lines matched
    // by identity so none is added twice. It then recomputes the withdrawal's returned quantity
    // and, if there is a receiving, its issued quantity. Adding first means the list is complete
    // when the recomputes run. The only error is a returned quantity above the released quantity,
    // and that is checked only when both a released quantity and a receiving exist. For example,
    // returned 5 against released 4 fails, while 4 against 4 passes.
    @Override
    public String getSaveError() {

        if (!this.withdrawalID.getWithdrawalreturndetailList().contains(this)) {
            this.withdrawalID.getWithdrawalreturndetailList().add(this);
        }
        this.withdrawalID.recomputeReturnQuantity();
        if (this.withdrawalID.getReceivingID() != null) {
            this.withdrawalID.getReceivingID().recomputeIssuedQuantity();
        }
        if (this.withdrawalID.getReleasedQuantity() != null && this.withdrawalID.getReceivingID() != null) {
            if (this.withdrawalID.getReturnQuantity() > this.withdrawalID.getReleasedQuantity()) {
                return msgValueCannotBeMoreThan("Return", "Delivered");
            }
        }

        return msgNoError();

    }
}
