/*
 * Checks that getAll matches labels from their start only. Four English labels are added one at a
 * time, each followed by createReverseHash so getLabel can find the new URI, and each pair is
 * checked both ways. "Hand" and "Hand proper" begin with "Ha"; "Back of hand" contains "hand" but
 * does not begin with it; "Foot" does not match. So two results are expected.
 */
package dfki.km.medico.common.sayt;

import java.util.Collection;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class Ticket270Test {
	
	@Test
	public void testPrefixMatching1() {
		
		SAYTListML saytListML = new SAYTListML();

		saytListML.add("Hand","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand","en");
		saytListML.createReverseHash();

		assertEquals("Hand",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand",saytListML.getUri("Hand"));
		
		saytListML.add("Hand proper","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand_proper","en");
		saytListML.createReverseHash();
		

		assertEquals("Hand proper",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand_proper"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Hand_proper",saytListML.getUri("Hand proper"));
		
		saytListML.add("Back of hand","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Back_of_hand","en");
		saytListML.createReverseHash();
		assertEquals("Back of hand",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Back_of_hand"));
		assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Back_of_hand",saytListML.getUri("Back of hand"));

		
		saytListML.add("Foot","http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Foot","en");
		saytListML.createReverseHash();
		
        assertEquals("Foot",saytListML.getLabel("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Foot"));
        assertEquals("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Foot",saytListML.getUri("Foot"));
		
		Collection<String> result = saytListML.getAll("Ha");

		
		
		// A size of three would mean a label matched in the middle; the literal 2L makes
		// assertEquals compare as longs, with the int size widened.
		assertEquals(
				2L,
				result.size());
		
		// Matched labels are printed for inspection only; their order is not checked.
		for(String s : result.toArray(new String[result.size()])){
			System.out.println(s);
		}

		
	}

	
}
