package dfki.km.medico.common.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * To compare a list of memorized strings towards input strings
 */
public class HeuristicFilterBlackList implements HeuristicFilter{

	private List<String> list = new ArrayList<>();
	private int type;
	
	public static int FILTER_EXACTMATCH = 1;
	public static int FILTER_STARTSWITH = 2;
	public static int FILTER_CONTAINS = 3;
	
	public HeuristicFilterBlackList(int iType){
		type = iType;
	}
	
	public void addObject(String s){
		list.add(s);
	}
	
	public void addList(List<String> listAdd){
		list.addAll(listAdd);
	}
	
	@Override
	public boolean isValid(Object element) {
		// Input must be a String; anything else throws ClassCastException, and null throws
		// NullPointerException once the list is non-empty.
		String sQuery = (String) element;
		
		// Only the type values 1, 2 and 3 are checked; any other type matches nothing, so every
		// input passes.
		boolean bValid = true;
		for (String s : list) {
			
			switch(type){
			// The first memorized string that matches rejects the input; an empty list accepts
			// everything.
			case 1:if (sQuery.equals(s)) return false; break;
			case 2:if (sQuery.startsWith(s)) return false; break;
			case 3:if (sQuery.contains(s)) return false; break;
			}
		
		}
		return bValid;
	}

	

	
}
