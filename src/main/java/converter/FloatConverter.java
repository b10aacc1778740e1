package converter;

import org.jdesktop.beansbinding.Converter;

public class FloatConverter extends Converter
{
    /*
     * Passes the Float on to the component (a JFormattedTextField takes a Number value)
     */
    public Object convertForward(Object arg)
    {
        return arg;
    }

    /*
     * Converts any Number from the component (e.g. a Long from a DecimalFormat) to Float
     */
    public Object convertReverse(Object arg)
    {
        if (arg == null)
        {
            return null;
        }
        if (arg instanceof Number)
        {
            return ((Number) arg).floatValue();
        }
        String text = arg.toString().replace(",", "").trim();
        if (text.isEmpty())
        {
            return null;
        }
        return Float.valueOf(text);
    }
}
