/*
 * Paints function-register tree nodes: the label is the VO's code and translated name, the colour
 * marks selection and VOs without a primary key, and the icon comes from the forbid flag or the
 * function property. The label is also written back into the node.
 */
package nc.ui.sm.funcreg;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import nc.vo.sm.funcreg.FuncRegisterVO;

public class PowerCellRenderer extends DefaultTreeCellRenderer {
    
    private ImageIcon m_iconPowerful, m_iconPowerless, m_iconExec, m_iconInexec, m_iconParam, m_iconForbidden;
    
    /**
     * PowerCellRenderer 构造子注解。
     */
    public PowerCellRenderer() {
        super();

        // The six icons are loaded once from the classpath and shared by every cell this renderer
        // paints.
        m_iconPowerful = new ImageIcon(getClass().getResource("/images/treeImages/powerful.gif"));
        m_iconPowerless = new ImageIcon(getClass().getResource("/images/treeImages/powerless.gif"));
        m_iconExec = new ImageIcon(getClass().getResource("/images/treeImages/bnexec.gif"));
        m_iconInexec = new ImageIcon(getClass().getResource("/images/treeImages/bninexec.gif"));
        m_iconParam = new ImageIcon(getClass().getResource("/images/treeImages/parameter.gif"));
        m_iconForbidden = new ImageIcon(getClass().getResource("/images/treeImages/forbidden.gif"));
    }

        
	/**
	 * 此方法根据值确定分配树节点的内容。
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {
  	 	/* push the component orientation from the tree into the renderer
         * so that text is placed properly (left or right) in the tree
         */
    	setComponentOrientation(tree.getComponentOrientation());
    	        
    	// Every value must be a FunRegNode with a VO; the base method is not called, so text,
    	// colour and icon are all set here.
    	FunRegNode node = (FunRegNode)value;
    	    	    	
    	FuncRegisterVO frVO = node.getNodeVo();

    	String sFunname = FuncRegTree.getFunTransStr(frVO);

		String stringValue = frVO.getFunCode()==null?sFunname:frVO.getFunCode() + FunRegNode.TREE_NODE_HYPHEN + sFunname;
		setText(stringValue);
		// The node keeps the same label, so its toString, which DefaultMutableTreeNode takes from
		// the user object, matches the painted text.
		node.setUserObject(stringValue);
        
        // Otherwise a VO with no primary key above level 0, like FuncRegTree's placeholders, is
        // grey, and its level must not be null.
        if (sel)
        	setForeground(getTextSelectionColor());
        else{
        	//如果权限的主键值为NULL且级别不为0，则为预装数据
			if( frVO.getPrimaryKey() == null && frVO.getFunLevel().intValue() != 0 )
				setForeground(Color.gray);//没有权限功能节点
			else
				setForeground(getTextNonSelectionColor());        	
        }
			

        if (!tree.isEnabled()) {
            setEnabled(false);

            if (leaf) {
                setDisabledIcon(getLeafIcon());
            } else if (expanded) {
                setDisabledIcon(getOpenIcon());
            } else {
                setDisabledIcon(getClosedIcon());
            }
        } else {
            setEnabled(true);
            // Clearing the icon first means a VO with no property, or a property outside 0 to 5,
            // shows no icon instead of the last painted row's.
            setIcon(null);
            if( frVO.getFunProperty() != null ){
	            // A forbid flag of 1, set on every placeholder ancestor, wins over the property;
	            // the flag must be non-null whenever the property is.
	            if( frVO.getForbidFlag().intValue() == 1 )
	            	setIcon(m_iconForbidden);
	            else
	            	switch(frVO.getFunProperty().intValue()){
	            		case FunRegisterConst.EXECUTABLE_FUNC_NODE:
	            		case FunRegisterConst.EXECUTABLE_FUNC_FRAME:
	            			setIcon(m_iconExec);
	            			break;
	            		case FunRegisterConst.INEXECUTABLE_FUNC_NODE:
	            			setIcon(m_iconInexec);
	            			break;
	            		case FunRegisterConst.POWERFUL_BUTTON:
	            			setIcon(m_iconPowerful);
	            			break;
	            		case FunRegisterConst.POWERLESS_BUTTON:
	            			setIcon(m_iconPowerless);
	            			break;
	            		case FunRegisterConst.PARAMETER:
	            			setIcon(m_iconParam);
	            			break;
	            	}	            			
            }
        }

		// The inherited selected field is what the base paint code uses to fill the selection
		// background.
		selected = sel;
		
		return this;
    }
}
