/*
 * Maps one row of the withdrawal table as a JPA entity that belongs to a Withdrawalsummary and
 * draws stock from a Receiving. Its quantity and pricing setters form one chain. Released or
 * return quantity sets the received quantity, and received quantity, price or any of the five
 * percentages call recomputeAmount. That sets amount and makes the parent summary fire its
 * balance, credit, originalAmount and totalAmount events. getSaveError adds the line to its
 * receiving's withdrawal list and recomputes that receiving's issued quantity before it checks
 * stock and required fields.
 */
package entity;

import java.io.Serializable;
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
 * Comparable is used raw, so compareTo takes Object and casts it to Withdrawal; lines order by
 * seq.
 */
@Entity
@Table(name = "withdrawal")
@NamedQueries({
    // Returns every withdrawal row with no filter and no ordering.
    @NamedQuery(name = "Withdrawal.findAll", query = "SELECT w FROM Withdrawal w")})
public class Withdrawal extends BaseEntity implements Serializable, Comparable
{

    private static final long serialVersionUID = 1L;
    // The database identity column fills this on insert, so it stays null on new lines until they
    // are persisted; equals and hashCode depend on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID",
    nullable = false)
    private Long withdrawalID;
    @Column(name = "Seq")
    private Integer seq;
    // getSaveError rejects a null value, and setting this derives receivedQuantity.
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity",
    nullable = false)
    private Double releasedQuantity;
    // The setters for released and return quantity keep this at releasedQuantity minus
    // returnQuantity, and amount is priced on it.
    @Column(name = "ReceivedQuantity",
    precision = 22)
    private Double receivedQuantity;
    // recomputeReturnQuantity fills this from the linked return details; a null value counts as
    // zero when received quantity is derived.
    @Column(name = "ReturnQuantity",
    precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price",
    nullable = false)
    private Double price;
    // Five discount fractions that getDiscountedPrice applies one after another; 0.1 means ten
    // percent off. The no-argument constructor sets each one to zero.
    @Basic(optional = false)
    @Column(name = "Percentage1")
    private Float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2")
    private Float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3")
    private Float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4")
    private Float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5")
    private Float percentage5;
    // This is a primitive, so it is never null and getBalance can subtract it directly.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedDate",
    nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID",
    nullable = false,
    length = 15)
    private String createdID;
    @Column(name = "UpdatedID",
    length = 15)
    private String updatedID;
    @Column(name = "Remarks",
    length = 100)
    private String remarks;
    @Column(name = "Memo",
    length = 100)
    private String memo;
    // When this summary is set, setAmount and recomputeAmount fire its balance, credit,
    // originalAmount and totalAmount events.
    @JoinColumn(name = "WithdrawalNo",
    referencedColumnName = "WithdrawalNo",
    nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    // Merges cascade to this receiving, and getSaveError checks its available balance after it
    // adds this line.
    @JoinColumn(name = "ReceivingID",
    referencedColumnName = "ReceivingID",
    nullable = false)
    @ManyToOne(optional = false,
    cascade =
    {
        CascadeType.MERGE
    })
    private Receiving receivingID;
    @JoinColumn(name = "ItemCode",
    referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "SalesOrderID",
    referencedColumnName = "SalesOrderID",
    nullable = false)
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    // These return details point back through their withdrawalID field; recomputeReturnQuantity
    // sums their quantities.
    @OneToMany(cascade =
    {
        CascadeType.MERGE, CascadeType.REFRESH
    },
    mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @JoinColumn(name = "MemoNo",
    referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;

    // Calls the BaseEntity create hook first, then zeroes the money and percentage fields.
    // releasedQuantity and receivedQuantity stay null until they are set.
    public Withdrawal()
    {
        create();

        amount = 0.0;
        paidAmount = 0.0;
        price = 0.0;
        percentage1 = 0F;
        percentage2 = 0F;
        percentage3 = 0F;
        percentage4 = 0F;
        percentage5 = 0F;
    }

    // Sets only the key; every other field, the percentages included, stays null.
    public Withdrawal(Long withdrawalID)
    {
        this.withdrawalID = withdrawalID;
    }

    // Assigns the fields directly, so no events fire and amount is not recomputed.
    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount)
    {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID()
    {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID)
    {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Integer getSeq()
    {
        return seq;
    }

    public void setSeq(Integer seq)
    {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity()
    {
        return releasedQuantity;
    }

    public void setReleasedQuantity(Double releasedQuantity)
    {
        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        
        // A null released quantity leaves receivedQuantity untouched. Otherwise, released 10 with
        // return 2 gives received 8, and that change then reprices the line.
        if (releasedQuantity != null)
            setReceivedQuantity(releasedQuantity - (returnQuantity == null ? 0 : returnQuantity));
    }

    public Double getReceivedQuantity()
    {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity)
    {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        // Each change to received quantity reprices the line, so amount follows the new quantity.
        recomputeAmount();
    }
    
    public Double getReturnQuantity()
    {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity)
    {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        
        // Runs the same derivation as setReleasedQuantity from the return side, so editing either
        // value keeps received equal to released minus return.
        if (releasedQuantity != null)
            setReceivedQuantity(releasedQuantity - (returnQuantity == null ? 0 : returnQuantity));
    }

    public Salesorder getSalesOrderID()
    {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID)
    {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
        
        // Only the previous sales order is told to recompute its received quantity here; this
        // setter does not touch the new one.
        if (oldSalesOrderID != null)
            oldSalesOrderID.recomputeReceivedQuantity();
    }

    public Float getVariancePercent()
    {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent)
    {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // A price change reprices the line; with a null price, recomputeAmount sets amount to
        // zero.
        recomputeAmount();
    }

    public Float getPercentage1()
    {
        return percentage1;
    }

    public void setPercentage1(Float percentage1)
    {
        Float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        // Each percentage setter reprices the line through recomputeAmount.
        recomputeAmount();
    }

    public Float getPercentage2()
    {
        return percentage2;
    }

    public void setPercentage2(Float percentage2)
    {
        Float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

    public Float getPercentage3()
    {
        return percentage3;
    }

    public void setPercentage3(Float percentage3)
    {
        Float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
    }

    public Float getPercentage4()
    {
        return percentage4;
    }

    public void setPercentage4(Float percentage4)
    {
        Float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

    public Float getPercentage5()
    {
        return percentage5;
    }

    public void setPercentage5(Float percentage5)
    {
        Float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

    public double getPaidAmount()
    {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount)
    {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }
    
    // Gives the unpaid part of the line: amount 720 with paidAmount 200 gives 520.
    public Double getBalance()
    {
        return amount - paidAmount;
    }

    public Double getAmount()
    {
        return amount;
    }

    public void setAmount(Double amount)
    {
        // The summary figures are read before the change, so the events below carry the real old
        // values.
        Double oldBalance = null;
        Double oldCredit = null;
        
        if (withdrawalNo != null)
        {
            oldBalance = withdrawalNo.getBalance();
            oldCredit = withdrawalNo.getCredit();
        }
        
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        
        // originalAmount fires with a null old value, so PropertyChangeSupport delivers it even
        // when the figure did not change.
        if (withdrawalNo != null)
        {
            withdrawalNo.firePropertyChange("balance", oldBalance, withdrawalNo.getBalance());
            withdrawalNo.firePropertyChange("credit", oldCredit, withdrawalNo.getCredit());
            withdrawalNo.firePropertyChange("originalAmount", null, withdrawalNo.getOriginalAmount());
        }
    }

    public Withdrawalsummary getWithdrawalNo()
    {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo)
    {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Memo getMemoNo()
    {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo)
    {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Item getItemCode()
    {
        return itemCode;
    }

    public void setItemCode(Item itemCode)
    {
        // The description is read before the item changes because it may come from the item, so
        // the itemDesc event can report what the new item changes.
        String oldItemDesc = getItemDesc();
        
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
        
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());
    }
    
    // For an item whose group code is MEMO, the free-text remarks serve as the description. Any
    // other item gives its own description, and no item gives null.
    public String getItemDesc()
    {
        if (itemCode != null)
        {
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
                return remarks;
            else
                return itemCode.getItemDesc();
        }
        else
            return null;
    }

    public Receiving getReceivingID()
    {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID)
    {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);

        // Drops the line from the previous receiving's list and recomputes that receiving's issued
        // quantity. The new receiving only gets the line in getSaveError.
        if (oldReceivingID != null)
        {
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }


    public List<Withdrawalreturndetail> getWithdrawalreturndetailList()
    {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList)
    {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }

    @Override
    public int hashCode()
    {
        // Uses only the key, which fits equals since equals needs equal keys first. Every unsaved
        // line hashes to zero.
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof Withdrawal))
            return false;
        Withdrawal other = (Withdrawal) object;
        if (this.withdrawalID == null && other.withdrawalID == null) // unsaved lines, even two on one receipt
            return this == other;
        // Past the case above at least one side has a key, so a one-sided or unequal key means a
        // different line.
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID)))
            return false;
        // With equal keys, the receivings must match too, so one key under two different
        // receivings is not equal.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID)))
            return false;

        return true;
    }

    @Override
    public String toString()
    {
        // Shows the parent summary's text, or an empty string before the line is attached to one.
        return withdrawalNo == null ? "" : withdrawalNo.toString();
    }


    public void recomputeAmount()
    {
        // The summary total is read before repricing so that the totalAmount event compares the
        // old total with the new one.
        Double oldTotalAmount = null;
        
        if (withdrawalNo != null)
            oldTotalAmount = withdrawalNo.getTotalAmount();
        
        // Received 8, price 100, percentage1 0.1 and the rest zero give a discounted price of 90
        // and an amount of 720. A missing quantity or price sets amount to 0.
        if (receivedQuantity != null && price != null)
        {
            setAmount (receivedQuantity * getDiscountedPrice());
        }
        else
            setAmount (0.0);
        
        if (withdrawalNo != null)
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
    }
    
    public double getDiscountedPrice()
    {
        if (price == null)
            return 0;
        
        // The discounts compound rather than add: 0.1 and 0.2 give price times 0.9 times 0.8,
        // which is 72 percent of price, not 70.
        return price * (1 - percentage1)* (1 - percentage2)* (1 - percentage3)* (1 - percentage4)* (1 - percentage5);
    }

    @Override
    public Object getPrimarykey()
    {
        return withdrawalID;
    }

    @Override
    public String getSaveError()
    {
        // The receiving check runs before the field checks, so its message wins when several rules
        // fail; a null receivingID skips it.
        if (receivingID != null)
        {
            // Adding the line if it is absent makes the recomputed issued quantity include it.
            // contains relies on equals, so an unsaved line is found only as the same object.
            if (!receivingID.getWithdrawalList().contains(this))
                receivingID.getWithdrawalList().add(this);
            
            receivingID.recomputeIssuedQuantity();
            
            if (receivingID.getAvailable() < 0)
                return "Cannot deliver more than available balance.";
        }
        
        // Quantity is checked before price, so only the first missing field is reported.
        if (releasedQuantity == null)
            return msgValueRequired("Quantity");
        if (price == null)
            return msgValueRequired("Price");

        return msgNoError();
    }

    @Override
    public String getCreatedID()
    {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID)
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public String getUpdatedID()
    {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID)
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getCreatedDate()
    {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate)
    {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public Date getUpdatedDate()
    {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate)
    {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }
    
    public void recomputeReturnQuantity()
    {
        // Sums each return detail's quantity from zero, so an empty list sets returnQuantity to 0.
        // Received quantity then goes back to released and the line is repriced.
        Double total = 0D;
        
        for (int i = 0; i < withdrawalreturndetailList.size(); i++)
            total = total + withdrawalreturndetailList.get(i).getQuantity();
        
        setReturnQuantity(total);
    }

    @Override
    public int compareTo(Object t)
    {
        // A null seq on either side makes the two lines compare as equal.
        if (seq == null || ((Withdrawal)t).getSeq() == null)
            return 0;
        else
            return seq.compareTo(((Withdrawal)t).getSeq());
    }

}
