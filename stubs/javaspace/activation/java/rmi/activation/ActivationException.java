// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public class ActivationException extends Exception {
    private static final long serialVersionUID = -4320118837291406071L;
    public Throwable detail;
    public ActivationException() { }
    public ActivationException(String s) { super(s); }
    public ActivationException(String s, Throwable cause) { super(s, cause); detail = cause; }
}
