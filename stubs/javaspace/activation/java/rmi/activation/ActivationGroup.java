// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
import java.rmi.RemoteException;
public abstract class ActivationGroup extends java.rmi.server.UnicastRemoteObject implements ActivationInstantiator {
    private static final long serialVersionUID = -7696947875314805420L;
    protected ActivationGroup(ActivationGroupID groupID) throws RemoteException { super(); }
    public static ActivationGroup createGroup(ActivationGroupID id, ActivationGroupDesc desc, long incarnation)
            throws ActivationException { throw new ActivationException("java.rmi.activation is not available (stub)"); }
    public static ActivationSystem getSystem() throws ActivationException {
        throw new ActivationException("java.rmi.activation is not available (stub)");
    }
}
