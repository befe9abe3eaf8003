/*
 * Holds a list of resources and applies one contrast level and window to each of them through
 * AdjustContrastApplications, passing every resource as both arguments.
 */
package dfki.km.medico.common.image;

import dfki.km.medico.common.image.contrast.AdjustContrastApplications;
import dfki.km.medico.common.resources.MedicoResource;

import java.util.ArrayList;
import java.util.List;

public class BatchProcessing {

	private List<MedicoResource> list;

	public BatchProcessing() {
		list = new ArrayList<MedicoResource>();
	}
	
	/**
	 * Keeps the caller's list itself, so addResource also adds to it.
	 */
	public BatchProcessing(List<MedicoResource> list) {
		this.list = list;
	}

	public void addResource(MedicoResource mr) {
		this.list.add(mr);
	}

	public void setContrastWindow(int iLevel, int iWindow) {

		for (MedicoResource mr : this.list) {
			AdjustContrastApplications.adaptContrastWindow(mr, mr, iLevel, iWindow);
		}
	}

	public void setContrastMinMax(int iMin, int iMax) {

		// Example: min 0, max 100 gives window 100 and level 100 - 50 = 50.
		Integer iWindow = Math.abs(iMax - iMin);
		Integer iLevel = iMax - iWindow / 2;

		for (MedicoResource mr : this.list) {
			AdjustContrastApplications.adaptContrastWindow(mr, mr, iLevel, iWindow);
		}
	}

	public List<MedicoResource> getResources() {
		return list;
	}
}
