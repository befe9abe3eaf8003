/*
 * Collects ints and floats, boxed or not, as doubles and hands them out as a primitive array, the
 * live list or one value at a time.
 */
package dfki.km.medico.common.list;

import java.util.ArrayList;
import java.util.List;

public class NumberAggregation
{
	public List<Double> list;

	/*------------------------
	 * Constructors
	 ------------------------*/
	
	public NumberAggregation()
	{
		list = new ArrayList<Double>();
	}

	public void addNumber(int x)
	{
		// A null Integer in the boxed overload fails while unboxing.
		list.add(new Integer(x).doubleValue());
	}

	public void addNumber(Integer x)
	{
		list.add(new Integer(x).doubleValue());
	}
	
	public void addNumber(float x)
	{
		list.add(new Float(x).doubleValue());
	}

	public void addNumber(Float x)
	{
		list.add(new Float(x).doubleValue());
	}

	/*------------------------
	 * public methods
	 ------------------------*/

	public double[] getList()
	{
		// Copies into a new array, so callers can change it freely; getArrayList instead returns
		// the live list.
		double[] d = new double[list.size()];

		int i = 0;

		for (double entry : list)
		{
			d[i] = entry;

			i++;
		}

		return d;
	}
	
	public List<Double> getArrayList()
	{
		return list;
	}
	
	public int size()
	{
		return list.size();
	}
	
	public double get(int i)
	{
		return list.get(i);
	}

}
