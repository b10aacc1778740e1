/*
 * Opens a filled JasperReports print in its own 1000×750 window centred on screen; closing that
 * window disposes only it.
 */
package control;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

public class JasperViewPanel
{
    public static void viewReport(JasperPrint jasperPrint)
    {
        JFrame frame = new JFrame(jasperPrint.getName());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new JRViewer(jasperPrint));
        frame.setSize(1000, 750);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
