/*
 * Wraps a collection and counts how often each distinct element occurs, using the elements' equals
 * and hashCode.
 */
package dfki.km.medico.common.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Aggregation<E> 
{
	public Collection<E> list;

	/*------------------------
	 * Constructors
	 ------------------------*/
	
	public Aggregation()
	{
		list = new ArrayList<E>();
	}
	
	
	/*------------------------
	 * public methods
	 ------------------------*/	
	public void load(Collection<E> listNew)
	{
		// Keeps the caller's collection itself rather than a copy, so later changes to it show in
		// the counts.
		list = listNew;
		
	}
	
	public HashMap<E, Integer> getFrequencyDistribution()
	{
		HashMap<E, Integer> hashMap = new HashMap<E, Integer>();
		
		for (E element : list)
		{
			if (hashMap.containsKey(element))
			{
				hashMap.put(element, hashMap.get(element).intValue() + 1);
			}
			else
			{
				hashMap.put(element, 1);
			}
		}
			
		return hashMap;
	}
	
	public Collection<E> getDistinctValues()
	{
		// Recounts on every call; the key order follows the HashMap, not the input.
		return getFrequencyDistribution().keySet();
	}
	
}
