/*
 * Tests that contrast adjustment over temporary copies of the test DICOM files leaves every copy
 * in place.
 */
package dfki.km.medico.common.image;

import dfki.km.medico.common.resources.MedicoResource;

import java.io.File;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class BatchProcessingTest {

	@Test
	public void testListFolder(){
		File folder = new File("src/test/resources/dicom");
		Assert.assertNotNull(folder);
	}
	
	@Test
	public void testSetContrastWindow(){

		BatchProcessing br = new BatchProcessing();
		
		String sFolder = "src/test/resources/dicom";
		// The folder must exist, since File.list returns null for a missing directory.
		for (String s : new File(sFolder).list()) {
			MedicoResource mr = new MedicoResource(sFolder+"/"+s);
			
			if (mr.getFileNameExtension().equals(".dcm")){
				// Only .dcm files are added, each as its temporary copy.
				MedicoResource mr2 = mr.createTemporaryCopy();
				br.addResource(mr2);
			}
		}
		
		br.setContrastWindow(50, 1000);
		List<MedicoResource> liste = br.getResources();
		for (MedicoResource mr : liste) {
			Assert.assertTrue(mr.exists());
		}
	}
}
