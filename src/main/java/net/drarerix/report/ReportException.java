/*
 * Unchecked exception for report and PDF failures, carrying a message and optionally the
 * underlying cause.
 */
package net.drarerix.report;

public class ReportException extends RuntimeException {

	public ReportException(String message) {
		super(message);
	}

	public ReportException(String message, Throwable cause) {
		super(message, cause);
	}

}
