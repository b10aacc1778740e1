package entity;

import static org.junit.jupiter.api.Assertions.*;
import static support.TestSupport.*;

import java.util.ArrayList;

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
        bank.addUpdateListener();
        em.getTransaction().begin();
        bank.setBranch("North");
        em.getTransaction().commit();

        EntityManager other = entityManager();
        Bank saved = other.find(Bank.class, bank.getBankCode());
        assertEquals("admin", saved.getCreatedID());
        assertNotNull(saved.getCreatedDate());
        assertEquals("North", saved.getBranch());
        assertEquals("admin", saved.getUpdatedID());
        assertNotNull(saved.getUpdatedDate());
    }

    @Test
    public void summaryWithoutDetailCannotBeSaved()
    {
        assertEquals("Record must have at least one detail.", new Paymentsummary().getSaveError(new ArrayList<Payment>()));
    }
}
