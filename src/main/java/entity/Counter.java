/*
 * Maps the counter table to a bean that records a dated amount for a customer at a site, with the
 * amount paid so far beside it. New instances take their preparing user and site from LoginInfo
 * and their date from the clock, so they reflect whatever LoginInfo holds at construction time.
 * Most setters report changes through changeSupport, while preparedBy and the audit fields are
 * assigned without events. counterNo is the key used by equals, hashCode, toString and
 * getPrimarykey.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "counter")
public class Counter extends BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name="CounterNo", nullable=false, length=20)
    private String counterNo;
    @Column(name="DocumentNo")
    private String documentNo;
    /**
     * Stored as DATE, so only the calendar day of counterDate is kept and its time of day is
     * dropped on save.
     */
    @Basic(optional = false)
    @Column(name="CounterDate", nullable=false)
    @Temporal(TemporalType.DATE)
    private Date counterDate;
    @Basic(optional = false)
    @Column(name="CreatedID", nullable=false, length=15)
    private String createdID;
    @Basic(optional = false)
    @Column(name="CreatedDate", nullable=false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name="UpdatedID", length=15)
    private String updatedID;
    @Column(name="UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    /**
     * customerCode, siteCode and preparedBy are entity references joined on code columns with no
     * cascade, so the referenced rows must already be persisted.
     */
    @JoinColumn(name="CustomerCode", referencedColumnName="CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name="SiteCode", referencedColumnName="SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name="PreparedBy", referencedColumnName="UserCode")
    @ManyToOne
    private User preparedBy;
    /**
     * amount and paidAmount are primitive doubles, so they start at 0.0 and can never be null.
     */
    @Column(name="Amount")
    private double amount;
    @Column(name="PaidAmount")
    private double paidAmount;

    /**
     * create() runs first, then preparedBy, counterDate and siteCode are assigned directly, so no
     * change events fire for these starting values. JPA also runs this for rows it loads, before
     * the stored values replace these defaults.
     */
    public Counter()
    {
        create();
        preparedBy = LoginInfo.getUser();
        counterDate = new Date();
        siteCode = LoginInfo.getSite();
    }

    public String getCounterNo()
    {
        return counterNo;
    }

    public void setCounterNo(String counterNo)
    {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public String getDocumentNo()
    {
        return documentNo;
    }

    public void setDocumentNo(String documentNo)
    {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getCounterDate()
    {
        return counterDate;
    }

    public void setCounterDate(Date counterDate)
    {
        Date oldCounterDate = this.counterDate;
        this.counterDate = counterDate;
        changeSupport.firePropertyChange("counterDate", oldCounterDate, counterDate);
    }

    @Override
    public String getCreatedID()
    {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID)
    {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate()
    {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID()
    {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID)
    {
        this.updatedID = updatedID;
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

    public User getPreparedBy()
    {
        return preparedBy;
    }

    /**
     * Assigns without firing a change event, unlike setSiteCode and setCustomerCode.
     */
    public void setPreparedBy(User preparedBy)
    {
        this.preparedBy = preparedBy;
    }

    public double getAmount()
    {
        return amount;
    }

    /**
     * The double values are boxed to Double for the change event.
     */
    public void setAmount(double amount)
    {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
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

    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (counterNo != null ? counterNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Counter))
        {
            return false;
        }
        Counter other = (Counter) object;
        if ((this.counterNo == null && other.counterNo != null) || (this.counterNo != null && !this.counterNo.equals(other.counterNo)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Returns counterNo, which stays null on a new counter until setCounterNo is called.
        return counterNo;
    }

    @Override
    public Object getPrimarykey()
    {
        return counterNo;
    }
    
    /**
     * Applies no field checks, so any counter, even one with no customer, is reported as saveable.
     */
    @Override
    public String getSaveError()
    {
        return msgNoError();
    }
    
    /**
     * Resets paidAmount to 0 through setPaidAmount so listeners see the change; it reads no
     * payment data and leaves amount untouched.
     */
    public void recomputePayments()
    {
        setPaidAmount(0);
    }
}
