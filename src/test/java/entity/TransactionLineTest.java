/*
 * Tests entity arithmetic and persistence: line amounts, balances left after payments, counting of
 * return quantities, parsing of discount text, and that deleting a booklet detail does not delete
 * its booklet.
 */
package entity;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import java.util.ArrayList;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

public class TransactionLineTest
{
    @Test
    public void newLinesComputeTheirAmountsBeforeTheyHaveADocument()
    {
        Purchasing purchasing = new Purchasing();
        purchasing.setPrice(10.0);
        purchasing.setOrderQuantity(2.0);
        // Price 10 times quantity 2.
        assertEquals(20.0, purchasing.getAmount(), 0.001);

        Receiving receiving = new Receiving();
        receiving.setReceivedQuantity(3.0);
        receiving.setPrice(10.0);
        assertEquals(30.0, receiving.getAmount(), 0.001);

        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setReleasedQuantity(2.0);
        withdrawal.setPrice(100.0);
        withdrawal.setPercentage1(0.1f);
        // 2 × 100 = 200, less percentage1 of 0.1, gives 180. 0.1f is a float, so the product is a
        // hair off 180, which the 0.001 delta allows.
        assertEquals(180.0, withdrawal.getAmount(), 0.001);
        // A line with no document gives empty text.
        assertEquals("", withdrawal.toString());
    }

    @Test
    public void paymentsLeaveTheBalanceOfTheDocument()
    {
        Receivingsummary report = new Receivingsummary();
        Receiving unpriced = new Receiving();
        Receiving priced = new Receiving();
        priced.setAmount(30.0);
        report.getReceivingList().add(unpriced);
        report.getReceivingList().add(priced);
        Payment voucher = new Payment();
        voucher.setPaidAmount(20.0);
        report.getPaymentList().add(voucher);
        report.reassignPayments();
        // The unpriced line must not break the total: it adds nothing, so 30 is owed, and less the
        // 20 voucher that leaves 10.
        assertEquals(10.0, report.getBalance(), 0.001);

        Withdrawalsummary receipt = new Withdrawalsummary();
        receipt.setDiscount(10f);
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(receipt);
        receipt.getWithdrawalList().add(line);
        line.setReleasedQuantity(1.0);
        line.setPrice(100.0);
        Payment collection = new Payment();
        collection.setPaidAmount(40.0);
        receipt.getPaymentList().add(collection);
        receipt.reassignPayments();
        // 1 × 100 = 100, less 10 of discount and 40 collected, leaves 50. The line was attached to
        // the receipt before its quantity and price were set.
        assertEquals(50.0, receipt.getBalance(), 0.001);
    }

    @Test
    public void unsavedReturnDetailsOfOneLineAreEachCounted()
    {
        Withdrawal line = new Withdrawal();
        line.setWithdrawalreturndetailList(new ArrayList<Withdrawalreturndetail>());
        Withdrawalreturndetail first = new Withdrawalreturndetail();
        Withdrawalreturndetail second = new Withdrawalreturndetail();
        first.setWithdrawalID(line);
        second.setWithdrawalID(line);
        first.setQuantity(1);
        second.setQuantity(2);
        first.getSaveError();
        second.getSaveError();
        // Neither unsaved detail has an ID yet, but each one is counted: 1 + 2 = 3. Once IDs are
        // set, two details with the same ID compare equal.
        assertEquals(3.0, line.getReturnQuantity(), 0.001);

        Withdrawalreturndetail saved = new Withdrawalreturndetail();
        Withdrawalreturndetail same = new Withdrawalreturndetail();
        saved.setWithdrawalReturnDetailID(1L);
        same.setWithdrawalReturnDetailID(1L);
        assertEquals(saved, same);
    }

    @Test
    public void discountTextSetsThePercentagesOrIsRefused()
    {
        Salesorder order = new Salesorder();
        order.setSalesOrderNo(new Salesordersummary());
        order.setPrice(100.0);
        order.setDiscount("-10  -5");
        // Two spaces between the parts are accepted: 100 less 10% is 90, and 90 less 5% is 85.5.
        assertEquals(85.5, order.getNet(), 0.001);
        assertThrows(NumberFormatException.class, () -> order.setDiscount("-20 x"));
        // The refused text leaves the previous discount, stored with single spaces, and the net
        // stays unchanged.
        assertEquals("-10 -5", order.getDiscount());
        assertEquals(85.5, order.getNet(), 0.001);
    }

    @Test
    public void removingABookletDetailKeepsTheBooklet()
    {
        signIn();
        EntityManager em = entityManager();
        Booklet booklet = new Booklet();
        booklet.setBookletNo(unique("BK"));
        booklet.setDocumentType("IV");
        booklet.setBookletdetailList(new ArrayList<Bookletdetail>());
        for (int n = 1; n <= 2; n++)
        {
            Bookletdetail detail = new Bookletdetail();
            detail.setDocumentNo(n);
            detail.setBookletNo(booklet);
            booklet.getBookletdetailList().add(detail);
        }
        em.getTransaction().begin();
        em.persist(booklet);
        em.getTransaction().commit();

        EntityManager other = entityManager();
        other.getTransaction().begin();
        // Only the first detail is removed, in its own EntityManager. A third EntityManager must
        // then still find the booklet.
        other.remove(other.find(Bookletdetail.class, booklet.getBookletdetailList().get(0).getBookletID()));
        other.getTransaction().commit();

        assertNotNull(entityManager().find(Booklet.class, booklet.getBookletNo()));
    }
}
