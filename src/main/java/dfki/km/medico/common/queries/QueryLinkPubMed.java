package dfki.km.medico.common.queries;

/**
 * Class to build PubMed Links with Search keywords, it extends {@link QueryLink} Example: <br>
 * 
 * <pre>
 * 
 * List<String> list = new ArrayList<String>();
 * 
 * list.add(&quot;Liver&quot;);
 * 
 * list.add(&quot;Cancer&quot;);
 * 
 * QueryLinkPubMed qlp = new QueryLinkPubMed();
 * 
 * qlp.getLink(list);
 * </pre>
 * 
 */
public class QueryLinkPubMed extends QueryLink {

	/**
	 * PubMed takes the search words in the "term" parameter; the age parameter is set but nothing
	 * in this class uses it.
	 */
	public QueryLinkPubMed() {
		// Base Construktor specifies url, and Attributes set
		this.url = "http://www.ncbi.nlm.nih.gov/pubmed/";
		this.parameterquery = "term";
		this.parameterage = "age";
		this.separatorstart = "?";
		this.separatorparameter = "&";
	}

}
