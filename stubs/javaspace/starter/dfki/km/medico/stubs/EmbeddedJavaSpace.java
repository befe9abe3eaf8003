// Starter for the JavaSpace host: Apache River's transient lookup service (Reggie) and transient JavaSpace
// (Outrigger) in one JVM, at jini://localhost/ (unicast discovery on localhost:4160, multicast off, JRMP
// exporters). Needs the java.rmi.activation stand-ins of stubs/javaspace/activation on the boot class path.
package dfki.km.medico.stubs;

import java.lang.reflect.Constructor;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.space.JavaSpace;

import com.sun.jini.start.LifeCycle;

public final class EmbeddedJavaSpace {

	private static final String EXPORTER = "new net.jini.jrmp.JrmpExporter()";

	private static boolean bStarted = false;

	private static Object start(String sImplClass, String... sConfig) throws Exception {
		Constructor<?> c = Class.forName(sImplClass).getDeclaredConstructor(String[].class, LifeCycle.class);
		c.setAccessible(true);
		return c.newInstance(sConfig, (LifeCycle) impl -> true);
	}

	/**
	 * starts both services unless a lookup service already answers at jini://localhost/, then waits
	 * until a JavaSpace is registered there
	 */
	public static synchronized void startOnce() throws Exception {
		if (bStarted)
			return;
		ServiceRegistrar sr;
		try {
			sr = new LookupLocator("jini://localhost/").getRegistrar(1000);
		} catch (java.io.IOException e) {
			if (System.getProperty("java.rmi.server.hostname") == null)
				System.setProperty("java.rmi.server.hostname", "localhost");
			start("com.sun.jini.reggie.TransientRegistrarImpl", "-",
					"com.sun.jini.reggie.initialMemberGroups=new String[] { \"\" }",
					"com.sun.jini.reggie.multicastInterfaces=new java.net.NetworkInterface[] { }",
					"com.sun.jini.reggie.unicastDiscoveryHost=\"localhost\"",
					"com.sun.jini.reggie.initialUnicastDiscoveryPort=4160",
					"com.sun.jini.reggie.serverExporter=" + EXPORTER);
			start("com.sun.jini.outrigger.TransientOutriggerImpl", "-",
					"com.sun.jini.outrigger.initialLookupGroups=new String[] { }",
					"com.sun.jini.outrigger.initialLookupLocators=new net.jini.core.discovery.LookupLocator[] { new net.jini.core.discovery.LookupLocator(\"jini://localhost/\") }",
					"com.sun.jini.outrigger.serverExporter=" + EXPORTER);
			sr = new LookupLocator("jini://localhost/").getRegistrar();
		}
		ServiceTemplate st = new ServiceTemplate(null, new Class[] { JavaSpace.class }, null);
		for (int i = 0; i < 100 && sr.lookup(st) == null; i++)
			Thread.sleep(100);
		bStarted = true;
	}

	public static void main(String[] args) throws Exception {
		startOnce();
		System.out.println("JavaSpace up at jini://localhost/");
		Thread.currentThread().join();
	}
}
