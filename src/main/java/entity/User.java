/*
 * Maps a row of the user table to an object keyed by a user code, with a name, a password string,
 * a status, audit fields and links to a Usergroup and a Site. Scalar and reference setters alike
 * store the value and then report the change, with old and new values, through the inherited
 * changeSupport. Equality and hashing use only the user code. getSaveError requires the code, the
 * name and a group, but does not check the site or the password.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "user")
@NamedQueries({
    // Returns every User row with no filter.
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Column(name = "UserName", length = 45)
    private String userName;
    // Kept exactly as given: neither the setter nor getSaveError changes or checks it.
    @Column(name = "Password", length = 45)
    private String password;
    // Joins on the GroupCode column, which references the GroupCode key of usergroup. The field
    // holds the whole Usergroup, not the code string.
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    // An optional link to a Site through the SiteCode column. A null value leaves the column empty
    // and still passes getSaveError.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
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

    // create() runs before status is set, so a new user always starts with status 'A'.
    public User() {
        create();
        status = 'A';
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String oldUserName = this.userName;
        this.userName = userName;
        changeSupport.firePropertyChange("userName", oldUserName, userName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    // The event carries the old and new Usergroup objects, so a listener that compares them uses
    // Usergroup.equals, which looks only at the group code.
    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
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
        // A null code hashes to 0, consistent with equals treating two null codes as equal.
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Unlike the other named entities, the text form is the code rather than the name. For
        // example, a user with code "ADMIN" prints as ADMIN.
        return userCode;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }

    @Override
    public String getSaveError() {
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("User Code");
        }
        // The name must also be non-empty. A name made only of spaces still passes, because
        // isEmpty does not trim.
        if (userName == null || userName.isEmpty()) {
            return msgValueRequired("User Name");
        }
        // Only the presence of a group is checked. The group's own status is not examined.
        if (groupCode == null) {
            return msgValueRequired("User Group");
        }
        return msgNoError();
    }
}
