/*
 * Builds a cheque as a Word document with Apache POI, one paragraph per printed line, and writes
 * it to a uniquely named file in the system temp directory. It then hands that file to the
 * desktop's print action. The file is returned whether it was printed or only saved, and null
 * means writing failed. Messages go through a dialog that is suppressed on headless systems.
 */
package common;

import entity.Bank;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class DocxManipulator
{
    /*
     * Writes the cheque as a .docx in the temp dir and sends it to the printer (or says where it was saved)
     */
    public static File generateAndSendDocx(Bank bank, String payee, double amount, Date date)
    {
        // The millisecond timestamp keeps successive cheques from overwriting each other in the
        // temp directory.
        File file = new File(System.getProperty("java.io.tmpdir"), "check-" + System.currentTimeMillis() + ".docx");

        // Try-with-resources closes both the document and the stream before printing starts, so
        // the print step reads a complete file.
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file))
        {
            if (bank != null)
            {
                addLine(document, bank.getBankName() + " - " + bank.getBranch());
            }
            // A null date or payee prints the label with an empty value rather than the word null.
            addLine(document, "Date: " + (date == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(date)));
            addLine(document, "Pay to the order of: " + (payee == null ? "" : payee));
            // The amount is shown twice: grouped with two decimals (1234.5 as 1,234.50), then
            // spelled out on the next line.
            addLine(document, "Amount: " + new DecimalFormat("#,##0.00").format(amount));
            addLine(document, "Amount in words: " + NumberToWordsConverter.convert(amount));
            document.write(out);
        }
        catch (IOException ex)
        {
            showMessage("Unable to create the check: " + ex.getMessage());
            return null;
        }

        try
        {
            // Printing is tried only where the desktop reports a print action. Any failure there,
            // such as no application registered for the file type, falls through to the saved-file
            // message.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.PRINT))
            {
                Desktop.getDesktop().print(file);
                return file;
            }
        }
        catch (Exception ex) { /* no print handler, fall through */ }

        showMessage("The check was saved to " + file.getAbsolutePath());
        return file;
    }

    private static void addLine(XWPFDocument document, String text)
    {
        XWPFRun run = document.createParagraph().createRun();
        run.setText(text);
    }

    private static void showMessage(String message)
    {
        // On a headless JVM the message is dropped, so callers learn the outcome only from the
        // return value.
        if (!GraphicsEnvironment.isHeadless())
        {
            JOptionPane.showMessageDialog(null, message);
        }
    }
}
