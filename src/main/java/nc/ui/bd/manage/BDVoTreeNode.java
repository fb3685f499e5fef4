/*
 * Tree node that holds a value object as its user object, together with the father, child and node
 * codes and the node name that the tree models fill in. toString builds the label shown for it.
 */
package nc.ui.bd.manage;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.pub.ValueObject;

public class BDVoTreeNode extends DefaultMutableTreeNode{
    
    private nc.vo.pub.ValueObject vo;
    private String fatherCode = null;
    private String childCode = null;
    private String nodeCode = null;
    private String nodeName = null;
    
    
    public BDVoTreeNode(){
        super();
    }
    
    /**
     * Leaves vo null; only the constructors that take a ValueObject set it.
     */
    public BDVoTreeNode(Object userObject){
        super(userObject);
    }
    public BDVoTreeNode(Object userObject, boolean allowsChildren){
        super(userObject, allowsChildren);        
    }
    public BDVoTreeNode(nc.vo.pub.ValueObject vo){
        super(vo);
        this.vo = vo;
    }
    public BDVoTreeNode(nc.vo.pub.ValueObject vo,String fatherCode,String childCode,String nodeCode,String nodeName){
        super(vo);
        this.vo = vo;
        this.fatherCode = fatherCode;
        this.childCode = childCode;
        this.nodeCode = nodeCode;
        this.nodeName = nodeName;
    }
 
    public String getChildCode() {
        return childCode;
    }


    public String getFatherCode() {
        return fatherCode;
    }


    public String getNodeCode() {
        return nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    

    public nc.vo.pub.ValueObject getVo() {
        return vo;
    }
    
    public void setChildCode(String newChildCode) {
        childCode = newChildCode;
    }
        

    public void setFatherCode(String newFatherCode) {
        fatherCode = newFatherCode;
    }


    public void setNodeCode(String newNodeCode) {
        nodeCode = newNodeCode;
    }
    
    public void setNodeName(String newNodeName) {
        nodeName = newNodeName;
    }
    

    /**
     * Changes only the vo field, so the user object given to the constructor stays as it was.
     */
    public void setVo(nc.vo.pub.ValueObject newVo) {
        vo = newVo;
    }
    
    /**
     * Joins code and name with a space, replacing each null with a space: "01" and "Cash" give "01
     * Cash", and code "01" with no name gives "01" followed by two spaces.
     */
    public String toString() {        
        String txt = "";
        txt = txt + (getNodeCode() == null?" ":getNodeCode()) +  " " + (getNodeName() == null?" ":getNodeName());
        return txt;
    }

}
