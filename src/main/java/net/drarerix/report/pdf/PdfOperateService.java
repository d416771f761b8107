/*
 * Declares merging of several PDFs, given as streams or byte arrays, into one output stream.
 */
package net.drarerix.report.pdf;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface PdfOperateService {

	public void merge(InputStream[] inputStream,OutputStream outputStream);
	
	public void merge(List<byte[]> pdfTextList,OutputStream outputStream);
	
}
