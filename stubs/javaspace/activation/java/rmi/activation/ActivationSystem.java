// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
import java.rmi.Remote;
import java.rmi.RemoteException;
public interface ActivationSystem extends Remote {
    int SYSTEM_PORT = 1098;
    ActivationID registerObject(ActivationDesc desc) throws ActivationException, RemoteException;
    void unregisterObject(ActivationID id) throws ActivationException, RemoteException;
    ActivationGroupID registerGroup(ActivationGroupDesc desc) throws ActivationException, RemoteException;
    void unregisterGroup(ActivationGroupID id) throws ActivationException, RemoteException;
}
