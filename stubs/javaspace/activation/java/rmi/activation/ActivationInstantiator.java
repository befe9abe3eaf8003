// Stand-in for the java.rmi.activation class that Java 17 no longer ships; Apache River's lookup service
// and JavaSpace link against it. Put on the server JVM's boot class path; activation itself is not available.
package java.rmi.activation;
public interface ActivationInstantiator extends java.rmi.Remote { }
