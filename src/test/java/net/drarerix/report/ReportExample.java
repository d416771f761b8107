package net.drarerix.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 调用方示例: ReportExample <输出目录> <名字>...
 */
public class ReportExample {

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		folder.mkdirs();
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
				out.close();
			}
		}
	}

}
