/*
 * Fills compiled JasperReports templates read from report/ on the classpath, then shows the result
 * in JasperViewPanel or prints it as plain text on the default printer. Most public methods build
 * a parameter map keyed by the names a template expects and hand it to a private loadReport. That
 * method runs the template's query on the EntityManager's JDBC connection inside a transaction it
 * rolls back if it opened it. The public TableModel overloads take their rows from a Swing table
 * instead. The database path and the map-plus-model path also put a logo chosen from the JDBC URL
 * into the map. Many callers swallow exceptions, so a failed report simply shows nothing.
 */
package common;

import control.JasperViewPanel;

import entity.Bank;
import entity.Site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

public class ReportLoader {

    /**
     * Fills with an empty parameter map and rows from the table model. It adds no logo or
     * pagination parameter, and a JRException from loading or filling reaches the caller.
     */
    public static void loadReport(String reportName, TableModel model)
            throws JRException {
        final JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        final JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
        JasperViewPanel.viewReport(jasperPrint);
    }

    /**
     * Passes a page limit of 0, which turns off the switch to a "Full" template.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager DB) throws JRException {
        loadReport(reportName, map, DB, 0);
    }

    /**
     * pages sets the largest page count the normal template may produce. For example,
     * showReturnForm passes 2: a three-page ReturnForm is filled again from ReturnFormFull with
     * the same map, while a one- or two-page result is kept.
     */
    private static void loadReport(String reportName, HashMap map, EntityManager DB, int pages)
            throws JRException {
        // A missing URL property makes contains throw NullPointerException, and a missing image
        // makes ImageIO.read fail. The empty catch absorbs both, so the report still fills, just
        // without the "logo" parameter.
        try {
            EntityManagerFactory emf = DB.getEntityManagerFactory();
            Map<String, Object> emfProperties = emf.getProperties();
            String url = (String) emfProperties.get("javax.persistence.jdbc.url");
            if (url.contains("fedco")) {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/fedco.jpg")));
            } else {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/fareastern.jpg")));
            }
        } catch (Exception e) {
        }

        // Keeps a transaction active while the unwrapped JDBC connection is used. beganTransaction
        // records who owns it, so the finally block rolls back only a transaction opened here and
        // never one the caller already had running.
        boolean beganTransaction = false;
        if (!DB.getTransaction().isActive()) {
            DB.getTransaction().begin();
            beganTransaction = true;
        }

        try {
            final JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // Sets the Excel export hint on the loaded report object, so an XLS export of this
            // print detects numeric cell types.
            jasperReport.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            // Writes the template's own ignore-pagination flag into the caller's map. The same
            // map, with this entry, is reused for the "Full" refill below.
            map.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, DB.unwrap(Connection.class));
            // The first fill always runs. The second template is loaded only when a limit was
            // given and the result exceeds it.
            if (pages > 0 && jasperPrint.getPages().size() > pages) {
                JasperReport full = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full" + ".jasper"));
                jasperPrint = JasperFillManager.fillReport(full, map, DB.unwrap(Connection.class));
            }
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            if (beganTransaction) {
                DB.getTransaction().rollback();
            }
        }
    }

    /**
     * Sets up the logo and export hint the same way as the database path, but rows come from the
     * table model. DB is used only to read the JDBC URL, so no transaction is opened.
     */
    public static void loadReport(String reportName, HashMap map, TableModel model, EntityManager DB)
            throws JRException {
        try {
            EntityManagerFactory emf = DB.getEntityManagerFactory();
            Map<String, Object> emfProperties = emf.getProperties();
            String url = (String) emfProperties.get("javax.persistence.jdbc.url");
            if (url.contains("fedco")) {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/fedco.jpg")));
            } else {
                map.put("logo", ImageIO.read(ClassLoader.getSystemResource("form/fareastern.jpg")));
            }
        } catch (Exception e) {
        }
        final JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        jasperReport.getPropertiesMap().setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
        map.put("IS_IGNORE_PAGINATION", jasperReport.isIgnorePagination());
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
        JasperViewPanel.viewReport(jasperPrint);
    }

    /**
     * Fills from the database, exports the print as plain text to a temporary file and sends that
     * file to the default printer. JRException, IOException and PrintException are only written to
     * standard output, and other runtime exceptions propagate. The finally block rolls back a
     * transaction opened here and deletes the temporary file even when export or printing failed.
     */
    private static void printReportLX300(String reportName, HashMap map, EntityManager DB) {
        boolean beganTransaction = false;
        File file = null;
        try {
            if (!DB.getTransaction().isActive()) {
                DB.getTransaction().begin();
                beganTransaction = true;
            }

            final JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            final JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, DB.unwrap(Connection.class));
            file = File.createTempFile("temp", ".txt");

            JRTextExporter exporter = new JRTextExporter();
            exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
            // These character cell sizes decide how the page layout is mapped onto text columns
            // and rows. Smaller values yield more columns and lines per page.
            exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5.00f);
            exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 15.00f);
            exporter.exportReport();

            printFile(file);
        } catch (JRException e) {
            System.out.println(e.getMessage());
        } catch (IOException i) {
            System.out.println(i.getMessage());
        } catch (PrintException ex) {
            System.out.println(ex.getMessage());
        } finally {
            if (beganTransaction) {
                DB.getTransaction().rollback();
            }
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Sends the file's raw bytes with the AUTOSENSE flavor, leaving the printer to interpret the
     * text. With no default print service it throws PrintException, which printReportLX300 reports
     * on standard output.
     */
    private static void printFile(File file) throws PrintException, IOException {
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
        if (printService == null) {
            throw new PrintException("No default printer.");
        }
        DocPrintJob job = printService.createPrintJob();
        // try-with-resources closes the stream once the print call returns, before the file is
        // deleted below.
        try (FileInputStream fis = new FileInputStream(file)) {
            Doc doc = new SimpleDoc(fis, flavor, null);
            job.print(doc, pras);
        }
        file.delete();
    }

    /**
     * This and the other show methods with an empty catch hide every failure, including a missing
     * template or a bad number, so the caller cannot tell that nothing was shown.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("purchasingNo", purchasingNo);

            loadReport("PurchaseOrder", map, DB);
        } catch (Exception e) {
        }
    }

    public static void showSalesInvoice(String withdrawalNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            // "Logo" with a capital L is a separate parameter from the "logo" that loadReport
            // adds. Map keys are case-sensitive, so the template receives both images.
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            loadReport("SalesInvoice", map, DB);
        } catch (Exception e) {
        }
    }

    public static void showPullOut(String withdrawalNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);
            loadReport("PullOut", map, DB);
        } catch (Exception e) {
        }
    }

    public static void showReturnForm(String returnNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("returnNo", returnNo);

            // A limit of 2 pages: a longer ReturnForm is replaced by the ReturnFormFull template.
            loadReport("ReturnForm", map, DB, 2);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the sibling methods, this one passes JRException and IOException (from reading the
     * logo) on to the caller.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager DB) throws JRException, IOException {
        HashMap map = new HashMap();
        map.put("receiptNo", receiptNo);
        map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));

        loadReport("OfficialReceipt", map, DB);
    }

    public static void showAcknowledgementReceipt(String receiptNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("receiptNo", receiptNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));

            loadReport("AcknowledgementReceipt", map, DB);
        } catch (Exception e) {
        }
    }

    public static void showInventoryReport(EntityManager DB) {
        try {
            HashMap map = new HashMap();

            loadReport("Inventory", map, DB);
        } catch (Exception e) {
        }
    }

    /**
     * The whole list goes in under one parameter, so the template receives a collection rather
     * than a single number.
     */
    public static void showDeliverySlip(List withdrawalNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            loadReport("DeliverySlip", map, DB);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same DeliverySlip template as showDeliverySlip, but prints it as text instead of
     * displaying it.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", withdrawalNo);

            printReportLX300("DeliverySlip", map, DB);
        } catch (Exception e) {
        }
    }

    public static void showChecklist(String receivingNo, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);
        loadReport("Checklist", map, DB);
    }

    public static void showReceivingReport(String receivingNo, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingNo", receivingNo);

        // The template is picked by prefix: "RR0015" opens ReceivingReport, while any other
        // number, such as "V0015", opens Voucher. A null receivingNo throws NullPointerException.
        if (receivingNo.startsWith("RR")) {
            loadReport("ReceivingReport", map, DB);
        } else {
            loadReport("Voucher", map, DB);
        }
    }

    public static void showTransfers(String transferNo, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("transferNo", transferNo);

        loadReport("Transfer", map, DB);
    }

    public static void showStatementOfAccount(String statementNo, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("statementNo", statementNo);

        loadReport("StatementOfAccount", map, DB);
    }

    public static void showAging(String siteCode, String salesManCode, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);

        loadReport("Aging", map, DB);
    }

    public static void showAgingWithDetails(String siteCode, String salesManCode, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("salesManCode", salesManCode);

        loadReport("AgingWithDetails", map, DB);
    }

    public static void showAgingPayables(String siteCode, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);

        loadReport("AgingPayables", map, DB);
    }

    public static void showAgingWithDetailPayables(String siteCode, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);

        loadReport("AgingWithDetailPayables", map, DB);
    }

    /**
     * The list is stored under the key receivingID, which is the parameter name the Label template
     * reads.
     */
    public static void showLabel(List list, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("receivingID", list);

        loadReport("Label", map, DB);
    }

    public static void showRequest(String requestNo, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("requestNo", requestNo);

        loadReport("Request", map, DB);
    }

    public static void showMemo(String memoNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("memoNo", memoNo);
            loadReport("Memo", map, DB);
        } catch (JRException ex) {
        }
    }

    public static void showPayment(String paymentNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("paymentNo", paymentNo);
            loadReport("Payment", map, DB);
        } catch (JRException ex) {
        }
    }

    public static void showCounter(String counterNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, DB);
        } catch (JRException ex) {
        }
    }

    /**
     * The exception message is fetched and then discarded, so failures here are silent as well.
     */
    public static void showPayslip(String payrollNo, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("payrollNo", payrollNo);
            map.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            loadReport("Payslip", map, DB);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * bankCode is used directly as the report name, so each bank needs its own template file named
     * by its code under report/. The words are derived from the same amount, so the figure and the
     * text stay in step.
     */
    public static void showCheck(String bankCode, String supplierName, Date date, Double amount, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

        loadReport(bankCode, map, DB);
    }

    public static void showSalesOrder(String salesOrderNo, EntityManager DB) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("salesOrderNo", salesOrderNo);
            loadReport("SalesOrder", map, DB);
        } catch (JRException e) {
        }
    }

    /**
     * Goes through the text-printing path with the fixed Check template, and its errors are only
     * written to standard output.
     */
    public static void printCheck(Date date, String supplierName, Double amount, EntityManager DB) {

        HashMap map = new HashMap();
        map.put("supplierName", supplierName);
        map.put("date", date);
        map.put("amount", amount);
        map.put("amountInWords", NumberToWordsConverter.convert(amount));

        printReportLX300("Check", map, DB);
    }

    public static void showCheckVoucher(String paymentNo, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("CheckVoucher", map, DB);
    }

    public static void showInvoice(String paymentNo, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("paymentNo", paymentNo);
        loadReport("Invoice", map, DB);
    }

    /**
     * start and end are boxed to Integer when stored in the map.
     */
    public static void showWinners(String raffleNo, int start, int end, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("raffleNo", raffleNo);
        map.put("start", start);
        map.put("end", end);
        loadReport("Winners", map, DB);
    }

    /**
     * The keys StartDate and EndDate are capitalised, unlike startDate and endDate in
     * showIncomeStatement. Each template reads its own spelling.
     */
    public static void showDailySummary(Date startDate, Date endDate, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("StartDate", startDate);
            map.put("EndDate", endDate);
            loadReport("DailySummary", map, DB);
        } catch (JRException e) {
        }
    }

    public static void showYearlySummary(int year, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("year", year);
        loadReport("YearlySummary", map, DB);
    }

    public static void showCounter(String counterNo, Site site, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("counterNo", counterNo);
            loadReport("Counter", map, DB);
        } catch (JRException ex) {
        }
    }

    /**
     * Only JRException is caught, so a null bank throws NullPointerException to the caller.
     */
    public static void showLedger(Bank bank, Date date, EntityManager DB) {
        try {
            HashMap map = new HashMap();
            map.put("Bank", bank.getBankCode());
            map.put("BankName", bank.getBankName());
            map.put("AccountNo", bank.getBranch());
            map.put("Date", date);
            loadReport("Ledger", map, DB);
        } catch (JRException ex) {
        }
    }

    /**
     * The sales order number is stored under the key withdrawalNo, which is the name the Quotation
     * template reads.
     */
    public static void showQuotation(String salesOrderNo, EntityManager DB) throws IOException {
        try {
            HashMap map = new HashMap();
            map.put("withdrawalNo", salesOrderNo);
            loadReport("Quotation", map, DB);
        } catch (JRException e) {
        }
    }

    /**
     * detail is passed as showDetail, a Boolean the template reads to decide how much to show.
     */
    public static void showIncomeStatement(String siteCode, Date startDate, Date endDate, boolean detail, EntityManager DB) throws IOException, JRException {
        HashMap map = new HashMap();
        map.put("siteCode", siteCode);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("showDetail", detail);

        loadReport("IncomeStatement", map, DB);
    }

    /**
     * The key is "Year" with a capital Y, which differs from the "year" key used by
     * showYearlySummary.
     */
    public static void showYearlyInventory(Integer year, EntityManager DB) throws JRException {
        HashMap map = new HashMap();
        map.put("Year", year);
        loadReport("InventoryYear", map, DB);
    }

}
