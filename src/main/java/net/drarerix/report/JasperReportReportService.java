/*
 * Turns JRXML report templates into finished documents with JasperReports: a template is compiled
 * from a stream or from the classpath, filled with parameters and bean data, then written by an
 * exporter for the chosen ReportType. export runs those three steps in order in one call, while
 * exportPdf compiles and then fills and renders to PDF bytes in one library call. The only shared
 * state is jrxmlSourcePath, which must be set before any classpath lookup because it is prefixed
 * to every template name. Every JRException is printed and rethrown as an unchecked
 * ReportException.
 */
package net.drarerix.report;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;

public class JasperReportReportService implements ReportService {

	// 报表模板文件的后缀名
	private static String JRXML_FILE_POSTFIX = ".jrxml";

	// 报表文件源所在的classpath的子目录,通过setter注入
	private String jrxmlSourcePath;

	public void setJrxmlSourcePath(String jrxmlSourcePath) {
		this.jrxmlSourcePath = jrxmlSourcePath;
	}

	/**
	 * Wraps a JRException in a ReportException that carries only a message, so the original cause
	 * shows only in the printed stack trace.
	 */
	public JasperReport compileReport(InputStream jrxmlInputStream) {
		try {
			return JasperCompileManager.compileReport(jrxmlInputStream);
		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("Complile the jrxml input stream failure!");
		}
	}

	public JasperReport compileReportFromClasspath(String jrxmlName) {

		InputStream inputStream = null;
		try {
			System.out.println(jrxmlSourcePath + jrxmlName + JRXML_FILE_POSTFIX);
			// The class loader resolves the name against the classpath root, so path "reports/"
			// and name "order" look up "reports/order.jrxml". A missing resource gives null, not
			// an exception.
			inputStream = this.getClass().getClassLoader()
					.getResourceAsStream(jrxmlSourcePath + jrxmlName + JRXML_FILE_POSTFIX);

		} catch (Exception e) {
			e.printStackTrace();
			throw new ReportException("load jrxml[" + jrxmlName + "] failure!");
		}

		try {
			return JasperCompileManager.compileReport(inputStream);
		} catch (JRException e) {

			e.printStackTrace();
			throw new ReportException("Complile the jrxml input stream failure!");
		}

	}

	/**
	 * Picks the data source from the type of data. A non-empty Collection or Object[] becomes a
	 * bean data source with one record per element, while null or an empty one keeps
	 * JREmptyDataSource. Any other type throws before filling starts.
	 */
	public JasperPrint fillReport(JasperReport jasperReport, Map param, Object data) {

		JRDataSource jrDataSource = new JREmptyDataSource();
		if (data != null) {

			if (data instanceof Collection) {
				if (((Collection) data).size() > 0)
					jrDataSource = new JRBeanCollectionDataSource((Collection) data);
			} else if (data instanceof Object[]) {
				if (((Object[]) data).length > 0)
					jrDataSource = new JRBeanArrayDataSource((Object[]) data);
			} else {
				throw new ReportException("now fillReport method only support 'collection' and 'array' parameter as data source");
			}

		}

		try {
			return JasperFillManager.fillReport(jasperReport, param, jrDataSource);
		} catch (JRException e) {
			e.printStackTrace();

			throw new ReportException("fill report failure!");
		}

	}

	/**
	 * A writer is assumed whenever outObject is not an OutputStream. No ReportType value reaches
	 * the default branch, and a null reportType throws NullPointerException at the switch.
	 */
	public void exportReport(JasperPrint jasperPrint, ReportType reportType, Object outObject) {

		JRExporter jrExporter = null;
		switch (reportType) {
		case HTML:
			jrExporter = new JRHtmlExporter();
			break;
		case XML:
			jrExporter = new JRXmlExporter();
			break;
		case PDF:
			jrExporter = new JRPdfExporter();
			break;
		case XLS:
			jrExporter = new JRXlsExporter();
			break;
		case RTF:
			jrExporter = new JRRtfExporter();
			break;
		default:
			throw new ReportException("only five doc type will be export,other one is not supported!");
		}

		jrExporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

		if (outObject instanceof OutputStream)
			jrExporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outObject);
		else
			jrExporter.setParameter(JRExporterParameter.OUTPUT_WRITER, outObject);

		try {
			jrExporter.exportReport();
		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("Export report failure!");
		}

	}

	/**
	 * Compiles the template again on each call, then fills and exports it. A failure in any step
	 * throws and stops the later steps.
	 */
	public void export(String jrxmlName, Map param, Object data, ReportType reportType, Object outObject) {

		JasperReport jasperReport = compileReportFromClasspath(jrxmlName);

		JasperPrint jasperPrint = fillReport(jasperReport, param, data);

		exportReport(jasperPrint, reportType, outObject);

	}

	public byte[] exportPdf(String jrxmlName, Map param, Object data) {
		
		JasperReport jasperReport = compileReportFromClasspath(jrxmlName);
		

		// Uses the same data-source choice as fillReport. Unlike the other methods, it keeps the
		// JRException as the cause of the ReportException.
		JRDataSource jrDataSource = new JREmptyDataSource();
		if (data != null) {

			if (data instanceof Collection) {
				if (((Collection) data).size() > 0)
					jrDataSource = new JRBeanCollectionDataSource((Collection) data);
			} else if (data instanceof Object[]) {
				if (((Object[]) data).length > 0)
					jrDataSource = new JRBeanArrayDataSource((Object[]) data);
			} else {
				throw new ReportException("now fillReport method only support 'collection' and 'array' parameter as data source");
			}

		}

		try {

			return JasperRunManager.runReportToPdf(jasperReport, param, jrDataSource);

		} catch (JRException e) {
			e.printStackTrace();
			throw new ReportException("export as pdf failure!", e);
		}

	}
	

}
