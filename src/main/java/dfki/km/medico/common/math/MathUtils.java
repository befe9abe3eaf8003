/*
 * Set helpers over lists: subsets built by recursion, filtering subsets by size, and counting
 * element occurrences.
 */
package dfki.km.medico.common.math;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MathUtils
{
	/**
	 * Recursively removes each element in turn, collects the subsets of each shorter list, drops
	 * repeats through a HashSet and appends the list itself. For [a,b] this gives [b], [a] (in
	 * HashSet order) then [a,b]. The empty subset is left out for non-empty input, while an empty
	 * list returns a list holding one empty list.
	 */
	public static <E> List<List<E>> getPowerSet(List<E> list)
	{
		List<List<E>> listNew = new ArrayList<List<E>>();
		
		if (list.size() != 1)
		{
			List<List<E>> listNewTemp = new ArrayList<List<E>>();
			
			for (int i=0; i<list.size(); i++)
			{
				List<E> listStripped = new ArrayList<E>();
				
				listStripped.addAll(list);
				listStripped.remove(i);
				
				listNewTemp.addAll(MathUtils.getPowerSet(listStripped));
			}
			
			HashSet<List<E>> hashmap = new HashSet<List<E>>();
			
			for (List<E> listItem : listNewTemp)
			{
				hashmap.add(listItem);
			}
			
			listNew.addAll(hashmap);
			
			listNew.add(list);
						
			return listNew;
		}
		else
		{

			listNew.add(list);

			return listNew;
		}
						
	}
	
	/**
	 * Keeps only the lists whose size differs from size, in their original order.
	 */
	public static <E> List<List<E>> removeSizes(List<List<E>> list, int size)
	{
		List<List<E>> listNew = new ArrayList<List<E>>();
		
		for (int i = 0; i<list.size(); i++)
		{
			if (list.get(i).size() != size)
			{
				listNew.add(list.get(i));
			}
		}
		
		return listNew;
	}
	
	/**
	 * Counts equal elements; order of keys follows the HashMap.
	 */
	public static <E> HashMap<E, Integer> getHistogram(List<E> list)
	{
		HashMap<E,Integer> listNew = new HashMap<E,Integer>();
		
		for (int i = 0; i< list.size(); i++)
		{
			if (listNew.containsKey(list.get(i)))
			{
				Integer integer = listNew.get(list.get(i));
				listNew.put(list.get(i), integer+1);
			}
			else
			{
				listNew.put(list.get(i), 1);
			}
			
		}
		
		
		return listNew;
	}
	
	
	
}
