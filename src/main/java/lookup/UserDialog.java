/*
 * Builds the SQL listing user codes and names for a User lookup, with an optional extra filter.
 */
package lookup;

import entity.User;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UserDialog extends LookupDialog {
    
    public UserDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("User List");
        
        query.append("SELECT UserCode 'Code' ");
        query.append(",UserName 'Name' ");
        query.append("FROM user ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = User.class;
    }
    
}
