/*
 * Builds the SQL listing employee codes and names for an Employee lookup, with an optional extra
 * filter.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class EmployeeDialog extends LookupDialog {
    
    public EmployeeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Employee List");
        
        query.append("SELECT EmployeeCode 'Code' ");
        query.append(",EmployeeName 'Name' ");
        query.append("FROM employee ");
        query.append("WHERE Status = 'A' ");
        
        // A non-null filter is appended as-is after the Status = 'A' condition, so only rows with
        // that status can appear.
        if (filter != null) query.append(filter);
        
        entityClass = Employee.class;
    }
    
}
