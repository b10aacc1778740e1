/*
 * JPA entity for one purchase order header in the purchasingsummary table, holding its supplier,
 * site, preparing and approving users, terms, status and a cascaded list of Purchasing line rows.
 * The constructor fills defaults from LoginInfo, and most setters report edits through the
 * inherited changeSupport so bound views can follow them. getSaveError checks the header fields,
 * then hands the line list to the inherited list check. Item count and total amount are computed
 * from the lines on each call rather than stored.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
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
@Table(name = "purchasingsummary")
@NamedQueries({
    // Returns every header row with no filter or ordering.
    @NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
    
    
public class Purchasingsummary extends BaseEntity implements Serializable 
{
 
    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // The natural key purchasingNo drives equals, hashCode, toString and getPrimarykey, so
    // changing it after the object is placed in a hash-based collection breaks lookups there.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    
   
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
   

    
  
    
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
  
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    
    // Stored as a single character; the constructor starts every new header at 'N'.
    @Basic(optional = false)

    
    @Column(name = "Status", nullable = false)
    private char status;
    
    // With CascadeType.ALL, persist, merge and remove on the header carry through to the lines.
    // mappedBy means each Purchasing row's purchasingNo field owns the join, so a line must point
    // back to this header for the link to be saved.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "purchasingNo")
    private List<Purchasing> purchasingList;
    
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;

    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    @Basic
    @Column(name = "Remarks")
    private String remarks;
    // create() runs first, then the defaults are applied: the logged-in user as preparer, the
    // logged-in site, the current time as PO date and status 'N'. purchasingNo stays null until
    // set explicitly.
    public Purchasingsummary() 
    {
    	create();
    	
        
     
         
        
        this.preparedBy = LoginInfo.getUser();
        this.purchasingDate = new Date();
        this.siteCode = LoginInfo.getSite();
        this.status = 'N';
    }

   

    public String getPurchasingNo() {
        return purchasingNo;
    }

    public void setPurchasingNo(String purchasingNo) {
    	// The old value is captured before assignment so the change event carries both values;
    	// PropertyChangeSupport sends nothing when old and new are equal and non-null.
    	String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
    	Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
    	Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
    	String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
    	char oldStatus = this.status;
        this.status = status;
        // The char values are autoboxed to Character for the event.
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

    public List<Purchasing> getPurchasingList() 
    {
        return purchasingList;
    }

    // Unlike the other setters, replacing the line list fires no property change, so listeners are
    // not told.
    public void setPurchasingList(List<Purchasing> purchasingList) 
    {
        this.purchasingList = purchasingList;
    }
    
    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
    	Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }
    
    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
    	User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }
    
    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
    	User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    
    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash, so every header without a key hashes to 0.
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        // Trace with both keys null: the first clause needs other's key non-null and the second
        // needs this key non-null, so both are false and the method returns true. Any two
        // unnumbered headers therefore compare equal.
        if ((this.purchasingNo == null && other.purchasingNo != null) || (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the key, which is null for an unnumbered header.
        return purchasingNo;
    }

	@Override
	public Object getPrimarykey() {
		return purchasingNo;
	}

	@Override
	public String getSaveError() {
		// Checks run in order and the first failure's message is returned. The null date check
		// comes before after() so the comparison cannot throw.
		if(siteCode==null) return msgValueRequired("Site");
		if(supplierCode==null) return msgValueRequired("Supplier");
		if(purchasingDate==null) return msgValueRequired("PO Date");
		// A PO date even a second past the current time is rejected; today's earlier times pass.
		if (purchasingDate.after(new Date())) return msgValueCannotBeLater("PO Date","Today");
		// Reached only when the header is valid; the result of the inherited list check becomes
		// the overall result.
		return getSaveError(purchasingList);
      
	}

	// A list that was never loaded or set counts as zero items.
	public int getNumberOfItems() {
		if(purchasingList!=null)
			return purchasingList.size();
		else
			return 0;
	}

    public Double getTotalAmount() {
    	// Null line amounts are skipped rather than treated as errors. For example, amounts 10.0,
    	// null and 5.5 give 15.5, and a null or empty list gives 0.0.
    	Double totalAmount=0.0;
    	if(purchasingList!=null)
    		for(int i=0;i<purchasingList.size();i++)
    		{
    			if(purchasingList.get(i).getAmount()!=null) 
    				totalAmount+=purchasingList.get(i).getAmount();
    		}
		return totalAmount;
	}


	public Date getPurchasingDate() {
		return purchasingDate;
	}


	public void setPurchasingDate(Date purchasingDate) {
		Date oldPurchasingDate = this.purchasingDate;
		this.purchasingDate = purchasingDate;
		changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
		
	}


	public Date getApprovedDate() {
		return approvedDate;
	}


	public void setApprovedDate(Date approvedDate) {
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
	}


	@Override
	public Date getCreatedDate() {
		return createdDate;
	}


	// The audit date setters fire no change event, unlike the audit ID setters above.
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

	@Override
	public void addUpdateListener()
	{
		super.addUpdateListener();
		// Registers listeners on the header and then on each current line so edits to lines are
		// also observed. Lines added to the list later are not covered unless this method runs
		// again.
		if(purchasingList!=null) for(int i=0;i<purchasingList.size();i++) purchasingList.get(i).addUpdateListener();
		

	}
   
   
}
