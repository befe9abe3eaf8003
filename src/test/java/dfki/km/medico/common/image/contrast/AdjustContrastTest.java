/*
 * JUnit tests that load a PNG and a DICOM file, apply gamma, and save to and reload from PNG. All
 * paths are relative, so the tests only find their fixtures when run from the project root.
 */
package dfki.km.medico.common.image.contrast;

import dfki.km.medico.common.resources.MedicoResource;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class AdjustContrastTest
{
    @Test
    public void testLoadPNGImage()
    {
        AdjustContrast adjustContrast = new AdjustContrast();
        adjustContrast.loadImage(new MedicoResource(new File("src/test/resources/png/leber1.png")));
        Assert.assertNotNull(adjustContrast.getImage().getProcessor());
    }

    @Test
    public void testLoadDICOMImage()
    {
        AdjustContrast adjustContrast = new AdjustContrast();
        adjustContrast.loadImage(new MedicoResource(new File("src/test/resources/dicom/1.dcm")));
        Assert.assertNotNull(adjustContrast.getImage().getProcessor());

    }

    /**
     * Writes into src/test/resources/output, so that directory must exist before the test runs.
     * The file is deleted afterwards so that later runs start without it.
     */
    @Test
    public void testLoadSaveDICOMImage()
    {
        AdjustContrast adjustContrast = new AdjustContrast();
        adjustContrast.loadImage(new MedicoResource(new File("src/test/resources/dicom/1.dcm")));
        adjustContrast.saveImage(new MedicoResource(new File("src/test/resources/output/tmp.png")));

        Assert.assertEquals(true, new File("src/test/resources/output/tmp.png").exists());

        // clean up
        new File("src/test/resources/output/tmp.png").delete();
    }

    /**
     * Round trip: the PNG written from the DICOM file is opened again by a second instance to
     * check it can be read back.
     */
    @Test
    public void testSavedImageLoadble()
    {
        AdjustContrast adjustContrast = new AdjustContrast();
        adjustContrast.loadImage(new MedicoResource(new File("src/test/resources/dicom/1.dcm")));
        adjustContrast.saveImage(new MedicoResource(new File("src/test/resources/output/tmp.png")));

        AdjustContrast adjustContrast2 = new AdjustContrast();
        adjustContrast2.loadImage(new MedicoResource(new File("src/test/resources/output/tmp.png")));

        Assert.assertNotNull(adjustContrast2.getImage());

        // clean up
        new File("src/test/resources/output/tmp.png").delete();
    }

    /**
     * Passes a float that widens to the double gamma value; only checks that the image reference
     * survives the call.
     */
    @Test
    public void testGamma()
    {
        float value = 1.2f;
        AdjustContrast adjustContrast = new AdjustContrast();
        adjustContrast.loadImage(new MedicoResource(new File("src/test/resources/dicom/1.dcm")));
        adjustContrast.gamma(value);
        
        Assert.assertNotNull(adjustContrast.getImage().getProcessor());
    }
}
