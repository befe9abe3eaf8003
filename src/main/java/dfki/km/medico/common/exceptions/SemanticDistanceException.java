/*
 * Unchecked exception with an optional message handed to RuntimeException; it adds no fields or
 * behaviour.
 */
package dfki.km.medico.common.exceptions;

public class SemanticDistanceException extends RuntimeException {

	private static final long serialVersionUID = -4530550072377073072L;

	public SemanticDistanceException() {
		
	}
	
	public SemanticDistanceException(String message) {
		super(message);
	}

}
