/*
 * Builds the SQL listing shipper codes and names for a Shipper lookup, with an optional extra
 * filter.
 */
package lookup;

import entity.Shipper;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ShipperDialog extends LookupDialog {
    
    public ShipperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Shipper List");
        
        query.append("SELECT ShipperCode 'Code' ");
        query.append(",ShipperName 'Name' ");
        query.append("FROM shipper ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = Shipper.class;
    }
    
}
