// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public class ActivationID implements java.io.Serializable {
    private static final long serialVersionUID = -4608673054848209235L;
    public ActivationID(Activator activator) { }
    public java.rmi.Remote activate(boolean force) throws ActivationException, java.rmi.RemoteException {
        throw new ActivationException("java.rmi.activation is not available (stub)");
    }
}
