/*
 * Maps the brand table to a bean holding a code and a name, where every setter, the audit ones
 * included, reports its change through changeSupport. The converters in this document read the
 * brand list from LoginInfo and pair each brandCode with its brandName in a BidiMap. Both values
 * must therefore be set for those lookups to work, which getSaveError checks before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "brand")
@NamedQueries(
{
    @NamedQuery(name = "Brand.findAll", query = "SELECT b FROM Brand b")
})
public class Brand extends BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    // The code is a String key with no length limit set here; CustomerTypeConverter looks codes up
    // by the first character of the stored value as a String, which matches only one-character
    // codes.
    @Id
    @Basic(optional = false)
    @Column(name="BrandCode", nullable=false)
    private String brandCode;
    // Names act as keys in the reverse direction of the converters' BidiMap, where a second brand
    // with the same name replaces the earlier code in the map.
    @Basic(optional = false)
    @Column(name="BrandName", nullable=false, length=45)
    private String brandName;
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

    public Brand()
    {
        // Calls the inherited create() on every new instance, including those built when rows are
        // loaded.
        create();
    }

    public String getBrandCode()
    {
        return brandCode;
    }

    public void setBrandCode(String brandCode)
    {
        String oldBrandCode = this.brandCode;
        this.brandCode = brandCode;
        changeSupport.firePropertyChange("brandCode", oldBrandCode, brandCode);
    }

    public String getBrandName()
    {
        return brandName;
    }

    public void setBrandName(String brandName)
    {
        String oldBrandName = this.brandName;
        this.brandName = brandName;
        changeSupport.firePropertyChange("brandName", oldBrandName, brandName);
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

    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (brandCode != null ? brandCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Brand))
        {
            return false;
        }
        Brand other = (Brand) object;
        if ((this.brandCode == null && other.brandCode != null) || (this.brandCode != null && !this.brandCode.equals(other.brandCode)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Returns the name rather than the key, so a brand placed straight into a list or combo
        // box shows its name; this is null until setBrandName is called.
        return brandName;
    }

    @Override
    public Object getPrimarykey()
    {
        return brandCode;
    }
    
    // Checks in order and returns the first failure: a null code, then a null or empty name. An
    // empty code passes, and so does a name made only of spaces.
    @Override
    public String getSaveError()
    {
        if (brandCode==null)
            return msgValueRequired("Brand Code");
        
        if (brandName==null || brandName.isEmpty())
            return msgValueRequired("Brand Name");
    
        return msgNoError();
    }
}
