package dfki.km.medico.common.queries;

import java.util.List;

/**
 * Class to build ClinicalTrials.Gov Links with Search keyWords, it extends {@link QueryLink} Example: <br>
 * 
 * <pre>
 * 
 * List<String> list = new ArrayList<String>();
 * 
 * list.add(&quot;Liver&quot;);
 * 
 * list.add(&quot;Cancer&quot;);
 * 
 * QueryLinkClinicalTrials qlct = new QueryLinkClinicalTrials();
 * 
 * qlct.getLink(list);
 * 
 * or
 * 
 * qlct.getAgeLink(list, age);
 * </pre>
 * 
 */
public class QueryLinkClinicalTrials extends QueryLink {

	/**
	 * Konstruktor of this Class, mainly initialize the Serach Variables
	 */
	public QueryLinkClinicalTrials() {
		// Base Construktor specifies, and Attributes set
		this.url = "http://clinicaltrials.gov/ct2/results";
		// ClinicalTrials names its search parameter "term" and its age parameter "age".
		this.parameterquery = "term";
		this.parameterage = "age";
		this.separatorstart = "?";
		this.separatorparameter = "&";
	}

	/**
	 * Method to find specificly results with age of patient, e.g 0=child, 1=Adult, 2=Senior
	 * 
	 * @param keywords
	 *            the search words
	 * @param age
	 *            the age of the patient
	 * @return the link with the age group parameter appended
	 */
	public String getAgeLink( List<String> keywords, int age ) {
		String sAge = "";

		// Groups are 0 for under 18, 1 for 18 to 65, 2 for over 65; every int falls in exactly one
		// range.
		if (age < 18)
			sAge = this.parameterage + this.separatorvariablevalue + this.urlencode("0");

		if (age > 17 && age < 66)
			sAge = this.parameterage + this.separatorvariablevalue + this.urlencode("1");

		if (age > 65)
			sAge = this.parameterage + this.separatorvariablevalue + this.urlencode("2");

		String links = this.getLink(keywords);

		// The age pair is appended with "&" because getLink already opened the query with "?".
		return links + this.separatorparameter + sAge;

	}

}
