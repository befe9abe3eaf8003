// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public final class ActivationDesc implements java.io.Serializable {
    private static final long serialVersionUID = 7455834104417690957L;
    public ActivationDesc(ActivationGroupID groupID, String className, String location,
                          java.rmi.MarshalledObject<?> data, boolean restart) { }
}
