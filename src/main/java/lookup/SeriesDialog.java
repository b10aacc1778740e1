/*
 * Builds the SQL listing each series code with its last number for a Series lookup, with an
 * optional filter.
 */
package lookup;

import entity.Series;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class SeriesDialog extends LookupDialog {
    
    public SeriesDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Series List");
        
        query.append("SELECT SeriesCode 'Code' ");
        query.append(",LastNumber 'Last #' ");
        query.append("FROM series ");
        query.append("WHERE 1=1 ");
        
        // A non-null filter is appended as-is after the always-true WHERE 1=1, which lets it start
        // with AND.
        if (filter != null) query.append(filter);
        
        entityClass = Series.class;
    }
    
}
