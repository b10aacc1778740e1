/*
 * Builds the SQL listing term codes, descriptions and day counts for a Terms lookup, with an
 * optional extra filter.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class TermsDialog extends LookupDialog {
    
    public TermsDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Terms List");
        
        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append(",Days 'Days' ");
        query.append("FROM terms ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = Terms.class;
    }
    
}
