/*
 * A callback that supplies the child objects of a given object on demand.
 */
package nc.ui.uap.rbac.comp;

public interface ILazyLoadChildren
{

public abstract Object[] loadChildren(Object obj);
}
