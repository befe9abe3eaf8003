/*
 * Unchecked exception carrying only an optional message; the no-argument form leaves the message
 * null.
 */
package dfki.km.medico.common.exceptions;

public class MedicoQueryResultException extends RuntimeException {

	private static final long serialVersionUID = -4530550072377073072L;

	public MedicoQueryResultException() {
		
	}
	
	public MedicoQueryResultException(String message) {
		super(message);
	}

}
