/*
 * Maps the booklet table to a bean whose property setters report each change through changeSupport
 * with the old and new values. A booklet covers a run of document numbers from firstNum to
 * lastNum, and setting firstNum fills in lastNum as well. Its document rows sit in
 * bookletdetailList, which is mapped by the bookletNo field of Bookletdetail. The key, bookletNo,
 * drives equals, hashCode and getPrimarykey.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "booklet")
@NamedQueries(
{
    // Loads every booklet row with no filter or ordering.
    @NamedQuery(name = "Booklet.findAll", query = "SELECT b FROM Booklet b")
})
public class Booklet extends BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name="BookletNo", nullable=false, length=15)
    private String bookletNo;
    @Basic(optional = false)
    @Column(name="DocumentType", nullable=false)
    private String documentType;
    @Column(name="CompanyCode")
    private String companyCode;
    @Column(name="FirstNum")
    private Integer firstNum;
    @Column(name="LastNum")
    private Integer lastNum;
    @Column(name="Missing")
    private Short missing;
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
    // Bookletdetail.bookletNo owns the join column, so a detail added to this list is linked in
    // the database only once its own bookletNo is set; CascadeType.ALL carries persist, merge and
    // remove from the booklet to each listed detail.
    @OneToMany(cascade=CascadeType.ALL, mappedBy="bookletNo")
    private List<Bookletdetail> bookletdetailList;

    public Booklet()
    {
        // Calls the inherited create() on every new instance, including those JPA builds with this
        // constructor when loading rows.
        create();
    }

    public String getBookletNo()
    {
        return bookletNo;
    }

    public void setBookletNo(String bookletNo)
    {
        String oldBookletNo = this.bookletNo;
        this.bookletNo = bookletNo;
        changeSupport.firePropertyChange("bookletNo", oldBookletNo, bookletNo);
    }

    public String getDocumentType()
    {
        return documentType;
    }

    public void setDocumentType(String documentType)
    {
        String oldDocumentType = this.documentType;
        this.documentType = documentType;
        changeSupport.firePropertyChange("documentType", oldDocumentType, documentType);
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    public void setCompanyCode(String companyCode)
    {
        String oldCompanyCode = this.companyCode;
        this.companyCode = companyCode;
        changeSupport.firePropertyChange("companyCode", oldCompanyCode, companyCode);
    }

    public Integer getFirstNum()
    {
        return firstNum;
    }

    // Fires the firstNum change first, then derives lastNum through setLastNum, which fires its
    // own event; for example 101 gives a lastNum of 150. A null firstNum leaves lastNum at its old
    // value, and a firstNum within 49 of Integer.MAX_VALUE wraps to a negative lastNum.
    public void setFirstNum(Integer firstNum)
    {
        Integer oldFirstNum = this.firstNum;
        this.firstNum = firstNum;
        changeSupport.firePropertyChange("firstNum", oldFirstNum, firstNum);
        
        // a booklet holds 50 documents
        if (firstNum!=null)
            setLastNum(firstNum + 49);
    }

    public Integer getLastNum()
    {
        return lastNum;
    }

    // Can set a lastNum other than firstNum + 49, but the next setFirstNum with a non-null value
    // overwrites it.
    public void setLastNum(Integer lastNum)
    {
        Integer oldLastNum = this.lastNum;
        this.lastNum = lastNum;
        changeSupport.firePropertyChange("lastNum", oldLastNum, lastNum);
    }

    public Short getMissing()
    {
        return missing;
    }

    public void setMissing(Short missing)
    {
        Short oldMissing = this.missing;
        this.missing = missing;
        changeSupport.firePropertyChange("missing", oldMissing, missing);
    }

    @Override
    public String getCreatedID()
    {
        return createdID;
    }

    // The audit setters here assign without firing a change event, unlike the property setters
    // above.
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

    public List<Bookletdetail> getBookletdetailList()
    {
        return bookletdetailList;
    }

    public void setBookletdetailList(List<Bookletdetail> bookletdetailList)
    {
        this.bookletdetailList = bookletdetailList;
    }

    // Uses only bookletNo, matching equals, so a booklet's hash changes if its key is set after it
    // goes into a hash set; a null key hashes to 0.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (bookletNo != null ? bookletNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Booklet))
        {
            return false;
        }
        Booklet other = (Booklet) object;
        if ((this.bookletNo == null && other.bookletNo != null) || (this.bookletNo != null && !this.bookletNo.equals(other.bookletNo)))
        {
            return false;
        }
        // Reaching here means both keys are null or equal, so two booklets without a key count as
        // equal.
        return true;
    }

    @Override
    public String toString()
    {
        return "entity.Booklet[ bookletNo=" + bookletNo + " ]";
    }

    @Override
    public Object getPrimarykey()
    {
        return bookletNo;
    }
    
    // Applies no field checks, so any booklet is reported as saveable.
    @Override
    public String getSaveError()
    {
        return msgNoError();
    }
}
