/*
 * Unchecked exception that gathers keywords for which no SPARQL query component could be built. It
 * keeps them in a mutable set that callers can extend before throwing, and toString folds them
 * into one readable sentence.
 */
package dfki.km.medico.common.exceptions;

import java.util.HashSet;
import java.util.Set;

public class SemanticQueryException extends RuntimeException {

	private static final long serialVersionUID = -4530550072377073072L;

	/**
	 * Stored exactly as passed in and returned as is by the getter, so changes made through either
	 * side show here; duplicate keywords collapse because it is a set.
	 */
	private Set<String> illegalArguments;

	private static final String toStringString = "Cannot find a class suitable to generate a SPARQL query component for keyword \"";
	
	public SemanticQueryException() {
		this(new HashSet<String>());
	}
	
	public SemanticQueryException(Set<String> illegalArguments) {
		this.illegalArguments = illegalArguments;
	}
	
	public SemanticQueryException(String message) {
		this(message, new HashSet<String>());
	}
	
	public SemanticQueryException(String message, HashSet<String> illegalArguments) {
		super(message);
		this.illegalArguments = illegalArguments;
	}
	
	public void addIllegalArgument(String illegalArgument) {
		this.illegalArguments.add(illegalArgument);
	}
	
	public void addIllegalArguments(Set<String> illegalArguments) {
		this.illegalArguments.addAll(illegalArguments);
	}
	
	public Set<String> getIllegalArguments() {
		return this.illegalArguments;
	}
	
	public void setIllegalArguments(Set<String> illegalArguments) {
		this.illegalArguments = illegalArguments;
	}
	
	@Override
	public String toString() {
		String illegalStrings = "";
		for(String illegalArgument : this.illegalArguments)
			illegalStrings = illegalArgument + ", " + illegalStrings;
		illegalStrings = illegalStrings.trim();
		// drop the trailing comma
		if (!illegalStrings.isEmpty())
			illegalStrings = illegalStrings.substring(0, illegalStrings.length() - 1);
		return SemanticQueryException.toStringString + illegalStrings + "\"";
	}
	

}
