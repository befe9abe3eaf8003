// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public class ActivateFailedException extends java.rmi.RemoteException {
    private static final long serialVersionUID = 4863550261346652506L;
    public ActivateFailedException(String s) { super(s); }
    public ActivateFailedException(String s, Exception ex) { super(s, ex); }
}
