package dfki.km.medico.common.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * To compare a list of memorized strings towards input strings
 */
public class HeuristicFilterBlackList implements HeuristicFilter{

	private List<String> list = new ArrayList<>();
	private int type;
	
	public static final int FILTER_EXACTMATCH = 1;
	public static final int FILTER_STARTSWITH = 2;
	public static final int FILTER_CONTAINS = 3;
	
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
		
		// Only the three FILTER_ types are checked; any other type matches nothing, so every
		// input passes.
		boolean bValid = true;
		for (String s : list) {
			
			switch(type){
			// The first memorized string that matches rejects the input; an empty list accepts
			// everything.
			case FILTER_EXACTMATCH:if (sQuery.equals(s)) return false; break;
			case FILTER_STARTSWITH:if (sQuery.startsWith(s)) return false; break;
			case FILTER_CONTAINS:if (sQuery.contains(s)) return false; break;
			}
		
		}
		return bValid;
	}

	

	
}
