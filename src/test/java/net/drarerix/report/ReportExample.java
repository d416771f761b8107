/*
 * Command-line demo that fills the sample report with the given names and writes it once per
 * ReportType into the output folder, as sample.<type in lower case>. It then exports one
 * single-row PDF per name and merges them with ITextPdfOperateService into merged.pdf, so that
 * file holds the names in argument order.
 */
package net.drarerix.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.drarerix.report.pdf.ITextPdfOperateService;

/**
 * 调用方示例: ReportExample <输出目录> <名字>...
 */
public class ReportExample {

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		folder.mkdirs();
		// Every argument after the folder is a name; with only a folder given, names is empty.
		String[] names = Arrays.copyOfRange(args, 1, args.length);

		ReportService reportService = new JasperReportReportService();
		reportService.setJrxmlSourcePath("reports/");
		Map param = new HashMap();
		param.put("title", "Names");

		for (ReportType reportType : ReportType.values()) {
			OutputStream out = new FileOutputStream(new File(folder, "sample." + reportType.name().toLowerCase()));
			try {
				reportService.export("sample", param, names, reportType, out);
			} finally {
				// Closing in finally releases the file even when export throws ReportException.
				out.close();
			}
		}

		List<byte[]> pdfs = new ArrayList<byte[]>();
		for (String name : names)
			pdfs.add(reportService.exportPdf("sample", param, new String[] { name }));
		OutputStream out = new FileOutputStream(new File(folder, "merged.pdf"));
		try {
			new ITextPdfOperateService().merge(pdfs, out);
		} finally {
			out.close();
		}
	}

}
