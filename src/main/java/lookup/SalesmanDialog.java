/*
 * Builds the SQL listing salesman codes and names for a Salesman lookup, with an optional extra
 * filter.
 */
package lookup;

import entity.Salesman;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {
    
    public SalesmanDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Salesman List");
        
        query.append("SELECT SalesManCode 'Code' ");
        query.append(",SalesManName 'Name' ");
        query.append("FROM salesman ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = Salesman.class;
    }
    
}
