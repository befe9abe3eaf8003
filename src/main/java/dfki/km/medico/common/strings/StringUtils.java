/*
 * String helpers for substring replacement, list joining and quote escaping. They also hold an
 * encode/decode pair that joins a list with a divisor built from
 * StaticStringsEncoding.UNIQUEDIVISOR by putting a counter at its midpoint. The encoder takes the
 * first counter whose divisor is absent from every entry of the list. The decoder and
 * getActEncodingDivisor count up from 0 and take the last consecutive variant found in the whole
 * text, which recovers the encoder's choice.
 */
package dfki.km.medico.common.strings;

import dfki.km.medico.common.variables.StaticStringsEncoding;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;

/**
 * some StringUtils
 * 
 * 
 */
public class StringUtils {
	
	 /**
	   * replaces all stringfield sPattern in string sIn with sReplace
	   */
	  public static String replaceAllStringWString(String sIn, String sPattern, String sReplace) {
	    
	    String sOut = "";
	    
	    // Each pass copies the text before the first occurrence plus the replacement, then drops
	    // everything up to the end of the match. For "banana" with "a" replaced by "o", the output
	    // grows "bo", "bono", "bonon", and the empty remainder gives "bonono".
	    while ( (sIn.indexOf(sPattern) > -1) & (sIn.length() > 0) ) {
	      int iPos1 = sIn.indexOf(sPattern);
	      int iPos2 = sIn.indexOf(sPattern) + sPattern.length();
	      
	      sOut += sIn.substring(0, iPos1);
	      sOut += sReplace;
	      sIn = sIn.substring(iPos2, sIn.length());
	    }
	    
	    sOut += sIn;
	    
	    return sOut;
	  }
	  /**
	   * returns an string of an arraylist, 
	   * the array list entries are separated with newline
	   */
	  public static String convertArrayListToString(ArrayList<String> alList){
		  return convertArrayListToString(alList,"\n");
	  }
	  
	  public static String convertArrayListToString(ArrayList<String> alList,String sDiv){
		  String sReturn= "";
		  for(String sEntry : alList){
			  sReturn +=sEntry;
			  sReturn +=sDiv;
		  }
		  // an empty list has no trailing divisor to cut off
		  if (alList.isEmpty())
			  return sReturn;
		  // Removes the trailing divisor: ["a","b"] joined with "," builds "a,b," and returns
		  // "a,b".
		  return sReturn.substring(0,sReturn.length()-sDiv.length());
	  }
	  
	  public static String getLastSplitElement(String s,String sElement){
		  // split takes a regular expression and drops trailing empty strings, so "a/b/" split on
		  // "/" gives "b".
		  String[] sSplit = s.split(sElement);
		  return sSplit[sSplit.length-1];
	  }

	  public static String escapeString(String s) {
		StringBuilder sOut = new StringBuilder();
		StringCharacterIterator it = new StringCharacterIterator(s);
		// Only double quotes get a backslash in front; every other character is copied as it is.
		for (char c=it.current();c!=CharacterIterator.DONE;c=it.next()) {
			if (c=='"')
				sOut.append("\\\"");
			else
				sOut.append(c);
		}
		return sOut.toString();
	  }
	  
	  public static String encodeToString(String [] sList){
		  ArrayList<String> alS = new ArrayList<String>();
		  if (sList != null) {
			  for(String s : sList)
				  alS.add(s);
			  return encodeToString(alS);
		  	}
		  else
			  return null;
	  }
	  
	  public static String [] decodeString(String s){
		  if (s != null){		    
			  boolean bDetected = true;

			  int i = 0;
			  String Divisor = null;
			  // Example: if the text holds the divisor variants with counters 0 and 1 but not 2,
			  // the loop ends with the variant for 1 and the text is split on it. If no variant is
			  // present, the whole text comes back as a one-element array.
			  while(bDetected){
				  bDetected = false;
				  String DivisorNeu = StaticStringsEncoding.UNIQUEDIVISOR.substring(0,StaticStringsEncoding.UNIQUEDIVISOR.length()/2)+i
				  						+StaticStringsEncoding.UNIQUEDIVISOR.substring(StaticStringsEncoding.UNIQUEDIVISOR.length()/2);
				  if (s.contains(DivisorNeu)){
					  bDetected = true;
					  Divisor = DivisorNeu;
					  i++;
				  }
			  }
			  // -1 keeps trailing empty entries.
			  if (Divisor != null)
				  return s.split(Divisor, -1);
			  else{
				  String [] sOut = new String[1];
				  sOut[0] = s;
				  return sOut;
			  }
		  }
		  else
			  return null;
	  }
	  
	  public static String encodeToString(ArrayList<String> alList){
		  if (alList != null){
			  // Every entry is scanned to choose the divisor; an empty list encodes to "".
			  boolean bDetected = true;
			  int i = 0;
			  String Divisor = null;
			  while(bDetected){
				  bDetected = false;
				  Divisor = StaticStringsEncoding.UNIQUEDIVISOR.substring(0,StaticStringsEncoding.UNIQUEDIVISOR.length()/2)+i
						    +StaticStringsEncoding.UNIQUEDIVISOR.substring(StaticStringsEncoding.UNIQUEDIVISOR.length()/2);
				  for (String s : alList){
					  if (s.contains(Divisor)){
						  bDetected = true;
					  }
				  }
				  if (bDetected){
					  i++;
				  }
			  }
			  return convertArrayListToString(alList,Divisor);
		  }
		  else
			  return null;
	  }
	  
	  public static String getActEncodingDivisor(String s){
		  if (s != null){
			  boolean bDetected = true;
			  int i = 0;
			  String Divisor = null;
			  while(bDetected){
				  bDetected = false;
				  String DivisorNeu = StaticStringsEncoding.UNIQUEDIVISOR.substring(0,StaticStringsEncoding.UNIQUEDIVISOR.length()/2)+i
	  						+StaticStringsEncoding.UNIQUEDIVISOR.substring(StaticStringsEncoding.UNIQUEDIVISOR.length()/2);
				  if (s.contains(DivisorNeu)){
					  bDetected = true;
					  Divisor = DivisorNeu;
					  i++;
				  }
			  }
			  return Divisor;
		  }
		  else
			  return null;		  
	  }
}
