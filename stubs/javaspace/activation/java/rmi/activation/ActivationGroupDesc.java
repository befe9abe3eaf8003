// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public final class ActivationGroupDesc implements java.io.Serializable {
    private static final long serialVersionUID = -4936225423168276595L;
    public ActivationGroupDesc(java.util.Properties overrides, CommandEnvironment cmd) { }
    public String getClassName() { return null; }
    public String getLocation() { return null; }
    public static class CommandEnvironment implements java.io.Serializable {
        private static final long serialVersionUID = 6165754737887770191L;
        public CommandEnvironment(String cmdpath, String[] argv) { }
    }
}
