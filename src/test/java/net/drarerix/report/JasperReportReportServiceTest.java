/*
 * Tests JasperReportReportService against the sample template under reports/, with a title
 * parameter of "Names". They check compiling from a stream or by name, filling from a collection
 * or an array, exporting each ReportType to a stream or a writer, and the one-call export and
 * exportPdf paths. Bad input is expected to raise ReportException. The texts helper flattens a
 * filled print into the strings of its elements, in page order.
 */
package net.drarerix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class JasperReportReportServiceTest {

	private ReportService service = new JasperReportReportService();

	/**
	 * Shared report parameters; the title set below comes out as the first text of every filled
	 * report.
	 */
	private Map param = new HashMap();

	{
		// With this path, compileReportFromClasspath("sample") is expected to find the same
		// template that compileReportFromStream loads by its full path.
		service.setJrxmlSourcePath("reports/");
		param.put("title", "Names");
	}

	private static List<String> texts(JasperPrint print) {
		List<String> texts = new ArrayList<String>();
		for (JRPrintPage page : print.getPages())
			for (JRPrintElement element : page.getElements())
				texts.add(((JRPrintText) element).getText());
		return texts;
	}

	@Test
	public void compileReportFromStream() {
		JasperReport report = service.compileReport(getClass().getResourceAsStream("/reports/sample.jrxml"));
		assertEquals("sample", report.getName());
	}

	@Test(expected = ReportException.class)
	public void compileReportRejectsNonJrxml() {
		service.compileReport(new ByteArrayInputStream("not a report".getBytes()));
	}

	@Test(expected = ReportException.class)
	public void compileReportFromClasspathWithoutTemplate() {
		service.compileReportFromClasspath("missing");
	}

	@Test
	public void fillReportPutsOneLinePerRow() {
		JasperReport report = service.compileReportFromClasspath("sample");
		// The expected output is the title followed by one line per row: rows a and b give [Names,
		// a, b].
		assertEquals(Arrays.asList("Names", "a", "b"), texts(service.fillReport(report, param, Arrays.asList("a", "b"))));
		// An array is accepted as data as well as a collection.
		assertEquals(Arrays.asList("Names", "c"), texts(service.fillReport(report, param, new String[] { "c" })));
	}

	@Test(expected = ReportException.class)
	public void fillReportRejectsOtherData() {
		// A plain String is neither a collection nor an array, so filling must fail.
		service.fillReport(service.compileReportFromClasspath("sample"), param, "a");
	}

	@Test
	public void exportReportWritesEachType() throws Exception {
		JasperPrint print = service.fillReport(service.compileReportFromClasspath("sample"), param, new String[] { "Ann" });
		// HTML, XML: the row's text; PDF, XLS (OLE2), RTF: the file's head
		String[] expected = { "Ann", "Ann", "%PDF", "\u00d0\u00cf\u0011\u00e0", "{\\rtf" };
		for (ReportType type : ReportType.values()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			service.exportReport(print, type, out);
			// ISO-8859-1 maps each byte to one char, so binary heads such as the XLS signature
			// compare byte for byte.
			String text = out.toString("ISO-8859-1"), head = expected[type.ordinal()];
			// The first two types are text formats searched for the row anywhere; the rest are
			// checked by their leading bytes.
			assertTrue(type.name(), type.ordinal() < 2 ? text.contains(head) : text.startsWith(head));
		}
		StringWriter writer = new StringWriter();
		service.exportReport(print, ReportType.HTML, writer);
		assertTrue(writer.toString().contains("Ann"));
	}

	@Test(expected = ReportException.class)
	public void exportReportRejectsPdfToWriter() {
		// A PDF export to a Writer is expected to be rejected; null data is passed because the
		// fill itself is not under test.
		service.exportReport(service.fillReport(service.compileReportFromClasspath("sample"), param, null), ReportType.PDF, new StringWriter());
	}

	@Test
	public void exportGoesFromTemplateNameToOutput() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		service.export("sample", param, Arrays.asList("Ann"), ReportType.XML, out);
		assertTrue(out.toString().contains("Ann"));
	}

	@Test
	public void exportPdfReturnsPdfOfTheRows() throws Exception {
		// Each row is expected on its own page: Ann on page 1, Bob on page 2.
		PdfTextExtractor pdf = new PdfTextExtractor(new PdfReader(service.exportPdf("sample", param, new String[] { "Ann", "Bob" })));
		assertTrue(pdf.getTextFromPage(1).contains("Ann"));
		assertTrue(pdf.getTextFromPage(2).contains("Bob"));
	}

}
