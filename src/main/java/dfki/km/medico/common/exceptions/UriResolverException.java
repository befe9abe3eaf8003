/*
 * Unchecked exception for failed URI lookups; one constructor also writes diagnostics about the
 * loaded lists to the log.
 */
package dfki.km.medico.common.exceptions;

import dfki.km.medico.common.sayt.SAYTListML;

import java.util.Map;

import org.apache.log4j.Logger;

public class UriResolverException extends RuntimeException {

	private static final long serialVersionUID = -4530550072377073072L;

	private static final Logger logger = Logger.getLogger(UriResolverException.class.getCanonicalName());

	public UriResolverException() {
	}

	public UriResolverException(String message) {
		super(message);
	}

	/**
	 * Logs each map key with the size of getAll("") on its list, then the error message; this form
	 * passes no message to RuntimeException, so the text reaches only the log.
	 */
	public UriResolverException(Map<String, SAYTListML> map, String errorMessage) {
		logger.warn("SAYTListMLs currently loaded:");
		for (String identifier : map.keySet()) {
			int noEntries = map.get(identifier).getAll("").size();
			logger.warn("  " + identifier + ", " + noEntries);
		}
		logger.warn("Error message: " + errorMessage);
	}

}
