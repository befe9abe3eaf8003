// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public class ActivationGroupID implements java.io.Serializable {
    private static final long serialVersionUID = -1648432278909740833L;
    public ActivationGroupID(ActivationSystem system) { }
}
