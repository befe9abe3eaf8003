/*
 * Unchecked exception holding only an optional message; without one, getMessage returns null.
 */
package dfki.km.medico.common.exceptions;

public class SpatialReasoningException extends RuntimeException {

	private static final long serialVersionUID = -7311292016420455003L;

	public SpatialReasoningException() {

	}

	public SpatialReasoningException(String message) {
		super(message);
	}

}
