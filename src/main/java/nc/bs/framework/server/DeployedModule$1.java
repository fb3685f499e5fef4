/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package nc.bs.framework.server;

class DeployedModule$1 {
}
