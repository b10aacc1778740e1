/*
 * Builds the SQL listing area codes and names for an Area lookup, with an optional extra filter.
 */
package lookup;

import entity.Area;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AreaDialog extends LookupDialog {
    
    public AreaDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Area List");
        
        query.append("SELECT AreaCode 'Code' ");
        query.append(",AreaName 'Name' ");
        query.append("FROM area ");
        query.append("WHERE 1=1 ");
        
        // A non-null filter is appended as-is after the always-true WHERE 1=1, which lets it start
        // with AND.
        if (filter != null) query.append(filter);
        
        entityClass = Area.class;
    }
    
}
