/*
 * Concatenates PDF documents into one, using iText's PdfCopy to import every page of each input,
 * in input order, and write the result to the given stream. The list overload wraps each byte
 * array in a stream and delegates to the array overload. Any failure while reading or copying is
 * rethrown as ReportException.
 */
package net.drarerix.report.pdf;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import net.drarerix.report.ReportException;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

public class ITextPdfOperateService implements PdfOperateService {

	public void merge(InputStream[] inputStream, OutputStream outputStream) {

		Document document = new Document();
		try {
			PdfCopy pdfCopy = new PdfCopy(document, outputStream);
			document.open();
			for (int i = 0; i < inputStream.length; i++) {
				PdfReader pdfReader = new PdfReader(inputStream[i]);
				// PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages()
				// inclusive.
				for (int page = 1; page <= pdfReader.getNumberOfPages(); page++)
					pdfCopy.addPage(pdfCopy.getImportedPage(pdfReader, page));
			}
			// Closing the document finishes writing the merged PDF.
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("merge pdf failure!", e);
		}

	}

	public void merge(List<byte[]> pdfTextList, OutputStream outputStream) {

		InputStream[] inputStream = new InputStream[pdfTextList.size()];
		for (int i = 0; i < inputStream.length; i++)
			inputStream[i] = new ByteArrayInputStream(pdfTextList.get(i));
		merge(inputStream, outputStream);

	}

}
