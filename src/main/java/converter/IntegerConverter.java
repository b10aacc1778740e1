package converter;

import org.jdesktop.beansbinding.Converter;

public class IntegerConverter extends Converter
{
    /*
     * Passes the Integer on to the component (a JFormattedTextField takes a Number value)
     */
    public Object convertForward(Object arg)
    {
        return arg;
    }

    /*
     * Converts any Number from the component (e.g. a Long from a DecimalFormat) to Integer
     */
    public Object convertReverse(Object arg)
    {
        if (arg == null)
        {
            return null;
        }
        if (arg instanceof Number)
        {
            return ((Number) arg).intValue();
        }
        String text = arg.toString().replace(",", "").trim();
        if (text.isEmpty())
        {
            return null;
        }
        return Integer.valueOf(text);
    }
}
