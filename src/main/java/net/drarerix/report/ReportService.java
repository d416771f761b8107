/*
 * Declares the report workflow for callers: set the template path, compile, fill with parameters
 * and data, and export to a ReportType target, or run it in one call with export or exportPdf.
 */
package net.drarerix.report;

import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public interface ReportService {

	public void setJrxmlSourcePath(String jrxmlSourcePath);

	public JasperReport compileReport(InputStream jrxmlInputStream);

	public JasperReport compileReportFromClasspath(String jrxmlName);

	public JasperPrint fillReport(JasperReport jasperReport, Map param, Object data);

	public void exportReport(JasperPrint jasperPrint, ReportType reportType, Object outObject);

	public void export(String jrxmlName, Map param, Object data, ReportType reportType, Object outObject);
	
	public byte[] exportPdf(String jrxmlName, Map param, Object data);

}
