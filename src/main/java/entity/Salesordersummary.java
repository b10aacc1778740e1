/*
 * Maps one sales order header row, keyed by its order number, to a JPA entity that links a site, a
 * customer, terms and the preparing and approving users, and owns its line items in
 * salesorderList. The constructor fills in the logged-in user and site from LoginInfo and stamps
 * the current time. Most setters report edits through the inherited changeSupport. Before a save,
 * getSaveError checks the header fields in a fixed order and then passes the line items to the
 * inherited list check. The item count, the total amount and addUpdateListener all walk the same
 * salesorderList and treat a null list as empty.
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
@Table(name = "salesordersummary")
@NamedQueries({ @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s") })
public class Salesordersummary extends BaseEntity implements Serializable
{

	private static final long serialVersionUID = 1L;
	// Primary key of up to 45 characters. equals, hashCode, toString and getPrimarykey all rest on
	// this one field.
	@Id
	@Basic(optional = false)
	@Column(name = "SalesOrderNo", nullable = false, length = 45)
	private String salesOrderNo;

	@JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
	@ManyToOne(optional = false)
	private Site siteCode;

	@JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
	@ManyToOne(optional = false)
	private Customer customerCode;

	@Basic(optional = false)
	@Column(name = "OrderDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date orderDate;

	// Nullable in the mapping, yet getSaveError rejects a null term, so a save through that check
	// needs one.
	@JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
	@ManyToOne()
	private Terms termCode;

	@Column(name = "Remarks")
	private String remarks;

	@Column(name = "Warranty")
	private String warranty;

	@Column(name = "Sender")
	private String sender;

	@JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
	@ManyToOne(optional = false)
	private User preparedBy;

	@JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
	@ManyToOne()
	private User approvedBy;

	@Column(name = "ApprovedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date approvedDate;

	// A primitive double, so a new order starts at 0.0 and the NOT NULL column always has a value.
	@Column(name = "QuoteDiscount", nullable = false)
	private double quoteDiscount;

	// The no-argument constructor sets this to 'N'.
	@Basic(optional = false)
	@Column(name = "Status", nullable = false)
	private char status;

	@Basic(optional = false)
	@Column(name = "CreatedID", nullable = false, length = 15)
	private String createdID;

	@Column(name = "UpdatedID", length = 15)
	private String updatedID;

	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;

	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;

	// Inverse side of the link: the salesOrderNo field of each Salesorder holds the join column.
	// Persist, merge and refresh cascade to the items; remove is not in the list.
	@OneToMany(cascade =
	{ CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH }, mappedBy = "salesOrderNo")
	private List<Salesorder> salesorderList;

	public Salesordersummary()
	{
		// Runs before the defaults below, so these assignments win over anything it sets on the
		// same fields.
		create();
		// The preparing user and the site are taken from LoginInfo when the object is built, not
		// when it is saved.
		this.preparedBy = LoginInfo.getUser();
		this.orderDate = new Date();
		this.status = 'N';
		this.siteCode = LoginInfo.getSite();
	}

	public String getSalesOrderNo()
	{
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo)
	{
		String oldSalesOrderNo = this.salesOrderNo;
		this.salesOrderNo = salesOrderNo;
		changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
	}

	public Site getSiteCode()
	{
		return siteCode;
	}

	public void setSiteCode(Site siteCode)
	{
		Site oldSiteCode = this.siteCode;
		this.siteCode = siteCode;
		changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
	}

	public Terms getTermCode()
	{
		return termCode;
	}

	public void setTermCode(Terms termCode)
	{
		Terms oldTermCode = this.termCode;
		this.termCode = termCode;
		changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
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

	public String getWarranty()
	{
		return warranty;
	}

	public void setWarranty(String warranty)
	{
		String oldWarranty = this.warranty;
		this.warranty = warranty;
		changeSupport.firePropertyChange("warranty", oldWarranty, warranty);
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		String oldSender = this.sender;
		this.sender = sender;
		changeSupport.firePropertyChange("sender", oldSender, sender);
	}

	public double getQuoteDiscount()
	{
		return quoteDiscount;
	}

	public void setQuoteDiscount(double quoteDiscount)
	{
		double oldQuoteDiscount = this.quoteDiscount;
		this.quoteDiscount = quoteDiscount;
		changeSupport.firePropertyChange("quoteDiscount", oldQuoteDiscount, quoteDiscount);
	}

	public char getStatus()
	{
		return status;
	}

	public void setStatus(char status)
	{
		char oldStatus = this.status;
		this.status = status;
		changeSupport.firePropertyChange("status", oldStatus, status);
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

	public List<Salesorder> getSalesorderList()
	{
		return salesorderList;
	}

	// Unlike the other setters, it replaces the list without firing a property change. It also
	// leaves each item's back reference unchanged.
	public void setSalesorderList(List<Salesorder> salesorderList)
	{
		this.salesorderList = salesorderList;
	}

	public Customer getCustomerCode()
	{
		return customerCode;
	}

	public void setCustomerCode(Customer customerCode)
	{
		Customer oldCustomerCode = this.customerCode;
		this.customerCode = customerCode;
		changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
	}

	public User getPreparedBy()
	{
		return preparedBy;
	}

	public void setPreparedBy(User preparedBy)
	{
		User oldPreparedBy = this.preparedBy;
		this.preparedBy = preparedBy;
		changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
	}

	public User getApprovedBy()
	{
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy)
	{
		User oldApprovedBy = this.approvedBy;
		this.approvedBy = approvedBy;
		changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
	}

	public Date getOrderDate()
	{
		return orderDate;
	}

	public void setOrderDate(Date orderDate)
	{
		Date oldOrderDate = this.orderDate;
		this.orderDate = orderDate;
		changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
	}

	public Date getApprovedDate()
	{
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate)
	{
		Date oldApprovedDate = this.approvedDate;
		this.approvedDate = approvedDate;
		changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
	}

	@Override
	public Date getCreatedDate()
	{
		return createdDate;
	}

	// Neither date setter here fires a change event.
	@Override
	public void setCreatedDate(Date createdDate)
	{
		this.createdDate = createdDate;
	}

	@Override
	public Date getUpdatedDate()
	{
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate)
	{
		this.updatedDate = updatedDate;
	}

	@Override
	public int hashCode()
	{
		int hash = 0;
		// Only the order number feeds the hash. A null number gives 0, which fits equals treating
		// two null numbers as equal.
		hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Salesordersummary))
		{
			return false;
		}
		Salesordersummary other = (Salesordersummary) object;
		// Returns false when exactly one side's number is null, or when both are set and differ.
		// Two orders whose numbers are both null compare equal.
		if ((this.salesOrderNo == null && other.salesOrderNo != null)
				|| (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo)))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		// Returns null for an order whose number has not been set.
		return salesOrderNo;
	}

	@Override
	public Object getPrimarykey()
	{
		return salesOrderNo;
	}

	@Override
	public String getSaveError()
	{
		// The checks run in this order and the first failure's message is returned, so a missing
		// site hides a missing customer.
		if (siteCode == null)
			return msgValueRequired("Site");
		if (customerCode == null)
			return msgValueRequired("Customer");
		if (termCode == null)
			return msgValueRequired("Terms");
		// The null test must come before after(), which would throw on a null date.
		if (orderDate == null)
			return msgValueRequired("Quotation Date");
		// Compared with the clock at call time: an order dated one minute ahead fails, while one
		// dated earlier today passes.
		if (orderDate.after(new Date()))
			return msgValueCannotBeLater("Order Date", "Today");
		// The header fields are valid at this point, so the result now comes from the inherited
		// check over the line items.
		return getSaveError(salesorderList);
	}

	public int getNumberOfItems()
	{
		// A list that was never loaded or set counts as zero items rather than throwing.
		if (salesorderList != null)
		{
			return salesorderList.size();
		}
		return 0;
	}

	// Sums the item amounts and skips null ones: amounts 100.0, null and 50.5 give 150.5. A null
	// or empty list gives 0.0.
	public Double getTotalAmount()
	{
		Double totalAmount = 0.0;
		if (salesorderList != null)
		{
			for (int i = 0; i < salesorderList.size(); i++)
			{
				if (salesorderList.get(i).getAmount() != null)
				{
					totalAmount = totalAmount + salesorderList.get(i).getAmount();
				}
			}
		}
		return totalAmount;
	}

	@Override
	public void addUpdateListener()
	{
		// The parent's listener is set up first, then each line item's addUpdateListener is
		// called. A null list skips the second step.
		super.addUpdateListener();
		if (salesorderList != null)
		{
			for (int i = 0; i < salesorderList.size(); i++)
			{
				salesorderList.get(i).addUpdateListener();
			}
		}
	}
}
