/*
 * Tests shared entity behaviour: audit stamps written on save and update, property change
 * listeners that still work after serialization, and the save error a summary gives with no
 * details.
 */
package entity;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

public class BaseEntityTest
{
    @Test
    public void savedEntityGetsTheAuditStampsOfTheSignedInUser()
    {
        signIn();
        EntityManager em = entityManager();
        Bank bank = new Bank();
        bank.setBankCode(unique("B"));
        bank.setBankName("Test Bank");
        bank.setBranch("Main");
        em.getTransaction().begin();
        em.persist(bank);
        em.getTransaction().commit();
        // The listener is added after the insert commits. The second transaction then changes only
        // branch, and the test expects update stamps alongside the creation ones.
        bank.addUpdateListener();
        em.getTransaction().begin();
        bank.setBranch("North");
        em.getTransaction().commit();

        // A separate EntityManager reads the row, so the checks run in a different persistence
        // context from the one holding bank.
        EntityManager other = entityManager();
        Bank saved = other.find(Bank.class, bank.getBankCode());
        assertEquals("admin", saved.getCreatedID());
        assertNotNull(saved.getCreatedDate());
        assertEquals("North", saved.getBranch());
        assertEquals("admin", saved.getUpdatedID());
        assertNotNull(saved.getUpdatedDate());
    }

    @Test
    public void listenersAddedThroughTheBaseHearTheSetters() throws Exception
    {
        List<String> heard = new ArrayList<String>();
        Paymentdetails detail = new Paymentdetails();
        detail.addPropertyChangeListener(e -> heard.add(e.getPropertyName()));
        detail.setCheckNo("123");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Bank());
        // The Bank is round-tripped through Java serialization first, and the test expects it
        // still to fire events to listeners added afterwards.
        Bank bank = (Bank) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        bank.addPropertyChangeListener(e -> heard.add(e.getPropertyName()));
        bank.setBranch("North");

        assertEquals(List.of("checkNo", "branch"), heard);
    }

    @Test
    public void summaryWithoutDetailCannotBeSaved()
    {
        assertEquals("Record must have at least one detail.", new Paymentsummary().getSaveError(new ArrayList<Payment>()));
    }
}
