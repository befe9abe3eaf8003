package dfki.km.medico.common.queries;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Base class to build query links with search keywords, e.g: {@link QueryLinkWikipedia}, {@link QueryLinkClinicalTrials}
 * 
 */
public class QueryLink {
	// Base part of the web page link, e.g. http://clinicaltrials.gov/ct2/results, which the parameters are appended to
	protected String url = "http://example.com/test.php";
	// Name of the search variable, e.g. query, term
	protected String parameterquery = "query";
	// Name of Age Variable, usually empty so setted in Clincaltrials
	protected String parameterage = null;
	// Starting symbol for the URL after the base URL
	protected String separatorstart = "?";
	// Space between Querys
	protected String separatorquery = "+";
	// Separator between further Parameters than the Search String
	protected String separatorparameter = "&";
	// Separator between and Search Variable of a Name and its Value
	protected String separatorvariablevalue = "=";
	// Symbol that is used to search several Words instead of one
	protected String separatorvaluecombination = "\"";
	// boolean to decide if Result is encoded or not
	protected boolean urlencode = true;
	// Attribute to set search sensitivity
	public boolean searchstrict = true;

	/**
	 * All fields keep their defaults here; subclasses overwrite them in their own constructors
	 * before any link is built.
	 */
	public QueryLink() {

	}

	/**
	 * Builds the link for a single search phrase, which is appended as given.
	 * 
	 * @param query
	 *            the Search Phrase in force
	 * @return the created URL
	 */
	public String getLink( String query ) {

		// Unlike the list variant, the phrase is neither quoted nor encoded, so callers must pass
		// it already in URL form, e.g. "Liver+Cancer".
		return url + separatorstart + parameterquery + separatorvariablevalue + query;
	}

	/**
	 * @param querys
	 *            List of search Words
	 * @return the final URL with encoding
	 */
	public String getLink( List<String> querys ) {

		// An empty list leaves only the prefix, and the final substring then cuts its last
		// character, e.g. "...?query=" becomes "...?query".
		String out = "";
		out = url + separatorstart + parameterquery + separatorvariablevalue;
		for (String query : querys) {
			// In strict mode each word is wrapped in an encoded quote, so "Liver" becomes
			// %22Liver%22 and is searched as a phrase.
			if (searchstrict)
				out = out + urlencode(separatorvaluecombination);

			// the keywords are always encoded
			urlencode = true;
			// The flag is forced to true just above, so the plain branch is never taken.
			if (urlencode == true)
				out = out + urlencode(query);
			else
				out = out + query;

			if (searchstrict)
				out = out + urlencode(separatorvaluecombination);

			// Every word gets a trailing separator; the return statement removes the last one,
			// which relies on the separator being one character.
			out = out + separatorquery;

		}

		// drop the trailing query separator
		return out.substring(0, out.length() - 1);

	}

	/**
	 * @param s
	 *            some String to encode
	 * @return URL encoded String
	 */
	protected String urlencode( String s ) {
		// If UTF-8 were unsupported the exception is only printed and an empty string comes back,
		// silently dropping the word.
		String erg = "";

		try {
			erg = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return erg;
	}

	public void setSearchStrict( boolean b ) {
		this.searchstrict = b;
	}

}
