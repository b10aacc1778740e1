/*
 * Builds the SQL listing active banks by code, name and branch, and sets Bank as the entity class
 * a chosen row maps to.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {
    
    public BankDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Bank List");
        
        query.append("SELECT BankCode 'Code' ");
        query.append(",BankName 'Name' ");
        query.append(",Branch 'Branch' ");
        query.append("FROM bank ");
        query.append("WHERE Status = 'A' ");
        
        // The filter is appended right after the status test, so it must begin with a connective
        // such as AND to keep the SQL valid.
        if (filter != null) query.append(filter);
        
        entityClass = Bank.class;
    }
    
}
