/*
 * Output formats that exportReport accepts, each mapped to one JasperReports exporter.
 */
package net.drarerix.report;

public enum ReportType {

	HTML, XML, PDF, XLS, RTF
}
