/*
 * Generic contract for deciding whether a single element is valid.
 */
package dfki.km.medico.common.filter;

public interface HeuristicFilter<E> {

	public boolean isValid(E e);
	
}
