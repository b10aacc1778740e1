package entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class TransactionLineTest
{
    @Test
    public void newLinesComputeTheirAmountsBeforeTheyHaveADocument()
    {
        Purchasing purchasing = new Purchasing();
        purchasing.setPrice(10.0);
        purchasing.setOrderQuantity(2.0);
        assertEquals(20.0, purchasing.getAmount(), 0.001);

        Receiving receiving = new Receiving();
        receiving.setReceivedQuantity(3.0);
        receiving.setPrice(10.0);
        assertEquals(30.0, receiving.getAmount(), 0.001);

        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setReleasedQuantity(2.0);
        withdrawal.setPrice(100.0);
        withdrawal.setPercentage1(0.1f);
        assertEquals(180.0, withdrawal.getAmount(), 0.001);
        assertEquals("", withdrawal.toString());
    }
}
