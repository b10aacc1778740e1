/*
 * Lookup dialog that lists item group codes and descriptions from a SQL query and sets Itemgroup
 * as its entity class; WHERE 1=1 lets a filter beginning with AND be appended directly.
 */
package lookup;

import entity.Itemgroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ItemgroupDialog extends LookupDialog {
    
    public ItemgroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Item Group List");
        
        query.append("SELECT ItemGroupCode 'Code' ");
        query.append(",ItemGroupDesc 'Description' ");
        query.append("FROM itemgroup ");
        query.append("WHERE 1=1 ");
        
        if (filter != null) query.append(filter);
        
        entityClass = Itemgroup.class;
    }
    
}
