/*
 * Builds the SQL listing discount codes and descriptions for a Discount lookup, with an optional
 * extra filter.
 */
package lookup;

import entity.Discount;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class DiscountDialog extends LookupDialog {
    
    public DiscountDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Discount List");
        
        query.append("SELECT DiscountCode 'Code' ");
        query.append(",DiscountDesc 'Description' ");
        query.append("FROM discount ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = Discount.class;
    }
    
}
