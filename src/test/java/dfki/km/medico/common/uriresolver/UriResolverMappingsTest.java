/*
 * Checks that FMA URIs resolve to the expected labels after the resolver singleton has been reset
 * to the default mapping file. switchConfigFile drops every loaded list, so each test loads what
 * it needs through getSaytList. That call creates the list and enables it for default resolution.
 */
package dfki.km.medico.common.uriresolver;

import org.junit.Assert;
import org.junit.Test;

public class UriResolverMappingsTest {

	@Test
	public final void ticket264Test() {
		UriResolver.getInstance().switchConfigFile("src/main/resources/config/saytMapping.properties");
		UriResolver.getInstance().getSaytList("fma");

		Assert.assertEquals(	"Occipital part of aponeurosis of epicranius", 
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Occipital_part_of_aponeurosis_of_epicranius"));
		Assert.assertEquals(	"Frontal part of aponeurosis of epicranius", 
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Frontal_part_of_aponeurosis_of_epicranius"));

	}

	@Test
	public final void ticket266Test1() {
		UriResolver.getInstance().switchConfigFile("src/main/resources/config/saytMapping.properties");
		UriResolver.getInstance().getSaytList("fma");
		// With a second list enabled, getLabelForUri searches both in HashMap order and takes the
		// first label found, so the same labels must come back whichever list answers.
		UriResolver.getInstance().getSaytList("radlexFmaMapping");

		Assert.assertEquals(	"Occipital part of aponeurosis of epicranius", 
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Occipital_part_of_aponeurosis_of_epicranius"));
		Assert.assertEquals(	"Frontal part of aponeurosis of epicranius", 
				UriResolver.getInstance().getLabelForUri("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Frontal_part_of_aponeurosis_of_epicranius"));

	}

}
