/*
 * Static helpers for string tables, map sorting and dumping, single-element lists and converting a
 * divided text file into an XML properties file.
 */
package dfki.km.medico.common.list;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filesystem.FileWriteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListUtils
{
    /**
     * Every row must hold at least iSize entries, or get throws an index exception; extra columns
     * are dropped.
     */
    public static Vector<Vector<String>> trimVectorArray(Vector<Vector<String>> vTable, int iSize)
    {
        Vector<Vector<String>> vNew = new Vector<Vector<String>>();

        for (Vector<String> vEntry : vTable)
        {
            Vector<String> vEntryNew = new Vector<String>();

            for (int i = 0; i < iSize; i++)
            {
                vEntryNew.add(vEntry.get(i));
            }

            vNew.add(vEntryNew);
        }

        return vNew;
    }

    
    public static ArrayList<String> getValuesForColumnOfTextTable(ArrayList<String> al, String sDiv, int iPos)
    {
        ArrayList<String> alNew = new ArrayList<String>();

        for (String s : al)
        {
            // sDiv is a regular expression, and trailing empty fields are dropped, so such rows
            // may be too short and are skipped.
            String[] sSplit = s.split(sDiv);

            if (sSplit.length > iPos)
            {
                alNew.add(sSplit[iPos]);
            }
        }

        return alNew;
    }

    
    /**
     * Orders entries by value, ascending when direction is true and descending otherwise. Matched
     * entries are removed from hmMap, so the passed map ends up emptied. Example {b=2, a=1, c=2}
     * ascending: values [1,2,2], keys [a,b,c]; 1 takes a, then each 2 takes the first remaining
     * key, b then c, giving {a=1, b=2, c=2}.
     */
    public static LinkedHashMap sortHashMapByValues(HashMap hmMap, boolean direction)
    {
        List mapKeys = new ArrayList(hmMap.keySet());
        List mapValues = new ArrayList(hmMap.values());

        Collections.sort(mapValues);
        Collections.sort(mapKeys);
        
        if (!direction)
        {
            Collections.reverse(mapValues);
        }

        LinkedHashMap someMap = new LinkedHashMap();
        Iterator valueIt = mapValues.iterator();

        while (valueIt.hasNext())
        {
            Object val = valueIt.next();
            Iterator keyIt = mapKeys.iterator();

            while (keyIt.hasNext())
            {
                Object key = keyIt.next();
                // Values are matched by their toString text, not by equals.
                String comp1 = hmMap.get(key).toString();
                String comp2 = val.toString();

                if (comp1.equals(comp2))
                {
                    hmMap.remove(key);
                    mapKeys.remove(key);
                    someMap.put(key, val);
                    // Leaves the key iterator at once, so it is never advanced after the list was
                    // changed under it.
                    break;
                }
            }
        }
        return someMap;
    }
    


    public static void convertFileHMToPropertiesFile(String sIn, String sDiv, String sOut) throws IOException
    {
        HashMap<String, String> hmFile = FileReadUtils.readFileToHashMap(sIn, sDiv, true);        
        FileWriteUtils.saveHashMapToXML(sOut,hmFile);
    }
    
    public static <E> List<E> getListForSingleElement(E e)
    {
    	List<E> listNew = new ArrayList<E>();
    	listNew.add(e);
    	
    	return listNew;
    }
    
    public static <E,G> String getDump(HashMap<E,G> hashMap)
    {
    	String sOut = "";
    	
    	for (Map.Entry<E, G> entry : hashMap.entrySet()) 
    	{
    		// One "key : value" line per entry, in HashMap order.
    		sOut = sOut + entry.getKey().toString()+" : "+entry.getValue().toString()+"\n";
    	}
    	
    	return sOut;
    }
    
    
}
