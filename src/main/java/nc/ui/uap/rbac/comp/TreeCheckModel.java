/*
 * Keeps the checked tree nodes in a HashSet, so duplicates count once. The protected isChanged
 * flag is raised whenever an add or remove actually changes the set size; nothing here resets it.
 */
package nc.ui.uap.rbac.comp;

import java.util.Arrays;
import java.util.HashSet;

public class TreeCheckModel {
  private HashSet set = new HashSet();

  /** 是否值改变标识（供子类使用） */
  protected boolean isChanged = false;

  /**
   * 把CheckTreeNode对象放入选中集合中
   * @param key Object
   */
  public void put(Object key){
    if(key==null) return;
    int oldSize = set.size();

    set.add(key);

    // Comparing sizes shows whether the key was new, so adding a key that is already present
    // leaves isChanged as it was.
    if(set.size()!=oldSize)
      isChanged = true;
  }


  /**
   * 把CheckTreeNode对象数组放入选中集合中
   * @param nodes Object[]
   */
  public void putAll(Object[] nodes){
    if(nodes==null) return;
    int oldSize = set.size();

    set.addAll(Arrays.asList(nodes));

    if(set.size()!=oldSize)
      isChanged = true;
  }


  /**
   * 把CheckTreeNode对象移出选中集合
   * @param key Object
   */
  public void remove(Object key){
    // A null or absent key leaves the size unchanged and the flag untouched.
    int oldSize = set.size();

    set.remove(key);

    if(set.size()!=oldSize)
      isChanged = true;
  }


  /**
   * 把CheckTreeNode对象数组从选中集合中移除
   * @param nodes Object[]
   */
  public void removeAll(Object[] nodes){
    if(nodes==null) return;

    int oldSize = set.size();

    set.removeAll(Arrays.asList(nodes));

    if(set.size()!=oldSize)
      isChanged = true;
  }

  /**
   * 获取所有选中的节点
   * @return CheckTreeNode[]
   */
  public CheckTreeNode[] getSelectedNodes(){
    // Every element must be a CheckTreeNode, or toArray throws ArrayStoreException.
    return (CheckTreeNode[])set.toArray(new CheckTreeNode[0]);
  }

  protected HashSet getNodesSet(){
    return set;
  }

  public int size(){
    return set.size();
  }

  public void clear(){
    // Unlike the other mutators, clearing does not raise isChanged.
    set.clear();
  }

}
