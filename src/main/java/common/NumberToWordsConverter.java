/*
 * Spells a money amount the way it is written on a cheque, with the whole part in words and the
 * cents as a two-digit fraction over 100. The amount is rounded to whole cents and split into
 * groups of three digits. hundredsToWords spells each group, and its scale word is then appended.
 */
package common;

public class NumberToWordsConverter
{
    private static final String[] ONES = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
            "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen" };

    private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety" };

    private static final String[] SCALES = { "", " Thousand", " Million", " Billion", " Trillion" };

    /*
     * Amount in words as written on a cheque, e.g. 1234.5 -> "One Thousand Two Hundred Thirty-Four and 50/100"
     */
    public static String convert(double amount)
    {
        // Rounding to cents first means 2.999 becomes 300 cents and reads "Three and 00/100",
        // never a fraction of 100/100.
        long cents = Math.round(Math.abs(amount) * 100);
        long whole = cents / 100;
        long fraction = cents % 100;

        StringBuilder words = new StringBuilder();
        // The cents test drops the sign for values that round to zero, so -0.004 gives "Zero and
        // 00/100".
        if (amount < 0 && cents > 0)
        {
            words.append("Negative ");
        }
        words.append(wholeToWords(whole));
        words.append(" and ").append(String.format("%02d", fraction)).append("/100");
        return words.toString();
    }

    private static String wholeToWords(long number)
    {
        if (number == 0)
        {
            return ONES[0];
        }
        String result = "";
        int scale = 0;
        // Groups are taken from the low end. For 1000005 the loop yields "Five", skips the zero
        // group, then yields "One Million", so the result is "One Million Five".
        while (number > 0)
        {
            int group = (int) (number % 1000);
            if (group > 0)
            {
                String groupWords = hundredsToWords(group) + SCALES[scale];
                result = result.isEmpty() ? groupWords : groupWords + " " + result;
            }
            number /= 1000;
            scale++;
        }
        return result;
    }

    private static String hundredsToWords(int number)
    {
        StringBuilder words = new StringBuilder();
        if (number >= 100)
        {
            words.append(ONES[number / 100]).append(" Hundred");
            number %= 100;
            if (number > 0)
            {
                words.append(" ");
            }
        }
        // Values under 20 come straight from ONES because the teens have no tens-plus-unit form:
        // 42 gives "Forty-Two", 17 gives "Seventeen".
        if (number >= 20)
        {
            words.append(TENS[number / 10]);
            if (number % 10 > 0)
            {
                words.append("-").append(ONES[number % 10]);
            }
        }
        else if (number > 0)
        {
            words.append(ONES[number]);
        }
        return words.toString();
    }
}
