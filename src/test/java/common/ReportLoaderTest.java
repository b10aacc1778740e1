/*
 * Checks that ReportLoader calls which fail for lack of a report design leave the EntityManager
 * without an open transaction.
 */
package common;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import java.util.Arrays;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

public class ReportLoaderTest
{
    @Test
    public void aReportThatFailsLeavesNoTransactionOpen()
    {
        EntityManager em = entityManager();
        ReportLoader.showPurchaseOrder("PO-NONE", em); // no such report design is shipped
        assertFalse(em.getTransaction().isActive());
        // Repeated for the delivery slip call, with a one-element list of document numbers on the
        // same EntityManager.
        ReportLoader.showDeliverySlipLX300(Arrays.asList("DR-NONE"), em);
        assertFalse(em.getTransaction().isActive());
        em.close();
    }
}
