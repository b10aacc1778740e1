/*
 * Maps the category table to a JPA entity keyed by a category code, with a name and a
 * one-character status. The constructor stamps the audit fields and sets the status to 'A'. Each
 * setter fires a property change through the inherited changeSupport, so bound Swing components
 * and BaseEntity's update listener react to edits. equals, hashCode and getPrimarykey rely on
 * categoryCode only, and getSaveError demands both code and name.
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
@Table(name = "category")
@NamedQueries({
    // Category.findAll is the named JPQL query that selects every category.
    @NamedQuery(name = "Category.findAll", query = "SELECT c FROM Category c")})
public class Category extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "CategoryCode", nullable = false, length = 15)
    private String categoryCode;
    @Column(name = "CategoryName", length = 100)
    private String categoryName;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    public Category() {
        // create() records the current user code, or "SYSTEM" when no user is logged in, together
        // with the current time.
        create();
        // The field is assigned directly, so no status event fires while the object is being
        // built.
        status = 'A';
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        String oldCategoryCode = this.categoryCode;
        this.categoryCode = categoryCode;
        changeSupport.firePropertyChange("categoryCode", oldCategoryCode, categoryCode);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        String oldCategoryName = this.categoryName;
        this.categoryName = categoryName;
        changeSupport.firePropertyChange("categoryName", oldCategoryName, categoryName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The old and new chars are boxed for the event. An unchanged status fires nothing and so
        // does not trigger update stamping.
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends on the key alone, consistent with equals. A category without a code
        // hashes to 0.
        hash += (categoryCode != null ? categoryCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Category)) {
            return false;
        }
        Category other = (Category) object;
        // Equality is decided by code only: two categories both lacking a code are equal, and name
        // or status changes do not affect equality.
        if ((this.categoryCode == null && other.categoryCode != null) || (this.categoryCode != null && !this.categoryCode.equals(other.categoryCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Combo boxes and lists show the name; it is null until the name is set.
        return categoryName;
    }

    @Override
    public Object getPrimarykey() {
        return categoryCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the name, so a category missing both reports only "Category
        // Code is required."
        if (categoryCode == null || categoryCode.isEmpty()) {
            return msgValueRequired("Category Code");
        }
        if (categoryName == null || categoryName.isEmpty()) {
            return msgValueRequired("Category Name");
        }
        return msgNoError();
    }
}
