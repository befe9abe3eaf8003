package dfki.km.medico.common.queries;

/**
 * Class to build Wikipedia Links with Search Keywords, it extends {@link QueryLink} Example: <br>
 * 
 * <pre>
 * 
 * List<String> list = new ArrayList<String>();
 * 
 * list.add(&quot;Liver&quot;);
 * 
 * list.add(&quot;Cancer&quot;);
 * 
 * QueryLinkWikipedia qlw = new QueryLinkWikipedia();
 * 
 * qlw.getLink(list);
 * 
 * or
 * 
 * qlw.getLink(&quot;Liver+Cancer&quot;);
 * </pre>
 * 
 */
public class QueryLinkWikipedia extends QueryLink {

	/**
	 * Konstruktor of this Class, mainly initialize the Serach Variables
	 */
	public QueryLinkWikipedia() {
		// Base Construktor specifies url, and Attributes
		this.url = "http://en.wikipedia.org/wiki/Special:Search";
		// Wikipedia's search page expects the words in the "search" parameter, joined by "+".
		this.separatorstart = "?";
		this.separatorquery = "+";
		this.parameterquery = "search";
	}

}
