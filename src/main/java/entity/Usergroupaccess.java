/*
 * Maps a row of the usergroupaccess table, which pairs one Usergroup with one Access under a
 * numeric key that the database assigns on insert, along with a status and audit fields. Setters
 * keep the old value, assign the new one, and pass the property name with old and new values to
 * the inherited changeSupport. equals and hashCode use only the generated ID. getSaveError
 * requires both links but not the ID.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "usergroupaccess")
@NamedQueries({
    // Returns every pairing row with no filter.
    @NamedQuery(name = "Usergroupaccess.findAll", query = "SELECT u FROM Usergroupaccess u")})
public class Usergroupaccess extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY means the database column produces the value during insert, so the field is null on
    // a new instance until it has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "UserGroupAccessID", nullable = false)
    private Long userGroupAccessID;
    // optional=false and nullable=false both demand a group, and getSaveError checks the same
    // before a save.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Usergroup groupCode;
    // Joins on AccessCode. The field holds the Access entity rather than its code.
    @JoinColumn(name = "AccessCode", referencedColumnName = "AccessCode", nullable = false)
    @ManyToOne(optional = false)
    private Access accessCode;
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

    // status is assigned after create(), so each new pairing starts as 'A'.
    public Usergroupaccess() {
        create();
        status = 'A';
    }

    public Long getUserGroupAccessID() {
        return userGroupAccessID;
    }

    // Normally left to the database. Setting it by hand makes the object equal to any other
    // instance with the same ID.
    public void setUserGroupAccessID(Long userGroupAccessID) {
        Long oldUserGroupAccessID = this.userGroupAccessID;
        this.userGroupAccessID = userGroupAccessID;
        changeSupport.firePropertyChange("userGroupAccessID", oldUserGroupAccessID, userGroupAccessID);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Access getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(Access accessCode) {
        Access oldAccessCode = this.accessCode;
        this.accessCode = accessCode;
        changeSupport.firePropertyChange("accessCode", oldAccessCode, accessCode);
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
        // Every unsaved instance has a null ID and therefore hashes to 0.
        hash += (userGroupAccessID != null ? userGroupAccessID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroupaccess)) {
            return false;
        }
        Usergroupaccess other = (Usergroupaccess) object;
        // Two unsaved instances, both with null IDs, count as equal even when they pair different
        // groups and accesses. After saving, IDs such as 7 and 8 tell them apart.
        if ((this.userGroupAccessID == null && other.userGroupAccessID != null) || (this.userGroupAccessID != null && !this.userGroupAccessID.equals(other.userGroupAccessID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds the text from the ID, e.g. "entity.Usergroupaccess[ userGroupAccessID=7 ]", or
        // "userGroupAccessID=null" before insert.
        return "entity.Usergroupaccess[ userGroupAccessID=" + userGroupAccessID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return userGroupAccessID;
    }

    @Override
    public String getSaveError() {
        // There is no ID check because the key is generated. A missing group is reported before a
        // missing access.
        if (groupCode == null) {
            return msgValueRequired("User Group");
        }
        if (accessCode == null) {
            return msgValueRequired("Access Code");
        }
        return msgNoError();
    }
}
