/*
 * Builds the SQL listing transaction type codes and descriptions for a withdrawal-type lookup,
 * with an optional extra filter.
 */
package lookup;

import entity.Transactiontype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class WithdrawalTypeDialog extends LookupDialog {
    
    public WithdrawalTypeDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Withdrawal Type List");
        
        query.append("SELECT TypeCode 'Code' ");
        query.append(",TypeDesc 'Description' ");
        query.append("FROM transactiontype ");
        query.append("WHERE 1=1 ");
        
        // A non-null filter is appended as-is after the always-true WHERE 1=1, which lets it start
        // with AND; without one every type is listed.
        if (filter != null) query.append(filter);
        
        entityClass = Transactiontype.class;
    }
    
}
