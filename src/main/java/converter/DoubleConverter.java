package converter;

import org.jdesktop.beansbinding.Converter;

public class DoubleConverter extends Converter
{
    /*
     * Passes the Double on to the component (a JFormattedTextField takes a Number value)
     */
    public Object convertForward(Object arg)
    {
        return arg;
    }

    /*
     * Converts any Number from the component (e.g. a Long from a DecimalFormat) to Double
     */
    public Object convertReverse(Object arg)
    {
        if (arg == null)
        {
            return null;
        }
        if (arg instanceof Number)
        {
            return ((Number) arg).doubleValue();
        }
        String text = arg.toString().replace(",", "").trim();
        if (text.isEmpty())
        {
            return null;
        }
        return Double.valueOf(text);
    }
}
