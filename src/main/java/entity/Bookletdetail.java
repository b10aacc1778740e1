/*
 * Maps one row of the bookletdetail table, tying a document number to its Booklet and, when set,
 * to a Withdrawalsummary. Unlike Booklet it extends no base class and fires no change events. Its
 * key is generated by the database and alone drives equals and hashCode.
 */
package entity;

import java.io.Serializable;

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

@Entity
@Table(name = "bookletdetail")
@NamedQueries(
{
    @NamedQuery(name = "Bookletdetail.findAll", query = "SELECT b FROM Bookletdetail b")
})
public class Bookletdetail implements Serializable
{
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation, bookletID stays null until the row is inserted, so new details
    // compare equal to each other until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name="BookletID", nullable=false)
    private Long bookletID;
    @Column(name="DocumentNo")
    private Integer documentNo;
    // This side owns the BookletNo column; the cascades cover persist, merge and refresh but not
    // remove, so deleting a detail leaves its booklet in place.
    @JoinColumn(name="BookletNo", referencedColumnName="BookletNo")
    @ManyToOne(cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private Booklet bookletNo;
    // Link with no cascade, so the referenced Withdrawalsummary must already be persisted when
    // this detail is saved.
    @JoinColumn(name="WithdrawalNo", referencedColumnName="WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;

    public Bookletdetail()
    {
    }

    // Builds a detail that refers to a row by key alone, with its other fields left unset.
    public Bookletdetail(Long bookletID)
    {
        this.bookletID = bookletID;
    }

    public Long getBookletID()
    {
        return bookletID;
    }

    public void setBookletID(Long bookletID)
    {
        this.bookletID = bookletID;
    }

    public Integer getDocumentNo()
    {
        return documentNo;
    }

    public void setDocumentNo(Integer documentNo)
    {
        this.documentNo = documentNo;
    }

    public Booklet getBookletNo()
    {
        return bookletNo;
    }

    public void setBookletNo(Booklet bookletNo)
    {
        this.bookletNo = bookletNo;
    }

    public Withdrawalsummary getWithdrawalNo()
    {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo)
    {
        this.withdrawalNo = withdrawalNo;
    }

    // Hashes by bookletID alone, so a detail's hash changes once its generated key is assigned on
    // insert.
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (bookletID != null ? bookletID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Bookletdetail))
        {
            return false;
        }
        Bookletdetail other = (Bookletdetail) object;
        if ((this.bookletID == null && other.bookletID != null) || (this.bookletID != null && !this.bookletID.equals(other.bookletID)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "entity.Bookletdetail[ bookletID=" + bookletID + " ]";
    }
    
}
