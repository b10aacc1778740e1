/*
 * A persistent receiving-document header: its dates, parties, status and type, the line items
 * (Receiving) and the payments (Payment) that point back to it through their receivingNo field.
 * The constructor fills in defaults from LoginInfo and the current time. Most setters announce
 * changes through the inherited changeSupport so that bound views can follow edits. Totals, the
 * item count and the balance are always worked out again from receivingList rather than stored.
 * getSaveError checks the header before saving, and reassignPayments spreads the sum of all
 * payments over the lines in list order, then fires a "balance" event.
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

/**
 * Mapped to table receivingsummary, with one named query that loads every row.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {

    // Required column; the constructor sets it to the moment of creation, and getSaveError rejects
    // a missing value or one later than the current time.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    // The constructor leaves this unset, so getSaveError reports it as required until a value is
    // assigned.
    @Column(name = "ActualReceivedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Column(name = "ContainerNo")
    private String containerNo;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "CreatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Primary key of at most 45 characters; nothing here generates it, so it must be set before
    // equals, hashCode or getPrimarykey can tell instances apart.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 45)
    private String receivingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Optional; a type whose code is "ADJ" or "TRANS" drops the supplier check and the line-item
    // checks in getSaveError.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode", nullable = false)
    @ManyToOne(optional = false)
    private Terms termCode;
    // Set to 'N' by the constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "CreatedID", length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "ReceiptNo", length = 45)
    private String receiptNo;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "ReceivedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User receivedBy;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "ShipperCode", referencedColumnName = "ShipperCode")
    @ManyToOne
    private Shipper shipperCode;
    // Line items cascade on persist, merge and refresh but not on remove, so deleting the header
    // does not delete its lines through this mapping.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // CascadeType.ALL includes REMOVE, so payments are removed together with the header.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Payment> paymentList;

    // create() runs first, then the defaults; both lists start empty so that the totals,
    // getBalance and reassignPayments can run on a new object without meeting null.
    public Receivingsummary() {
        create();
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        this.deliveryDate = new Date();
        this.siteCode = LoginInfo.getSite();
        this.receivingList = new ArrayList<Receiving>();
        this.paymentList = new ArrayList<Payment>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    // The old value is captured before assignment so that the event carries both old and new
    // values, the pattern every firing setter here follows.
    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public char getStatus() {
        return status;
    }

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

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Shipper getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(Shipper shipperCode) {
        Shipper oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
    }

    public User getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(User receivedBy) {
        User oldReceivedBy = this.receivedBy;
        this.receivedBy = receivedBy;
        changeSupport.firePropertyChange("receivedBy", oldReceivedBy, receivedBy);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // Replaces the list without firing an event and without registering listeners on the new
    // lines; addUpdateListener has to be called again for that.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // A null list counts as zero items.
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }

    // Sums only lines that have no memo number, skipping null amounts; e.g. lines of 100 and 50
    // without a memo and -20 with one give 150, while getTotalAmount gives 130.
    public Double getOriginalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                // get total of original amounts
                if (receiving.getAmount() != null && receiving.getMemoNo() == null) {
                    totalAmount += receiving.getAmount();
                }
            }
        }

        return totalAmount;
    }

    // Adds every line with a non-null amount, memo lines included; an empty or null list gives
    // 0.0.
    public Double getTotalAmount() {
        Double totalAmount = 0.0;
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                if (receivingList.get(i).getAmount() != null) {
                    totalAmount += receivingList.get(i).getAmount();
                }
            }
        }

        return totalAmount;
    }

    // Built only from receivingNo, which matches equals: two summaries with the same number hash
    // alike, and an unset number hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        // Compares only receivingNo; two summaries that both lack a number count as equal.
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the receiving number, or null while it is unset.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {

        // A supplier is required when there is no type, or when the type code is neither "ADJ" nor
        // "TRANS".
        if (typeCode == null
                || (!typeCode.getTypeCode().equals("ADJ")
                && !typeCode.getTypeCode().equals("TRANS"))) {
            if (supplierCode == null) {
                return msgValueRequired("Supplier");
            }
        }
        // Both date checks compare against the clock at the time of the call, so a date a few
        // seconds ahead already fails.
        if (documentDate == null) {
            return msgValueRequired("Document Date");
        } else if (documentDate.after(new Date())) {
            return msgValueCannotBeLater("Document Date", "Today");
        }
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        } else if (actualReceivedDate.after(new Date())) {
            return msgValueCannotBeLater("Received Date", "Today");
        }
        // Adjustment and transfer types pass here without any line-item check.
        if (typeCode != null) {
            if (typeCode.getTypeCode().equals("TRANS")
                    || typeCode.getTypeCode().equals("ADJ")) {
                return msgNoError();
            }
        }
        // Other types hand the line list to the inherited list validator, which decides the final
        // message.
        return getSaveError(receivingList);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    // Unlike most setters, this one, setRemarks and the created/updated date setters fire no
    // change event.
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        String oldContainerNo = this.containerNo;
        this.containerNo = containerNo;
        changeSupport.firePropertyChange("containerNo", oldContainerNo, containerNo);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    // Registers the header's own listener first, then one on each current line, so edits to lines
    // are tracked as well.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        if (receivingList != null) {
            for (int i = 0; i < receivingList.size(); i++) {
                receivingList.get(i).addUpdateListener();
            }
        }
    }

    // Needs non-null paymentList and receivingList, which the constructor guarantees for new
    // objects. The old balance is read before any line changes so that the event reports the real
    // before and after values.
    public void reassignPayments() {
        double oldBalance = getBalance();
        double balance = 0.0, amount = 0.0;

        // Pools every payment into one amount, whichever line it was made against.
        for (int i = 0; i < paymentList.size(); i++) {
            amount += paymentList.get(i).getPaidAmount();
        }

        // Each line is first reset to zero paid, then filled in list order while the pool still
        // covers its whole amount. Lines with a null amount stay at zero and add nothing to the
        // balance.
        for (int i = 0; i < receivingList.size(); i++) {
            receivingList.get(i).setPaidAmount(0.0);
            if (receivingList.get(i).getAmount() == null) {
                continue;
            }
            // With 150 paid over lines of 100 and 80, the first line gets 100 and leaves 50; the
            // second gets the remaining 50 through the else branch, and the pool drops to 0.
            if (amount >= receivingList.get(i).getAmount() && amount > 0.0) {
                receivingList.get(i).setPaidAmount(receivingList.get(i).getAmount());
                amount -= receivingList.get(i).getAmount();
            } else {
                // Also reached once the pool is empty, so every later line is set to 0 paid.
                receivingList.get(i).setPaidAmount(amount);
                amount = 0.0;
            }

            // Each line's balance is read after its paid amount is set, so the sum reflects the
            // new allocation.
            balance += receivingList.get(i).getBalance();
        }

        // if payList finishes iterating meaning, all payments are
        // assigned to each receivings the payment is an advance payment
        // the receiving receiving it to deduct accordingly
        if (amount > 0.0 && !receivingList.isEmpty()) {
            // The overflow is treated as an advance. With 250 paid over lines of 100 and 80, the
            // last line's paid amount becomes 80 + 70 = 150, and the running balance is lowered by
            // 70.
            Receiving receiving = receivingList.get(receivingList.size() - 1);

            receiving.setPaidAmount(receiving.getPaidAmount() + amount);
            balance -= amount;
        }

        // The event is fired even when the balance is unchanged; it carries the balance computed
        // in this method.
        changeSupport.firePropertyChange("balance", oldBalance, balance);

    }

    // Sums the lines' own balances, skipping null ones; an empty list gives 0.0. Unlike
    // getNumberOfItems, it does not guard against a null list.
    public double getBalance() {
        double amount = 0.0;

        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getBalance() != null) {
                amount += receivingList.get(i).getBalance();
            }
        }

        return amount;
    }
}
