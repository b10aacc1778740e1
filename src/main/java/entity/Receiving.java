/*
 * JPA entity for one received line of an item under a receiving summary, optionally tied to a
 * purchase-order line, customer and memo. Setters store the value and then notify listeners
 * through the inherited changeSupport. Changes to quantity, price or any of the five percentages
 * call recomputeAmount, which rebuilds amount and tells the summary that its original and total
 * amounts changed. recomputeIssuedQuantity rebuilds the issued quantity from approved withdrawals.
 * getSaveError is the check run before saving.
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
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
 * The named query Receiving.findAll returns every row with no filter or ordering.
 */
@Entity
@Table(name = "receiving")
@NamedQueries({ @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r") })
public class Receiving extends BaseEntity implements Serializable {
    // The wrapper type allows null in memory even though the column is non-null; getSaveError
    // rejects null, zero and negative values before a save.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Starts at 0.0 in the constructor and is normally rebuilt by recomputeIssuedQuantity rather
    // than typed in.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
	private Double issuedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
	private Double price;
    // The five percentages are primitive floats, so they default to 0 and can never be null;
    // recomputeAmount applies them as fractions, so 0.1 adds ten percent.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
	private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
	private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
	private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
	private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
	private float percentage5;
    // Derived value; any change to quantity, price or a percentage overwrites it through
    // recomputeAmount.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
	private Double amount;
    // Primitive, so it is 0.0 until set; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
	private double paidAmount;
    @Column(name = "BatchNo")
	private String batchNo;
    @Column(name = "PreviousMileage")
	private Double previousMileage;
    @Column(name = "CurrentMileage")
	private Double currentMileage;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
    // Only MERGE and REFRESH cascade, so persisting or removing a receiving does not persist or
    // remove its withdrawals.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingID")
	private List<Withdrawal> withdrawalList;
 
    
    
    
    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column, so it stays null until the row is inserted;
    // hashCode and equals depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;
    @Column(name = "Remarks")
    private String remarks;
    
    @Column(name = "Memo")
	private String memo;
    
    
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // The price setter and getSaveError read this summary's type code, so the summary and its type
    // should be set before the price.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo", nullable = false)
    @ManyToOne(optional = false)
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
	@ManyToOne(optional = false)
	private Customer customerCode;
    // A non-null memo lets getSaveError accept a negative price.
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    // Required by getSaveError when the item tracks expiry, and rejected when it does not.
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    
    
    // The issued quantity starts at 0.0 so getAvailable returns the received quantity instead of
    // 0.0. The empty list lets recomputeIssuedQuantity run on an unsaved receiving.
    public Receiving() {
    	super();
    	create();
    	
    	issuedQuantity = 0.0;
    	withdrawalList = new ArrayList<Withdrawal>();
	}

	public Long getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) {
		
    	// Every event-firing setter follows this order: keep the old value, assign, then fire, so
    	// a listener that calls the getter sees the new value.
    	Long oldReceivingID = this.receivingID;
    	
    	this.receivingID = receivingID;
    	
    	changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
	}

    public Purchasing getPurchasingID() {
        return purchasingID;
    }

	public void setPurchasingID(Purchasing purchasingID) {
		Purchasing oldPurchasingID = this.purchasingID;
		
		this.purchasingID = purchasingID;
		
		changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		String oldRemarks = this.remarks;
		
		this.remarks = remarks;
		
		changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		String oldMemo = this.memo;
		
		this.memo = memo;
		
		changeSupport.firePropertyChange("memo", oldMemo, memo);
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

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
		Receivingsummary oldReceivingNo = this.receivingNo;
		
		this.receivingNo = receivingNo;
		
		changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }
    
    public Item getItemCode() {
        return itemCode;
    }

	public void setItemCode(Item itemCode) {
		Item oldItemCode = this.itemCode;
		
		this.itemCode = itemCode;
		
		changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
	}

	public Double getReceivedQuantity() {
		return receivedQuantity;
	}
	
	public void setReceivedQuantity(Double receivedQuantity) {
		// The old available value is read before the assignment so the "available" event carries
		// before and after. For example, received 10 and issued 4 gives 6; setting 12 makes it 8.
		// The amount is then rebuilt from the new quantity.
		Double oldAvailable = getAvailable();
		
		Double oldReceivedQuantity = this.receivedQuantity;
		
		this.receivedQuantity = receivedQuantity;
		
		changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
		
		changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
		
		recomputeAmount();
	}
	
	public Double getIssuedQuantity() {
		return issuedQuantity;
	}
	
	public void setIssuedQuantity(Double issuedQuantity) {
		// The amount is not recomputed here because it depends only on the received quantity,
		// price and percentages.
		Double oldAvailable = getAvailable();
		
		Double oldIssuedQuantity = this.issuedQuantity;
		this.issuedQuantity = issuedQuantity;
		
		changeSupport.firePropertyChange("issuedQuantity", oldIssuedQuantity, issuedQuantity);
		
		changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
	}
	
	// Returns 0.0 when either quantity is null; otherwise it returns the difference passed through
	// round2.
	public Double getAvailable() {
		if (receivedQuantity == null || issuedQuantity == null) {
			return 0.0;
		}
		return round2(receivedQuantity - issuedQuantity);
	}
	
	public Double getPrice() {
		return price;
	}
	
	// The price event fires before any cost update. On an RR summary, itemCode is dereferenced
	// directly, so the item must already be set.
	public void setPrice(Double price) {
		Double oldPrice = this.price;
		
		this.price = price;
		
		changeSupport.firePropertyChange("price", oldPrice, price);
		
		// On an RR, the price also becomes the item's cost.
		if (receivingNo != null && receivingNo.getTypeCode().getTypeCode().equals("RR")) {
			itemCode.setCost(price);
		}
		
		recomputeAmount();
	}
	
	public float getPercentage1() {
		return percentage1;
	}

	// The percentage setters fire no event for the percentage itself; listeners see the change
	// only through the "amount" event from recomputeAmount.
	public void setPercentage1(float percentage1) {
		this.percentage1 = percentage1;
		recomputeAmount();
	}

	public float getPercentage2() {
		return percentage2;
	}

	public void setPercentage2(float percentage2) {
		this.percentage2 = percentage2;
		recomputeAmount();
	}

	public float getPercentage3() {
		return percentage3;
	}

	public void setPercentage3(float percentage3) {
		this.percentage3 = percentage3;
		recomputeAmount();
	}

	public float getPercentage4() {
		return percentage4;
	}

	public void setPercentage4(float percentage4) {
		this.percentage4 = percentage4;
		recomputeAmount();
	}

	public float getPercentage5() {
		return percentage5;
	}

	public void setPercentage5(float percentage5) {
		this.percentage5 = percentage5;
		recomputeAmount();
	}
	
	public Double getAmount() {
		return amount;
	}
	
	// Public, but recomputeAmount replaces any value set here on the next quantity, price or
	// percentage change.
	public void setAmount(Double amount) {
		Double oldAmount = this.amount;
		
		this.amount = amount;
		
		changeSupport.firePropertyChange("amount", oldAmount, amount);
	}
	
	public double getPaidAmount() {
		return paidAmount;
	}
	
	public void setPaidAmount(double paidAmount) {
		double oldPaidAmount = this.paidAmount;
		
		this.paidAmount = paidAmount;
		
		changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
	}

	
	

	public String getBatchNo() {
		return batchNo;
	}

	// Shown first in toString when non-null.
	public void setBatchNo(String batchNo) {
		String oldBatchNo = this.batchNo;
		
		this.batchNo = batchNo;
		
		changeSupport.firePropertyChange("batchNo", oldBatchNo, batchNo);
	}

	
	public Double getCurrentMileage() {
		return currentMileage;
	}

	public void setCurrentMileage(Double currentMileage) {
		Double oldCurrentMileage = this.currentMileage;
		
		this.currentMileage = currentMileage;
		
		changeSupport.firePropertyChange("currentMileage", oldCurrentMileage, currentMileage);
	}

	public Double getPreviousMileage() {
		return previousMileage;
	}

	public void setPreviousMileage(Double previousMileage) {
		Double oldPreviousMileage = this.previousMileage;
		
		this.previousMileage = previousMileage;
		
		changeSupport.firePropertyChange("previousMileage", oldPreviousMileage, previousMileage);
		
	}

	public Customer getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(Customer customerCode) {
		Customer oldCustomerCode = this.customerCode;
		
		this.customerCode = customerCode;
		
		changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
	}

	

	public Memo getMemoNo() {
		return memoNo;
	}
	
	public void setMemoNo(Memo memoNo) {
		Memo oldMemoNo = this.memoNo;
		
		this.memoNo = memoNo;
		
		changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		Date oldExpiryDate = this.expiryDate;
		
		this.expiryDate = expiryDate;
		
		changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
	}

	// Captures the summary's totals before setAmount so the summary events carry old and new
	// values. Each percentage compounds on the already-adjusted price: price 100 with percentage1
	// 0.10 and percentage2 0.05 gives 110, then 115.5. With a quantity of 2, the amount is 231.
	private void recomputeAmount() {
		Double oldTotalAmount = receivingNo == null ? null : receivingNo.getTotalAmount();
		Double oldOriginalAmount = receivingNo == null ? null : receivingNo.getOriginalAmount();
		
        // A null price is treated as 0 so the arithmetic runs, but the amount is then forced to
        // 0.0 below anyway.
        Double tempPrice = price;
        if (tempPrice == null) {
        	tempPrice = 0.0;
        }
        
        tempPrice = tempPrice + (tempPrice * percentage1);
        tempPrice = tempPrice + (tempPrice * percentage2);
        tempPrice = tempPrice + (tempPrice * percentage3);
        tempPrice = tempPrice + (tempPrice * percentage4);
        tempPrice = tempPrice + (tempPrice * percentage5);

        // Uses the original price, not tempPrice, so a missing price or quantity always yields an
        // amount of 0.0.
        if (receivedQuantity != null && price != null) {
        	setAmount(receivedQuantity * tempPrice);
        }
        else {
        	setAmount(0.0);
        }
		
		// Only when a summary is attached are its "originalAmount" and "totalAmount" events fired,
		// so views bound to the summary refresh.
		if (receivingNo != null) {
			receivingNo.firePropertyChange("originalAmount",
					oldOriginalAmount, receivingNo.getOriginalAmount());
			receivingNo.firePropertyChange("totalAmount", oldTotalAmount,
					receivingNo.getTotalAmount());
		}
	}

	// Withdrawals with a null quantity are skipped. Any counted withdrawal must have a non-null
	// withdrawal number. For quantities 3 (status 'A'), 2 (another status) and null, the issued
	// quantity becomes 3. The result goes through setIssuedQuantity, so an "available" event
	// fires.
	public void recomputeIssuedQuantity() {
		// Sums the quantities of the approved withdrawals taken from this receiving.
		Double totalIssued = 0.0;

		for (int i = 0; i < withdrawalList.size(); i++) {
			Withdrawal withdrawal = withdrawalList.get(i);
			if (withdrawal.getReceivedQuantity() != null
					&& withdrawal.getWithdrawalNo().getOriginalStatus() == 'A') {
				totalIssued = totalIssued + withdrawal.getReceivedQuantity();
			}
		}

		setIssuedQuantity(totalIssued);
	}
	
	// Uses only the ID, so every unsaved receiving hashes to 0.
	@Override
	public int hashCode() {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
	}

	@Override
    public boolean equals(Object object) {
        if (!(object instanceof Receiving)) {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
	}

	@Override
    public String toString() {
        // Prefixes the batch number and a separator when one is set; itemCode and receivingNo must
        // be non-null.
        return (getBatchNo() == null ? "" : getBatchNo() + " | ") + getItemCode().toString() + " | " + getReceivingNo().getReceivingNo();
	}

	@Override
	public Object getPrimarykey() {
		return receivingID;
	}

	// Checks run in order and return the first failing message, or msgNoError. The early null
	// check on receivingNo is what lets the price check dereference its type code safely. For
	// example, a quantity of 0 returns the cannot-be-zero message before any price check.
	@Override
	public String getSaveError() {
		if (receivingNo == null) {
			return msgValueRequired("Receiving Report No.");
		}
		if (itemCode == null) {
			return msgValueRequired("Item");
		}
		if (itemCode != null && itemCode.isExpiry() && expiryDate == null) {
			return msgValueRequired("Expiry Date");
		}
		if (receivedQuantity == null) {
			return msgValueRequired("Quantity");
		}
		if (receivedQuantity == 0) {
			return msgValueCannotBeZero("Quantity");
		}
		if (receivedQuantity < 0) {
			return msgValueCannotBeNegative("Quantity");
		}
		
		// Price may be left empty on AS transactions.
		if (price == null && !receivingNo.getTypeCode().getTypeCode().equals("AS")) {
			return msgValueRequired("Price");
		}
		
		// Price may be negative if it's a memo.
		if (price != null && memoNo == null && price < 0) {
			return msgValueCannotBeNegative("Price");
		}

		// Refreshing the purchase line's received total is a side effect of validation. An order
		// of 100 against 100.5 received gives -0.5 and fails.
		if (purchasingID != null) {
			purchasingID.recomputeReceivedQuantity();
			if (round2(purchasingID.getOrderQuantity() - purchasingID.getReceivedQuantity()) < 0) {
                return "Cannot order more than PO available balance.";
            }
		}
		
		// Received 5 against issued 7 gives -2 and fails.
		if (getAvailable() != null && getAvailable() < 0) {
			return "Received quantity cannot be less than Issued quantity.";
		}
		
		// Together with the earlier required-date check, expiry dates are enforced in both
		// directions.
		if (expiryDate != null && !itemCode.isExpiry()) {
			return "This item is non-expiry. Please erase Expiry Date";
		}
		
		return msgNoError();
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
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		Date oldUpdatedDate = this.updatedDate;
		
		this.updatedDate = updatedDate;
		
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
	}
	public List<Withdrawal> getWithdrawalList() {
		return withdrawalList;
	}

	// Fires no event and does not recompute the issued quantity; recomputeIssuedQuantity iterates
	// this list, so it should not be null.
	public void setWithdrawalList(List<Withdrawal> withdrawalList) {
		this.withdrawalList = withdrawalList;
	}
	
	// Returns null when amount is null; otherwise, for example, an amount of 231 with 100 paid
	// gives 131.
	public Double getBalance() {
		if (this.amount != null) {
			return this.amount - this.paidAmount;
		}
		
		return null;
	}
	
}
