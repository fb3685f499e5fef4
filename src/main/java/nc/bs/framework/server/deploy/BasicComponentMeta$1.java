/*
 * Declares an empty package-private class that has no members and no behavior.
 */
package nc.bs.framework.server.deploy;

class BasicComponentMeta$1
{
}
