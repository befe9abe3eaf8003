/*
 * Runs one window/level pass: loads the source image, sets its display range from level and
 * window, and saves the result as PNG to the target.
 */
package dfki.km.medico.common.image.contrast;

import dfki.km.medico.common.resources.MedicoResource;

public class AdjustContrastApplications
{
    public static void adaptContrastWindow(MedicoResource mrSource, MedicoResource mrTarget, int iLevel, int iWindow)
    {
    	
    	AdjustContrast adjustContrast = new AdjustContrast();
    	adjustContrast.loadImage(mrSource);
    	adjustContrast.setWindowLevel(iLevel, iWindow);
    	adjustContrast.saveImage(mrTarget);
    }

    
}
