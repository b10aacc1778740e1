/*
 * Models one ordered item line of a purchase, stored in the purchasing table and linked to its
 * Purchasingsummary, item, customer and request. Changing the quantity, the price or any of the
 * five percentages calls recomputeAmount. That method compounds the percentages onto the price,
 * multiplies by the order quantity, stores the result as amount and then tells the summary that
 * its total amount changed. Setting the price also writes it into the linked item's cost.
 * recomputeReceivedQuantity rebuilds the received quantity from the linked Receiving rows, and
 * getSaveError checks required and non-negative values and that receipts do not exceed the order.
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

@Entity
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")
})
public class Purchasing extends BaseEntity implements Serializable {

    // The constructor starts quantity and price at 0.0. Amount stays null until the first
    // recompute.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // Five markup fractions that recomputeAmount applies one after another, each to the price
    // already raised by the ones before it. A value of 0 leaves the price unchanged.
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
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Database-generated identity key, null until the row is inserted. hashCode, equals and
    // getPrimarykey rely on it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Owning summary. recomputeAmount reads its total before and after each change and fires the
    // totalAmount event on it.
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Receipts posted against this line. Only refresh cascades to them, so they are persisted on
    // their own. recomputeReceivedQuantity sums them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;    
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Request requestID;

    // Starts the received quantity, order quantity and price at 0.0 so the arithmetic in
    // recomputeAmount and getSaveError has non-null values. The order quantity must still be
    // changed before the line passes getSaveError, which rejects zero.
    public Purchasing() {
        create();
        receivedQuantity = 0.0;
        orderQuantity = 0.0;
        price = 0.0;
    }

    public Long getPurchasingID() {
        return purchasingID;
    }

    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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

    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    // Fires no event for the quantity itself. Listeners learn of the change through the amount
    // event and the summary's totalAmount event raised in recomputeAmount.
    public void setOrderQuantity(Double orderQuantity) {
        this.orderQuantity = orderQuantity;
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    // Set the item before the price: with an item present, the new price is also written as that
    // item's cost. Without one, only this line changes.
    public void setPrice(Double price) {
        this.price = price;
        if (itemCode != null) {
            this.itemCode.setCost(price);
        }
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // Like the other four percentage setters, stores the fraction and recomputes the amount. A
    // value of 0.1 means a 10% increase.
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

    // Called by recomputeAmount. A direct call overrides the computed amount until the next
    // quantity, price or percentage change.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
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

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }    

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Request getRequestID() {
        return requestID;
    }

    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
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

    // Uses only purchasingID, so lines not yet inserted all hash to 0. equals also compares
    // itemCode, which still keeps equal objects with equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        if ((this.purchasingID == null && other.purchasingID != null) || (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        // A differing item makes two lines unequal even when their IDs match. Two unsaved lines
        // with the same item compare equal.
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the owning summary's text, or an empty string when the line has no summary yet.
        return purchasingNo == null ? "" : purchasingNo.toString();
    }

    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }

    // Checks in a fixed order and returns the first message. The order is: summary present; order
    // quantity present, non-zero and positive; price present and non-negative; receipts not
    // exceeding the order. Otherwise it returns msgNoError().
    @Override
    public String getSaveError() {
        if (purchasingNo == null) {
            return msgValueRequired("PO No.");
        } else if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        } else if (orderQuantity == 0) {
            return msgValueCannotBeZero("Order Quantity");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        } else if (round2(getOrderQuantity() - getReceivedQuantity()) < 0) {
            return "Order quantity cannot be less than Received Quantity.";
        } else {
            return msgNoError();
        }
    }

    // Without a price, the amount becomes 0.0 and the summary is not notified.
    private void recomputeAmount() {
        if (price == null) {
            setAmount(0.0);
            return;
        }
        Double tempPrice, oldTotalAmount;
        // Read before setAmount so the summary's event carries both the old and the new total.
        oldTotalAmount = purchasingNo == null ? null : purchasingNo.getTotalAmount();
        tempPrice = price;
        // Compounding example: a price of 100 with percentage1 at 0.10 becomes 110, and
        // percentage2 at 0.05 then makes it 115.5. With an order quantity of 2 the amount is 231.
        // Each float percentage is widened to double for its product.
        tempPrice = tempPrice + (tempPrice * percentage1);
        tempPrice = tempPrice + (tempPrice * percentage2);
        tempPrice = tempPrice + (tempPrice * percentage3);
        tempPrice = tempPrice + (tempPrice * percentage4);
        tempPrice = tempPrice + (tempPrice * percentage5);
        // A null order quantity yields an amount of 0.0 rather than failing.
        if(orderQuantity != null && price != null){
            setAmount(orderQuantity * tempPrice);
        }else{
            setAmount(0.0);
        }
        // Fired on the summary so views bound to its total refresh after any line edit.
        if (purchasingNo != null) {
            purchasingNo.firePropertyChange("totalAmount", oldTotalAmount, purchasingNo.getTotalAmount());
        }
    }

    // Replaces receivedQuantity with the sum of each linked Receiving's received quantity and
    // fires the receivedQuantity event. An empty list gives 0.0. receivingList must be non-null
    // when this is called.
    public void recomputeReceivedQuantity() {
        Double total = 0.0;
        for (int i = 0; i < receivingList.size(); i++) {
            total += receivingList.get(i).getReceivedQuantity();
        }
        setReceivedQuantity(total);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }
}
