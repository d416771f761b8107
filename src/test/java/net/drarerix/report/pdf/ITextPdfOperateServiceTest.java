/*
 * Tests ITextPdfOperateService by merging two PDFs exported from the sample template, one with the
 * row Ann and one with Bob and Cid. They are merged first as a list of byte arrays and then as an
 * array of streams. assertPages checks that both results hold three pages with the names in order,
 * so merge must keep page order within and across inputs. Bytes that are not a PDF must raise
 * ReportException.
 */
package net.drarerix.report.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import net.drarerix.report.JasperReportReportService;
import net.drarerix.report.ReportException;
import net.drarerix.report.ReportService;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ITextPdfOperateServiceTest {

	private PdfOperateService pdfOperateService = new ITextPdfOperateService();

	private static void assertPages(ByteArrayOutputStream merged) throws Exception {
		PdfReader pdfReader = new PdfReader(merged.toByteArray());
		// One page from the first PDF plus two from the second, since the sample template puts
		// each row on its own page.
		assertEquals(3, pdfReader.getNumberOfPages());
		PdfTextExtractor pdfTextExtractor = new PdfTextExtractor(pdfReader);
		String[] names = { "Ann", "Bob", "Cid" };
		for (int page = 1; page <= 3; page++)
			assertTrue(pdfTextExtractor.getTextFromPage(page).contains(names[page - 1]));
	}

	@Test
	public void mergeWritesEveryPageInOrder() throws Exception {
		ReportService reportService = new JasperReportReportService();
		reportService.setJrxmlSourcePath("reports/");
		// Null parameters are passed because the title is not checked here.
		byte[] one = reportService.exportPdf("sample", null, new String[] { "Ann" });
		byte[] two = reportService.exportPdf("sample", null, new String[] { "Bob", "Cid" });

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pdfOperateService.merge(Arrays.asList(one, two), out);
		assertPages(out);

		// A fresh stream per merge keeps the two outputs apart.
		out = new ByteArrayOutputStream();
		pdfOperateService.merge(new InputStream[] { new ByteArrayInputStream(one), new ByteArrayInputStream(two) }, out);
		assertPages(out);
	}

	@Test(expected = ReportException.class)
	public void mergeRejectsNonPdf() {
		pdfOperateService.merge(Arrays.asList("not a pdf".getBytes()), new ByteArrayOutputStream());
	}

}
