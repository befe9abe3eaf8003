package dfki.km.medico.common.resources;

import net.jini.core.entry.Entry;

/**
 * A string entry to share through a JavaSpace; an entry whose s is null serves as a template that
 * matches every JavaSpaceEntry.
 */
public class JavaSpaceEntry implements Entry {

	private static final long serialVersionUID = 1L;

	public String s;

	public JavaSpaceEntry() {
	}

	public void setS(String s) {
		this.s = s;
	}

	public String toString() {
		return s;
	}
}
