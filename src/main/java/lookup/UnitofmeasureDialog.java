/*
 * Builds the SQL listing unit of measure codes and descriptions for a Unitofmeasure lookup, with
 * an optional extra filter.
 */
package lookup;

import entity.Unitofmeasure;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UnitofmeasureDialog extends LookupDialog {
    
    public UnitofmeasureDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Unit of Measure List");
        
        query.append("SELECT UnitOfMeasureCode 'Code' ");
        query.append(",UnitOfMeasureDesc 'Description' ");
        query.append("FROM unitofmeasure ");
        query.append("WHERE 1=1 ");
        
        // A non-null filter is appended as-is after the always-true WHERE 1=1, which lets it start
        // with AND; without one every unit is listed.
        if (filter != null) query.append(filter);
        
        entityClass = Unitofmeasure.class;
    }
    
}
