// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
public abstract class Activatable extends java.rmi.server.RemoteServer {
    private static final long serialVersionUID = -3120617863591563455L;
    public static Remote exportObject(Remote obj, ActivationID id, int port,
            RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException {
        throw new RemoteException("java.rmi.activation is not available (stub)");
    }
    public static boolean unexportObject(Remote obj, boolean force) throws NoSuchObjectException {
        return java.rmi.server.UnicastRemoteObject.unexportObject(obj, force);
    }
}
